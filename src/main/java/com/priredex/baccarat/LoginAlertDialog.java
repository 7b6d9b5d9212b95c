package com.priredex.baccarat;

import android.app.AlertDialog;

final class LoginAlertDialog implements Runnable {
    private final int messageId;
    final MainActivity activity;

    LoginAlertDialog(MainActivity activity, int messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.app.mainActivity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle(activity.getString(R.string.title_activity_main));
        builder.setMessage(activity.getString(messageId));
        // Not cancelable, so back or outside taps cannot close it. OK is the only way out, and it
        // always clears loginInProgress.
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getString(R.string.OK), new LoginAlertOkListener(this));
        builder.show();
    }
}
