/*
 * Handles the button press on the IdLengthDialog alert by dismissing the dialog; nothing else
 * changes.
 */
package com.priredex.baccarat;

import android.content.DialogInterface;

final class IdLengthDismissListener implements android.content.DialogInterface.OnClickListener {
	final IdLengthDialog task;
	IdLengthDismissListener(final IdLengthDialog _task) {
		task = _task;
	}

	public final void onClick(final DialogInterface dialog, final int whichButton) {
		dialog.dismiss();
	}
}
