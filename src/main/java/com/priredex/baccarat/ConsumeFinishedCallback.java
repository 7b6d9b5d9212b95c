package com.priredex.baccarat;

import com.priredex.billing.InventoryResult;
import com.priredex.billing.Purchase;
import com.priredex.billing.ConsumeListener;

final class ConsumeFinishedCallback implements ConsumeListener {
	final MainActivity activity;
	ConsumeFinishedCallback(final MainActivity _activity) {
		activity = _activity;
	}

	@Override
	public final void onConsumeFinished(final Purchase purchase, final InventoryResult result) {
		String string = "Consumption finished. Purchase: " + purchase + ", result: " + result;
		GD.releaseUnused();

		if (activity.billingHelper == null){
			return;
		}
		// With a live helper, the purchase and its result go to onPurchaseResult. A null helper drops
		// the callback.
		activity.onPurchaseResult(purchase, result);
		GD.releaseUnused();
	}
}
