/*
 * Swallows the Enter key-down on the field it is set on, so Enter never acts on that field; key-up
 * events and all other keys return false and pass through.
 */
package com.priredex.baccarat;

import android.view.KeyEvent;
import android.view.View;

final class FieldEnterKeyListener implements View.OnKeyListener {
	final OverlayLayoutBuilder owner;
	
	FieldEnterKeyListener(OverlayLayoutBuilder hostLayoutBuilder) {
		this.owner = hostLayoutBuilder;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				return true;
			}
		}
		return false;
	}

}
