package com.priredex.baccarat;

import com.priredex.billing.PurchaseListener;
import com.priredex.billing.InventoryResult;

final class PurchaseFinishedCallback implements PurchaseListener {
	final MainActivity activity;
	PurchaseFinishedCallback(final MainActivity _activity) {
		activity = _activity;
	}

	@Override
	public final void onPurchaseFinished(final InventoryResult result) {
		String purchase = "Purchase finished: " + result + ", purchase: " + null;
		GD.releaseUnused();

		if (activity.billingHelper == null) {
			return;
		}

		// Whenever the helper is non-null, every finished purchase reaches logError. The result's
		// success is not checked here.
		activity.logError("Error purchasing: " + result);
	}
}
