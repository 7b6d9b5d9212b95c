/*
 * Handles keys on the close button: a back key-down posts CloseRunnable to the activity's handler
 * and is consumed, while key-up and every other key return false and go on to default handling.
 */
package com.priredex.baccarat;

import android.view.KeyEvent;
import android.view.View;

final class ButtonKeyListener implements View.OnKeyListener {
	final OverlayLayoutBuilder owner;
	
	ButtonKeyListener(OverlayLayoutBuilder hostLayoutBuilder) {
		this.owner = hostLayoutBuilder;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		boolean result = false;
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				owner.host.game.mainActivity.handler.post(new CloseRunnable(this));
				result = true;
			}
		}
		return result;
	}

}
