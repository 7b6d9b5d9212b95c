package com.priredex.baccarat;

import android.view.KeyEvent;
import android.view.View;

/**
 * Only the ENTER key-down is consumed. Every other event, ENTER key-up included, returns false and
 * reaches the field.
 */
final class FieldEnterKeyListener implements View.OnKeyListener {
	final OverlayLayoutBuilder owner;
	
	FieldEnterKeyListener(OverlayLayoutBuilder hostLayoutBuilder) {
		this.owner = hostLayoutBuilder;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			String msg = "KeyEvent.ACTION_DOWN " + keyCode;
			GD.releaseUnused();
		}
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				return true;
			}
			String msg = "KeyEvent.ACTION_DOWN " + keyCode;
			GD.releaseUnused();
		}
		String msg = "KeyEvent.ACTION_DOWN " + keyCode;
		GD.releaseUnused();
		return false;
	}

}
