package com.priredex.baccarat;

final class DelayedCloseRunnable implements Runnable {
	final BackButtonClickListener owner;
	
	DelayedCloseRunnable(BackButtonClickListener hostListener) {
		this.owner = hostListener;
	}

	@Override
	public final void run() {
		try {
			// Blocks the handler's thread for 500 ms. An interrupt ends the wait early, but
			// closeWebPage still runs.
			Thread.sleep(500L);
		} catch (InterruptedException ex) {
		}
		owner.owner.host.closeWebPage();
	}

}
