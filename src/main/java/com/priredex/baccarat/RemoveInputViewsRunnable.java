package com.priredex.baccarat;

import android.view.ViewManager;

final class RemoveInputViewsRunnable implements Runnable {
    final InputPanel panel;

    RemoveInputViewsRunnable(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // Each non-null layout must still be attached. Once it is removed, getParent() returns
        // null and a second removal throws.
        if (panel.firstLayout != null) {
            ((ViewManager) panel.firstLayout.getParent()).removeView(panel.firstLayout);
            // Inputs are set INVISIBLE, so they stay hidden when the layout is added back.
            panel.firstInput.setVisibility(4);
            panel.secondInput.setVisibility(4);
        }
        if (panel.secondLayout != null) {
            ((ViewManager) panel.secondLayout.getParent()).removeView(panel.secondLayout);
            panel.thirdInput.setVisibility(4);
            panel.fourthInput.setVisibility(4);
            panel.fifthInput.setVisibility(4);
            panel.sixthInput.setVisibility(4);
        }
        if (panel.webLayout != null) {
            ((ViewManager) panel.webLayout.getParent()).removeView(panel.webLayout);
        }
    }
}
