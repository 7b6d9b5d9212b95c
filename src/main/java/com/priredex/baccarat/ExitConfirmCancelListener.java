/*
 * Cancel handler for the dialog built by ExitConfirmDialog; it only dismisses it, leaving both
 * connections open and the app running.
 */
package com.priredex.baccarat;

import android.content.DialogInterface;

final class ExitConfirmCancelListener implements DialogInterface.OnClickListener {
    final ExitConfirmDialog owner;

    ExitConfirmCancelListener(ExitConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
