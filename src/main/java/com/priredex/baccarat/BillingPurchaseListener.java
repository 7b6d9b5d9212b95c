package com.priredex.baccarat;

import com.priredex.billing.InventoryListener;
import com.priredex.billing.InventoryResult;

final class BillingPurchaseListener implements InventoryListener {
	final MainActivity activity;
	BillingPurchaseListener(final MainActivity _activity) {
		activity = _activity;
	}

	@Override
	public final void onPurchaseFinished(final InventoryResult result) {
		String purchase = "Purchase finished: " + result + ", purchase: " + null;
		GD.releaseUnused();

		if (activity.billingHelper == null) {
			return;
		}

		// Whenever the helper is non-null, every finished purchase reaches showError. The result's
		// success is not checked here.
		activity.showError("Error purchasing: " + result);
	}
}
