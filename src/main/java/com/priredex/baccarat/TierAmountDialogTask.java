/*
 * Runnable that shows an alert with the app name as its title, the resource messageId formatted
 * with app.betLimits.minBet[app.tierIndex], and an OK button that only dismisses it.
 */
package com.priredex.baccarat;

import android.app.AlertDialog;

final class TierAmountDialogTask implements Runnable {
	private final int messageId; 
	final MainActivity activity;
	TierAmountDialogTask(final MainActivity _activity, final int _messageId) {
		activity = _activity;
		messageId = _messageId;
	}

	public final void run() {
		// tierIndex is read when run() executes, not when the task is built, so the amount shown
		// follows any later tier change.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.app.mainActivity);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(activity.getString(R.string.title_activity_main));
		// tierIndex indexes betLimits.minBet directly. It must lie inside that array, or
		// ArrayIndexOutOfBoundsException is thrown here.
		builder.setMessage(String.format(activity.getString(messageId), activity.app.betLimits.minBet[ activity.app.tierIndex]));
		builder.setPositiveButton(activity.getString(R.string.OK), new TierAmountDismissListener(this));
		builder.show();			
	}
}
