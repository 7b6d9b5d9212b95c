package com.priredex.baccarat;

final class FillFirstFieldFromAccountRunnable implements Runnable {
    final InputPanel panel;

    FillFirstFieldFromAccountRunnable(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        String text = panel.game.textEncoder.decode(panel.game.joinRecord.loginId);
        // Text comes from joinRecord.loginId. A null decode leaves the field unchanged.
        if (text != null) {
            panel.loginIdInput.setText(text);
        }
    }
}
