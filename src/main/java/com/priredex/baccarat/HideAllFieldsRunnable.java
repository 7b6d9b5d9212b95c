/*
 * Sets the six login and join text fields to INVISIBLE when run, and InputPanel.hideAllFields
 * posts it through the activity handler. The layouts holding the fields stay attached, so only the
 * fields disappear.
 */
package com.priredex.baccarat;

import android.view.View;

final class HideAllFieldsRunnable implements Runnable {
    final InputPanel panel;

    HideAllFieldsRunnable(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // INVISIBLE keeps the fields' layout space and text, unlike GONE.
        panel.loginIdInput.setVisibility(View.INVISIBLE);
        panel.loginPasswordInput.setVisibility(View.INVISIBLE);
        panel.joinIdInput.setVisibility(View.INVISIBLE);
        panel.joinPasswordInput.setVisibility(View.INVISIBLE);
        panel.joinPasswordConfirmInput.setVisibility(View.INVISIBLE);
        panel.joinEmailInput.setVisibility(View.INVISIBLE);
    }
}
