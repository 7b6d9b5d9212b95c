package com.priredex.baccarat;

import com.priredex.billing.InventoryResult;
import com.priredex.billing.Purchase;
import com.priredex.billing.SetupListener;

final class BillingConsumeListener implements SetupListener {
	final MainActivity activity;
	BillingConsumeListener(final MainActivity _activity) {
		activity = _activity;
	}

	@Override
	public final void onConsumeFinished(final Purchase purchase, final InventoryResult result) {
		String string = "Consumption finished. Purchase: " + purchase + ", result: " + result;
		GD.releaseUnused();

		if (activity.billingHelper == null){
			return;
		}
		// With a live helper, the purchase and its result go to handleResult. A null helper drops
		// the callback.
		activity.handleResult(purchase, result);
		GD.releaseUnused();
	}
}
