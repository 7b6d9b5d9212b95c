package com.priredex.baccarat;

import android.view.View;

final class ShowSecondFieldSetRunnable implements Runnable {
    final InputPanel panel;

    ShowSecondFieldSetRunnable(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // The first pair is hidden but keeps its layout space,
        // and fields three to six are shown and redrawn.
        panel.loginIdInput.setVisibility(View.INVISIBLE);
        panel.loginPasswordInput.setVisibility(View.INVISIBLE);
        panel.joinIdInput.setVisibility(View.VISIBLE);
        panel.joinIdInput.invalidate();
        panel.joinPasswordInput.setVisibility(View.VISIBLE);
        panel.joinPasswordInput.invalidate();
        panel.joinPasswordConfirmInput.setVisibility(View.VISIBLE);
        panel.joinPasswordConfirmInput.invalidate();
        panel.joinEmailInput.setVisibility(View.VISIBLE);
        panel.joinEmailInput.invalidate();
    }
}
