package com.priredex.baccarat;

import android.app.AlertDialog;

final class DialogRunnable implements Runnable {
	
	final MainActivity activity;
    private final int messageResId;
    
    DialogRunnable(MainActivity theActivity, int theMessageResId) {
    	activity = theActivity;
        messageResId = theMessageResId;
    }

    @Override
    public final void run() {
        // The builder's context is game.mainActivity, while strings come from activity.
        AlertDialog.Builder dialog = new AlertDialog.Builder( activity.app.mainActivity);
        dialog.setIcon(R.drawable.ic_launcher);
        dialog.setTitle(activity.getString(R.string.SUCCESS));
        dialog.setMessage(activity.getString(messageResId));
        // The only button is OK, and its listener clears game.joinInProgress, so the flag drops
        // only once the user acknowledges.
        dialog.setPositiveButton(activity.getString(R.string.OK), new DialogClickListener(this));
        dialog.show();
    }
}
