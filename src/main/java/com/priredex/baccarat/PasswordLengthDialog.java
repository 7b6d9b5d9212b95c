/*
 * Runnable that shows an alert with the app icon, the main activity title and the given string
 * resource as message, with an OK button using a PasswordLengthDismissListener.
 */
package com.priredex.baccarat;

import android.app.AlertDialog;

final class PasswordLengthDialog implements Runnable {
	private final int messageId; 
	final MainActivity activity;
	PasswordLengthDialog(final MainActivity _activity, final int _messageId) {
		activity = _activity;
		messageId = _messageId;
	}

	public final void run() {
		// Context comes from the app's mainActivity, not the activity field held here.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.app.mainActivity);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(activity.getString(R.string.title_activity_main));
		builder.setMessage(activity.getString(messageId));
		builder.setPositiveButton(activity.getString(R.string.OK), new PasswordLengthDismissListener(this));
		builder.show();			
	}
}
