/*
 * Runnable that shows an alert titled with the app name, whose text is the string resource
 * messageId, and a CLOSE button whose listener only dismisses it. messageId must be a valid string
 * resource id.
 */
package com.priredex.baccarat;

import android.app.AlertDialog;

final class CloseMessageDialogTask implements Runnable {
	private final int messageId; 
	final MainActivity activity;
	CloseMessageDialogTask(final MainActivity _activity, final int _messageId) {
		activity = _activity;
		messageId = _messageId;
	}

	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.app.mainActivity);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(activity.getString(R.string.title_activity_main));
		builder.setMessage(activity.getString(messageId));
		builder.setPositiveButton(activity.getString(R.string.CLOSE), new CloseMessageDismissListener(this));
		builder.show();			
	}
}
