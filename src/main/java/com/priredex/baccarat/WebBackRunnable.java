package com.priredex.baccarat;

final class WebBackRunnable implements Runnable {
	final WebBackKeyListener owner;
	
	WebBackRunnable(WebBackKeyListener hostListener) {
		this.owner = hostListener;
	}

	@Override
	public final void run() {
		boolean historyLeft = true;
		InputPanel panel = owner.owner.host.game.mainActivity.sceneController;
		// && binds tighter than ||. The overlay closes at the entry page or when no history is
		// left.
		if (panel.currentUrl != null && panel.currentUrl.equals(panel.webView.getUrl()) || !panel.webView.canGoBack()) {
			historyLeft = false;
		} else {
			panel.webView.goBack();
		}
		if (!historyLeft) {
			owner.owner.host.onPlayStart();
		}
	}

}
