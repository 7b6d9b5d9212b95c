/*
 * Tints the close button with a fixed colour while a finger is down or moving on it, and clears
 * the tint on any other action, such as lift or cancel. On a press of a button that lacks focus,
 * it takes focus and hides the soft keyboard using the WebView's window token.
 */
package com.priredex.baccarat;

import android.graphics.Color;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

final class BackButtonTouchListener implements View.OnTouchListener {
	final OverlayLayoutBuilder owner;
	
	BackButtonTouchListener(OverlayLayoutBuilder hostLayoutBuilder) {
		this.owner = hostLayoutBuilder;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		final ImageView button = (ImageView) view;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			button.setColorFilter(-2012147371, PorterDuff.Mode.SRC_OVER);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			button.setColorFilter(-2012147371, PorterDuff.Mode.SRC_OVER);
		} else {
			button.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_OVER);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!view.hasFocus()) {
				view.requestFocus();
				InputMethodManager imm = (InputMethodManager) this.owner.host.game.mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.owner.host.webView.getApplicationWindowToken(), 0);
			}
		}
		// Returning false leaves the touch unconsumed, so the button's click listener still fires
		// on release.
		return false;
	}

}
