package com.priredex.baccarat;

final class FillSecondFieldRunnable implements Runnable {
    final InputPanel panel;

    FillSecondFieldRunnable(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        String text = panel.game.textEncoder.decode(panel.game.loginPassword);
        // A null decode of loginPassword leaves the second field's text unchanged.
        if (text != null) {
            panel.loginPasswordInput.setText(text);
        }
    }
}
