package com.priredex.baccarat;

import com.priredex.billing.Inventory;
import com.priredex.billing.InventoryResult;
import com.priredex.billing.Purchase;
import com.priredex.billing.InventoryListener;

final class InventoryQueryCallback implements InventoryListener {
	final MainActivity activity;
	InventoryQueryCallback(final MainActivity _activity) {
		activity = _activity;
	}

	@Override
	public final void onInventoryQueried(final InventoryResult result, final Inventory inventory) {
		GD.releaseUnused();
		// A null billing helper ends the callback before the result is even examined.
		if (activity.billingHelper == null){
			return;
		}
		if (!result.isSuccess()){
			String inventoryResult = "Failed to query inventory: " + result;
			GD.releaseUnused();
			// On a failed query, the result goes to onPurchaseResult with a null purchase.
			activity.onPurchaseResult(null, result);
			return;
		}
		GD.releaseUnused();
		// consume the first owned product found
		for( int i = 0; i < GD.tcoinProductIds.length; i++) {
			final Purchase purchase_tCoin = inventory.getPurchase(GD.tcoinProductIds[i]);
			if (purchase_tCoin != null) {
				String consuming = "Consuming it. SKU : " + GD.tcoinProductIds[i];
				// checkPurchase runs before the helper's consume call. The return after the
				// first match means at most one product is consumed per query.
				activity.checkPurchase(purchase_tCoin);
				GD.releaseUnused();
				activity.billingHelper.consume(purchase_tCoin, activity.consumeListener);
				return;
			}
		}
		GD.releaseUnused();
	}
}
