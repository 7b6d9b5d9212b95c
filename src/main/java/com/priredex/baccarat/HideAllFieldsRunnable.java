package com.priredex.baccarat;

final class HideAllFieldsRunnable implements Runnable {
    final InputPanel panel;

    HideAllFieldsRunnable(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // 4 is INVISIBLE, so the fields keep their layout space and text, unlike GONE.
        panel.firstInput.setVisibility(4);
        panel.secondInput.setVisibility(4);
        panel.thirdInput.setVisibility(4);
        panel.fourthInput.setVisibility(4);
        panel.fifthInput.setVisibility(4);
        panel.sixthInput.setVisibility(4);
    }
}
