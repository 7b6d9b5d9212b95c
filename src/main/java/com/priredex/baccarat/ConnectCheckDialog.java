package com.priredex.baccarat;

import android.app.AlertDialog;

/**
 * Runnable that shows a failure dialog for a string resource id. Its OK button clears the game's
 * loginInProgress flag.
 */
final class ConnectCheckDialog implements Runnable {
	private final int messageId; 
	final MainActivity activity;
	ConnectCheckDialog(final MainActivity _activity, final int _messageId) {
		activity = _activity;
		messageId = _messageId;
	}

	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.app.mainActivity);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(activity.getString(R.string.FAILURE));
		builder.setMessage(activity.getString(messageId));
		builder.setPositiveButton(activity.getString(R.string.OK), new ConnectCheckOkListener(this));
		builder.show();			
	}
}
