/*
 * Decodes game.loginId with textEncoder and writes it into the login ID field when
 * InputPanel.fillLoginId posts it.
 */
package com.priredex.baccarat;

final class FillFirstFieldRunnable implements Runnable {
    final InputPanel panel;

    FillFirstFieldRunnable(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        String text = panel.game.textEncoder.decode(panel.game.loginId);
        // A null decode leaves the field's current text unchanged.
        if (text != null) {
            panel.loginIdInput.setText(text);
        }
    }
}
