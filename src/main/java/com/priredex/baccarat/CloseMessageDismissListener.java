/*
 * Handles the CLOSE press on that alert by dismissing the dialog; no other state is touched.
 */
package com.priredex.baccarat;

import android.content.DialogInterface;

final class CloseMessageDismissListener implements android.content.DialogInterface.OnClickListener {
	final CloseMessageDialogTask task;
	CloseMessageDismissListener(final CloseMessageDialogTask _task) {
		task = _task;
	}

	public final void onClick(final DialogInterface dialog, final int whichButton) {
		dialog.dismiss();
	}
}
