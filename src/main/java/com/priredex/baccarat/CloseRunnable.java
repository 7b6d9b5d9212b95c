/*
 * Closes the web page by calling closeWebPage on the panel, reached through the listener's
 * builder.
 */
package com.priredex.baccarat;

final class CloseRunnable implements Runnable {
	final ButtonKeyListener owner;
	
	CloseRunnable(ButtonKeyListener hostListener) {
		this.owner = hostListener;
	}

	@Override
	public final void run() {
		owner.owner.host.closeWebPage();
	}

}
