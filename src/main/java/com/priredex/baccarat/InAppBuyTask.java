/*
 * Runnable that starts a purchase of sku through activity.billingHelper with type "inapp",
 * activity.requestCode and an empty extra string. The helper must be non-null when run() executes.
 */
package com.priredex.baccarat;

final class InAppBuyTask implements Runnable {
	final MainActivity activity;
	private final String sku;
	InAppBuyTask(final MainActivity _activity, final String _sku) {
		activity = _activity;
		sku = _sku;
	}

	public final void run() {
		activity.billingHelper.launchPurchase(activity.app.mainActivity, sku, "inapp", activity.requestCode, "");
		String  recharge = "InAppBuyItem_U " + sku;
		GD.releaseUnused();
	}
}
