package com.priredex.baccarat;

import android.widget.EditText;

/**
 * Shows the first panel's two fields and hides the other four. The fields must already exist,
 * because none is null-checked.
 */
final class FieldVisibilityRunnable implements Runnable {
	final InputPanel owner;
	
	FieldVisibilityRunnable(InputPanel hostPanel) {
		this.owner = hostPanel;
	}

	@Override
	public final void run() {
		this.owner.firstInput.setVisibility(EditText.VISIBLE);
		this.owner.firstInput.invalidate();
		this.owner.secondInput.setVisibility(EditText.VISIBLE);
		this.owner.secondInput.invalidate();
		this.owner.thirdInput.setVisibility(EditText.INVISIBLE);
		this.owner.fourthInput.setVisibility(EditText.INVISIBLE);
		this.owner.fifthInput.setVisibility(EditText.INVISIBLE);
		this.owner.sixthInput.setVisibility(EditText.INVISIBLE);
	}

}
