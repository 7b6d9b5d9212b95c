package com.priredex.baccarat;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
        
        final DialogRunnable task;
        
        DialogClickListener(DialogRunnable theTask) {
            task = theTask;
        }
        
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Clearing this after dismiss ends the pending join request that led to this dialog.
            task.activity.app.joinInProgress = false;
        }
   }
