/*
 * Detaches the login, join and web layouts from their parents, undoing AddInputViewsRunnable, and
 * hides the text fields of each layout it detaches. InputPanel.removeInputViews posts it through
 * the activity handler. A null layout is skipped along with its fields.
 */
package com.priredex.baccarat;

import android.view.View;
import android.view.ViewManager;

final class RemoveInputViewsRunnable implements Runnable {
    final InputPanel panel;

    RemoveInputViewsRunnable(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // A non-null layout must be attached when this runs, because its parent is cast to
        // ViewManager to remove it.
        if (panel.loginLayout != null) {
            ((ViewManager) panel.loginLayout.getParent()).removeView(panel.loginLayout);
            // Fields are hidden only when their layout exists, so a null login layout leaves its
            // two fields untouched.
            panel.loginIdInput.setVisibility(View.INVISIBLE);
            panel.loginPasswordInput.setVisibility(View.INVISIBLE);
        }
        // The four join fields are hidden only after the join layout is removed.
        if (panel.joinLayout != null) {
            ((ViewManager) panel.joinLayout.getParent()).removeView(panel.joinLayout);
            panel.joinIdInput.setVisibility(View.INVISIBLE);
            panel.joinPasswordInput.setVisibility(View.INVISIBLE);
            panel.joinPasswordConfirmInput.setVisibility(View.INVISIBLE);
            panel.joinEmailInput.setVisibility(View.INVISIBLE);
        }
        // The web layout has no text fields to hide; the web view stays inside it.
        if (panel.webLayout != null) {
            ((ViewManager) panel.webLayout.getParent()).removeView(panel.webLayout);
        }
    }
}
