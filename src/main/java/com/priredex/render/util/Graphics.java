package com.priredex.render.util;

/**
 * The touch event passed to the touch handlers. Each constant's int code equals its ordinal, 0
 * through 3.
 */
public enum Graphics {
	E_TOUCH_NONE(0),
	E_TOUCH_DOWN(1),
	E_TOUCH_MOVE(2),
	E_TOUCH_UP(3);

	private final int value;

	Graphics(final int value) {
		this.value = value;
	}
}
