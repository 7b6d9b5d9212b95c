/*
 * Cancels the toast the screen last stored, which must not be null.
 */
package com.priredex.baccarat.screen;

final class ToastCancelTask
	implements Runnable {
	
	final PlayScreen owner;
	
	ToastCancelTask(PlayScreen screen)
	{
		super();
		owner = screen;
	}

	public final void run() {
		owner.toast.cancel();
	}
}
