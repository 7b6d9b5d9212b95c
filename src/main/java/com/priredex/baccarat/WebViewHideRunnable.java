/*
 * Hides the web layer and wipes its page, cache and history, and does nothing if either the
 * WebView or its layout has not been built. The soft keyboard is hidden only when webLoaded was
 * set, and webLoaded is then cleared either way.
 */
package com.priredex.baccarat;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

final class WebViewHideRunnable implements Runnable {
	final InputPanel owner;
	
	WebViewHideRunnable(InputPanel hostPanel) {
		this.owner = hostPanel;
	}

	@Override
	public final void run() {
		if ((this.owner.webView != null) && (this.owner.webLayout != null)) {
			if (this.owner.game.webLoaded) {
				InputMethodManager imm = (InputMethodManager) this.owner.game.mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.owner.webView.getApplicationWindowToken(), 0);
			}
			this.owner.game.webLoaded = false;
			this.owner.webView.clearView();
			this.owner.webView.clearCache(true);
			this.owner.webView.clearHistory();
			this.owner.webLayout.setVisibility(LinearLayout.INVISIBLE);
		}
	}

}
