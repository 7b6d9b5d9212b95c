/*
 * When the join password-confirm field loses focus, hides the soft keyboard, but only if the input
 * method is still active for that field, so a keyboard now serving another view stays open.
 * Gaining focus does nothing.
 */
package com.priredex.baccarat;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class JoinPasswordConfirmFocusListener implements View.OnFocusChangeListener {
	final OverlayLayoutBuilder owner;
	
	JoinPasswordConfirmFocusListener(OverlayLayoutBuilder hostLayoutBuilder) {
		this.owner = hostLayoutBuilder;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			InputMethodManager imm = (InputMethodManager) this.owner.host.game.mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive(this.owner.host.joinPasswordConfirmInput)) {
				imm.hideSoftInputFromWindow(this.owner.host.joinPasswordConfirmInput.getWindowToken(), 0);
			}
		}
	}

}
