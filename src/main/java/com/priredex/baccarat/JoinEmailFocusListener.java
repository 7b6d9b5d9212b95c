/*
 * When the join email field loses focus, hides the soft keyboard, but only if the input method is
 * currently active for that field, so a keyboard serving another view is left alone. Gaining focus
 * does nothing.
 */
package com.priredex.baccarat;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class JoinEmailFocusListener implements View.OnFocusChangeListener {
	final OverlayLayoutBuilder owner;
	
	JoinEmailFocusListener(OverlayLayoutBuilder hostLayoutBuilder) {
		this.owner = hostLayoutBuilder;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			InputMethodManager imm = (InputMethodManager) owner.host.game.mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive(owner.host.joinEmailInput)) {
				imm.hideSoftInputFromWindow(owner.host.joinEmailInput.getWindowToken(), 0);
			}
		}
	}

}
