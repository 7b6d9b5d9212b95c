/*
 * Shows a confirmation dialog titled EXIT, with its message taken from a string resource id, when
 * the task runs. OK goes to ExitConfirmOkListener, which closes the connections and exits, while
 * Cancel goes to ExitConfirmCancelListener, which only dismisses.
 */
package com.priredex.baccarat;

import android.app.AlertDialog;

final class ExitConfirmDialog implements Runnable {
    /**
     * String resource id, resolved with getString only when run, not at construction.
     */
    private final int messageId;
    final MainActivity activity;

    ExitConfirmDialog(MainActivity activity, int messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.app.mainActivity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle(activity.getString(R.string.EXIT));
        builder.setMessage(activity.getString(messageId));
        builder.setPositiveButton(activity.getString(R.string.OK), new ExitConfirmOkListener(this));
        builder.setNegativeButton(activity.getString(R.string.CANCEL), new ExitConfirmCancelListener(this));
        // No setCancelable call is made, so under the builder's default a back press dismisses the
        // dialog, with the same result as Cancel.
        builder.show();
    }
}
