package com.priredex.baccarat;

import android.content.DialogInterface;

final class SaveFailureOkListener implements android.content.DialogInterface.OnClickListener {
	final RegisterFailDialog task;
	SaveFailureOkListener(final RegisterFailDialog _task) {
		task = _task;
	}

	/**
	 * Dismisses the dialog, then sets the game's joinInProgress flag back to false.
	 */
	public final void onClick(final DialogInterface dialog, final int whichButton) {
		dialog.dismiss();
		task.activity.app.joinInProgress = false;
	}
}
