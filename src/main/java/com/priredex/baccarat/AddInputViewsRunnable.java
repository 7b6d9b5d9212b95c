package com.priredex.baccarat;

import android.view.ViewGroup;

final class AddInputViewsRunnable implements Runnable {
    final InputPanel panel;

    AddInputViewsRunnable(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // The first layout wraps its content, while the second and web layouts fill the screen.
        // Each must be detached first, as a view has one parent.
        if (panel.firstLayout != null) {
            panel.game.mainActivity.addContentView(panel.firstLayout, new ViewGroup.LayoutParams(-2, -2));
        }
        if (panel.secondLayout != null) {
            panel.game.mainActivity.addContentView(panel.secondLayout, new ViewGroup.LayoutParams(-1, -1));
        }
        if (panel.webLayout != null) {
            panel.game.mainActivity.addContentView(panel.webLayout, new ViewGroup.LayoutParams(-1, -1));
        }
    }
}
