/*
 * OK handler for UpdateAlertDialog. When shownMessageId is nonzero, it closes the game and lobby
 * connections if present and opens the store page for storePackageName; in every case it then
 * dismisses the dialog.
 */
package com.priredex.baccarat;

import android.content.DialogInterface;

final class UpdateAlertOkListener implements DialogInterface.OnClickListener {
    final UpdateAlertDialog owner;

    UpdateAlertOkListener(UpdateAlertDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With shownMessageId at zero, OK only dismisses the dialog.
        if (owner.activity.app.shownMessageId != 0) {
            if (owner.activity.app.gameConnection != null) {
                owner.activity.app.gameConnection.close();
            }
            if (owner.activity.app.lobbyConnection != null) {
                owner.activity.app.lobbyConnection.close();
            }
            owner.activity.app.mainActivity.openUrl("market://details?id=" + owner.activity.app.storePackageName);
        }
        dialog.dismiss();
    }
}
