package com.priredex.render.util;

/**
 * Times a press: reset, called on touch-down, marks its start.
 */
public final class SwipeTracker {
	private long startTime = 0L;

	public SwipeTracker() {
		reset();
	}

	public final void reset() {
		startTime = System.currentTimeMillis();
	}
}
