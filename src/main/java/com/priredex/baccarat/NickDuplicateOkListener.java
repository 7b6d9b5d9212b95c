package com.priredex.baccarat;

import android.content.DialogInterface;

final class NickDuplicateOkListener implements android.content.DialogInterface.OnClickListener {
	final NickDuplicateDialog task;
	NickDuplicateOkListener(final NickDuplicateDialog _task) {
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
