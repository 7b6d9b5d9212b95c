/*
 * Switches the panel to its login state: both login fields become visible and are invalidated so
 * they redraw, while the four join fields go invisible and keep their layout space. It touches
 * views, so it has to run on the UI thread.
 */
package com.priredex.baccarat;

import android.widget.EditText;

final class FieldVisibilityRunnable implements Runnable {
	final InputPanel owner;
	
	FieldVisibilityRunnable(InputPanel hostPanel) {
		this.owner = hostPanel;
	}

	@Override
	public final void run() {
		this.owner.loginIdInput.setVisibility(EditText.VISIBLE);
		this.owner.loginIdInput.invalidate();
		this.owner.loginPasswordInput.setVisibility(EditText.VISIBLE);
		this.owner.loginPasswordInput.invalidate();
		this.owner.joinIdInput.setVisibility(EditText.INVISIBLE);
		this.owner.joinPasswordInput.setVisibility(EditText.INVISIBLE);
		this.owner.joinPasswordConfirmInput.setVisibility(EditText.INVISIBLE);
		this.owner.joinEmailInput.setVisibility(EditText.INVISIBLE);
	}

}
