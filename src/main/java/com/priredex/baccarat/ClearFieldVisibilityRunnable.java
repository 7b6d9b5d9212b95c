/*
 * Sets all six login and join text fields to INVISIBLE when run, and
 * InputPanel.clearFieldVisibility posts it through the activity handler. Its effect matches
 * HideAllFieldsRunnable, and the layouts holding the fields stay attached.
 */
package com.priredex.baccarat;

import android.view.View;

final class ClearFieldVisibilityRunnable implements Runnable {
    final InputPanel panel;

    ClearFieldVisibilityRunnable(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // Every field must already exist, since none is checked for null.
        panel.loginIdInput.setVisibility(View.INVISIBLE);
        panel.loginPasswordInput.setVisibility(View.INVISIBLE);
        panel.joinIdInput.setVisibility(View.INVISIBLE);
        panel.joinPasswordInput.setVisibility(View.INVISIBLE);
        panel.joinPasswordConfirmInput.setVisibility(View.INVISIBLE);
        panel.joinEmailInput.setVisibility(View.INVISIBLE);
    }
}
