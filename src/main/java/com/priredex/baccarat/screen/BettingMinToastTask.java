package com.priredex.baccarat.screen;

import android.view.Gravity;
import android.widget.Toast;

import com.priredex.baccarat.R;

final class BettingMinToastTask
	implements Runnable
{
	final PlayScreen owner;
	
	BettingMinToastTask(PlayScreen screen)
	{
		super();
		owner = screen;
	}

	public final void run() {
		// Fills the BETTING_MIN text with the minimum bet for the current page. tierIndex must be
		// a valid index into minBets.
		final String toastString = String.format(owner.game.getString(R.string.BETTING_MIN), owner.game.betLimits.minBet[owner.game.tierIndex]);
		owner.toast = Toast.makeText(owner.game.mainActivity, toastString, Toast.LENGTH_SHORT);
    	owner.toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    	owner.toast.show();
    }
}
