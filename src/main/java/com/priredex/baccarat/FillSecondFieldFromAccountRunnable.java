package com.priredex.baccarat;

final class FillSecondFieldFromAccountRunnable implements Runnable {
    final InputPanel panel;

    FillSecondFieldFromAccountRunnable(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        String text = panel.game.textEncoder.decode(panel.game.joinRecord.password);
        // Text comes from joinRecord.password. A null decode leaves the field unchanged.
        if (text != null) {
            panel.loginPasswordInput.setText(text);
        }
    }
}
