package com.priredex.baccarat;

final class ClearFieldVisibilityRunnable implements Runnable {
    final InputPanel panel;

    ClearFieldVisibilityRunnable(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // Leaves field text as it is and sets all six fields INVISIBLE, the same as
        // HideAllFieldsRunnable.
        panel.firstInput.setVisibility(4);
        panel.secondInput.setVisibility(4);
        panel.thirdInput.setVisibility(4);
        panel.fourthInput.setVisibility(4);
        panel.fifthInput.setVisibility(4);
        panel.sixthInput.setVisibility(4);
    }
}
