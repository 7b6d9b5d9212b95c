/*
 * Handles a back press in the web layer: it steps back one page while history remains, and closes
 * the page once the view sits on the entry URL or cannot go back.
 */
package com.priredex.baccarat;

final class WebBackRunnable implements Runnable {
	final WebBackKeyListener owner;
	
	WebBackRunnable(WebBackKeyListener hostListener) {
		this.owner = hostListener;
	}

	@Override
	public final void run() {
		boolean historyLeft = true;
		InputPanel panel = owner.owner.host.game.mainActivity.inputPanel;
		if (panel.entryUrl != null && panel.entryUrl.equals(panel.webView.getUrl()) || !panel.webView.canGoBack()) {
			historyLeft = false;
		} else {
			panel.webView.goBack();
		}
		if (!historyLeft) {
			owner.owner.host.closeWebPage();
		}
	}

}
