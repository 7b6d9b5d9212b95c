package com.priredex.baccarat;

final class FillSecondFieldFromAccountRunnable implements Runnable {
    final InputPanel panel;

    FillSecondFieldFromAccountRunnable(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        String text = panel.game.textEncoder.decode(panel.game.joinRecord.keyB);
        // Text comes from scene.keyB. A null decode leaves the field unchanged.
        if (text != null) {
            panel.loginPasswordInput.setText(text);
        }
    }
}
