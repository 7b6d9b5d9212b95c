package com.priredex.baccarat;

import android.content.DialogInterface;

final class LoginInfoFailOkListener implements android.content.DialogInterface.OnClickListener {
	final LoginInfoFailDialog task;
	LoginInfoFailOkListener(final LoginInfoFailDialog _task) {
		task = _task;
	}

	/**
	 * Dismisses the dialog, then sets the game's loginInProgress flag back to false.
	 */
	public final void onClick(final DialogInterface dialog, final int whichButton) {
		dialog.dismiss();
		task.activity.app.loginInProgress = false;
	}
}
