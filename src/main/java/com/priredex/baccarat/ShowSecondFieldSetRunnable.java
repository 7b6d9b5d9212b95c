package com.priredex.baccarat;

final class ShowSecondFieldSetRunnable implements Runnable {
    final InputPanel panel;

    ShowSecondFieldSetRunnable(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // 4 is INVISIBLE and 0 is VISIBLE. The first pair is hidden but keeps its layout space,
        // and fields three to six are shown and redrawn.
        panel.firstInput.setVisibility(4);
        panel.secondInput.setVisibility(4);
        panel.thirdInput.setVisibility(0);
        panel.thirdInput.invalidate();
        panel.fourthInput.setVisibility(0);
        panel.fourthInput.invalidate();
        panel.fifthInput.setVisibility(0);
        panel.fifthInput.invalidate();
        panel.sixthInput.setVisibility(0);
        panel.sixthInput.invalidate();
    }
}
