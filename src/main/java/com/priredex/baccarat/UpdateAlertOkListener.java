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
            if (owner.activity.app.requestHandler != null) {
                owner.activity.app.requestHandler.close();
            }
            if (owner.activity.app.responseHandler != null) {
                owner.activity.app.responseHandler.close();
            }
            MainActivity activity = owner.activity.app.mainActivity;
            String marketPrefix = String.valueOf("market://details?id=");
            activity.openUrl(new StringBuilder(marketPrefix).append(owner.activity.app.storePackageName).toString());
        }
        dialog.dismiss();
    }
}
