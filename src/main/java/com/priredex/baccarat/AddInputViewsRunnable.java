/*
 * Attaches the panel's login, join and web layouts to the activity's content as extra overlays,
 * skipping any layout that is still null. InputPanel.addInputViews posts it through the activity
 * handler, and RemoveInputViewsRunnable undoes it by detaching the same layouts.
 */
package com.priredex.baccarat;

import android.view.ViewGroup;

final class AddInputViewsRunnable implements Runnable {
    final InputPanel panel;

    AddInputViewsRunnable(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // Each layout has to be detached before it is added again, because a view that already has
        // a parent cannot be added to another one.
        if (panel.loginLayout != null) {
            // The login layout wraps its content, while the join and web layouts below fill the
            // whole screen.
            panel.game.mainActivity.addContentView(panel.loginLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (panel.joinLayout != null) {
            panel.game.mainActivity.addContentView(panel.joinLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (panel.webLayout != null) {
            panel.game.mainActivity.addContentView(panel.webLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
