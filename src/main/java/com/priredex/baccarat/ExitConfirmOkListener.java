/*
 * OK handler for the exit dialog: it closes the game and lobby connections when they exist, then
 * asks the main activity to exit the app.
 */
package com.priredex.baccarat;

import android.content.DialogInterface;

final class ExitConfirmOkListener implements DialogInterface.OnClickListener {
    final ExitConfirmDialog owner;

    ExitConfirmOkListener(ExitConfirmDialog owner) {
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
        // Exits without dismissing the dialog first, unlike MessageAlertOkListener.
        owner.activity.app.mainActivity.exitApp();
    }
}
