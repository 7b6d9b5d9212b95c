/*
 * Passes every phone call state change to the owning activity's checkCallState, ignoring the state
 * value and number it is given.
 */
package com.priredex.baccarat;

import android.telephony.PhoneStateListener;

final class CallStateListener extends PhoneStateListener {
        
        final MainActivity activity;
        
        CallStateListener(MainActivity theActivity) {
            super();
            activity = theActivity;
        }
        
        @Override
        public final void onCallStateChanged(int state, String incomingNumber) {
            activity.checkCallState();
        }
   }
