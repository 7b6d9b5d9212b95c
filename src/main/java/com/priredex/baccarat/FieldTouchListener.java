/*
 * Watches touches on the login ID field without acting on them; returning false leaves every touch
 * to the field's own handling.
 */
package com.priredex.baccarat;

import android.view.MotionEvent;
import android.view.View;

final class FieldTouchListener implements View.OnTouchListener {
	final OverlayLayoutBuilder owner;
	
	FieldTouchListener(OverlayLayoutBuilder hostLayoutBuilder) {
		this.owner = hostLayoutBuilder;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return false;
	}

}
