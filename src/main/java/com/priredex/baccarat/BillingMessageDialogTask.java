/*
 * Runnable that shows an alert on app.mainActivity with the launcher icon, the fixed title
 * "Billing", the given message text as is, and an OK button whose listener only dismisses it.
 */
package com.priredex.baccarat;

import android.app.AlertDialog;

final class BillingMessageDialogTask implements Runnable {
	private final String message; 
	final MainActivity activity;
	BillingMessageDialogTask(final MainActivity _activity, final String _message) {
		activity = _activity;
		message = _message;
	}

	public final void run() {
		// The builder takes app.mainActivity as its context, while button text comes from the
		// activity held here.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.app.mainActivity);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("Billing");
		builder.setMessage(message);
		builder.setPositiveButton(activity.getString(R.string.OK), new BillingMessageDismissListener(this));
		builder.show();			
	}
}
