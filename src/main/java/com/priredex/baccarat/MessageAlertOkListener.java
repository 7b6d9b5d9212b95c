/*
 * OK handler for MessageAlertDialog: it closes the game and lobby connections when present,
 * dismisses the dialog, then exits the app.
 */
package com.priredex.baccarat;

import android.content.DialogInterface;

final class MessageAlertOkListener implements DialogInterface.OnClickListener {
    final MessageAlertDialog owner;

    MessageAlertOkListener(MessageAlertDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (owner.activity.app.gameConnection != null) {
            owner.activity.app.gameConnection.close();
        }
        if (owner.activity.app.lobbyConnection != null) {
            owner.activity.app.lobbyConnection.close();
        }
        // Unlike ExitConfirmOkListener, this handler dismisses the dialog before calling exitApp.
        dialog.dismiss();
        owner.activity.app.mainActivity.exitApp();
    }
}
