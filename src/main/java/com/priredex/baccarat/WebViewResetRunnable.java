/*
 * Wipes the WebView's page, cache and history and hides the web layer, returning early if either
 * view is missing; unlike WebViewHideRunnable, it leaves the soft keyboard alone.
 */
package com.priredex.baccarat;

import android.widget.LinearLayout;

final class WebViewResetRunnable implements Runnable {
	final InputPanel owner;
	
	WebViewResetRunnable(InputPanel hostPanel) {
		this.owner = hostPanel;
	}

	@Override
	public final void run() {
		if (this.owner.webView == null || this.owner.webLayout == null) {
			return;
		}
		this.owner.webView.clearView();
		this.owner.webView.clearCache(true);
		this.owner.webView.clearHistory();
		this.owner.webLayout.setVisibility(LinearLayout.INVISIBLE);
		this.owner.game.webLoaded = false;
	}

}
