/*
 * Callback for the end of in-app billing setup. On failure it logs the result through
 * activity.logError and stops. On success it asks activity.billingHelper for the inventory, and
 * activity.inventoryListener receives the answer.
 */
package com.priredex.baccarat;

import com.priredex.billing.InitFinishedListener;
import com.priredex.billing.InventoryResult;

final class BillingSetupListener implements InitFinishedListener {
	final MainActivity activity;
	BillingSetupListener(final MainActivity _activity) {
		activity = _activity;
	}

	@Override
	public final void onSetupFinished(final InventoryResult result) {
		GD.releaseUnused();
		final boolean setupSuccess = result.isSuccess();
		String setup = "IAB Init " + setupSuccess + result.getMessage();
		GD.releaseUnused();
		if ( !setupSuccess) {
			activity.logError("Problem setting up in-app billing: " + result);
			return;
		}
		// The helper may be null here; returning early avoids a NullPointerException on the query.
		if (activity.billingHelper == null) {
			return;
		}

		GD.releaseUnused();
		activity.billingHelper.queryInventory( activity.inventoryListener);
	}
}
