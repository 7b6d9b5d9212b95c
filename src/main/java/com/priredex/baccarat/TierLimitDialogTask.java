package com.priredex.baccarat;

import android.app.AlertDialog;

final class TierLimitDialogTask implements Runnable {
	private final int messageId; 
	final MainActivity activity;
	TierLimitDialogTask(final MainActivity _activity, final int _messageId) {
		activity = _activity;
		messageId = _messageId;
	}

	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.app.mainActivity);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(activity.getString(R.string.title_activity_main));
		// Page 1 formats the message with 20000 and page 2 with 100000. Any other page uses
		// popup.minBet[0]. messageId must name a format string that takes one integer.
		if(activity.app.tierIndex == 1) {
			builder.setMessage(String.format(activity.getString(messageId),20000));
		}
		else if( activity.app.tierIndex == 2) {
			builder.setMessage(String.format(activity.getString(messageId),100000));
		}
		else {
			builder.setMessage(String.format(activity.getString(messageId),activity.app.betLimits.minBet[0]));
		}
 		builder.setPositiveButton(activity.getString(R.string.OK), new TierLimitDismissListener(this));
		builder.show();			
	}
}
