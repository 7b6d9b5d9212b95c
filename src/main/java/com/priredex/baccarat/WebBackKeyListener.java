package com.priredex.baccarat;

import android.view.KeyEvent;
import android.view.View;

/**
 * Consumes the back key-down and defers the handling to handler. Returning true keeps the key
 * from reaching the activity.
 */
final class WebBackKeyListener implements View.OnKeyListener {
	final OverlayLayoutBuilder owner;
	
	WebBackKeyListener(OverlayLayoutBuilder hostLayoutBuilder) {
		this.owner = hostLayoutBuilder;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		boolean result = false;
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				owner.host.game.mainActivity.handler.post(new WebBackRunnable(this));
				result = true;
			}
		}
		return result;
	}

}
