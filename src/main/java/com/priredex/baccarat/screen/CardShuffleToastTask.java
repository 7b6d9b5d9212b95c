/*
 * Builds a short Toast with the CARD_SHUFFLE text, centres it vertically, and stores it in the
 * screen's toast field so it can be cancelled later.
 */
package com.priredex.baccarat.screen;

import android.view.Gravity;
import android.widget.Toast;

import com.priredex.baccarat.R;

final class CardShuffleToastTask
	implements Runnable {
	
	final PlayScreen owner;
	
	CardShuffleToastTask(PlayScreen screen)
	{
		super();
		owner = screen;
	}

    public final void run() {
    	owner.toast = Toast.makeText(owner.game.mainActivity, owner.game.getString(R.string.CARD_SHUFFLE), Toast.LENGTH_SHORT);
    	owner.toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    	owner.toast.show();
    }
}
