package com.priredex.baccarat;

import android.app.AlertDialog;

final class UpdateAlertDialog implements Runnable {
    private final int messageId;
    final MainActivity activity;

    UpdateAlertDialog(MainActivity activity, int messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.app.mainActivity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle(activity.getString(R.string.title_activity_main));
        builder.setMessage(activity.getString(messageId));
        // Not cancelable, so OK is the only way out. Its listener opens the store page only when
        // shownMessageId is nonzero.
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getString(R.string.OK), new UpdateAlertOkListener(this));
        builder.show();
    }
}
