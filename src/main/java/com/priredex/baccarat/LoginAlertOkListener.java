package com.priredex.baccarat;

import android.content.DialogInterface;

final class LoginAlertOkListener implements DialogInterface.OnClickListener {
    final LoginAlertDialog owner;

    LoginAlertOkListener(LoginAlertDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Handlers and play phase are reset only while shownMessageId is nonzero. loginInProgress is
        // cleared either way.
        if (owner.activity.app.shownMessageId != 0) {
            if (owner.activity.app.gameConnection != null) {
                owner.activity.app.gameConnection.close();
            }
            if (owner.activity.app.lobbyConnection != null) {
                owner.activity.app.lobbyConnection.close();
            }
            // Moves to the login phase only when gamePhase equals E_GAME_PLAY and the phase is not
            // already E_PLAY_LOGIN, so setState is not repeated.
            if (owner.activity.app.gameController.gamePhase == GamePhase.E_GAME_PLAY
                    && owner.activity.app.gameController.playController.currentState != PlayState.E_PLAY_LOGIN) {
                owner.activity.app.gameController.playController.setState(PlayState.E_PLAY_LOGIN);
            }
        }
        owner.activity.app.loginInProgress = false;
        dialog.dismiss();
    }
}
