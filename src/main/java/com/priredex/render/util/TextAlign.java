package com.priredex.render.util;

/**
 * Alignment flags, combined with | into one int. TOP and LEFT are 0, the defaults.
 */
public enum TextAlign {
	DT_TOP(0),
	DT_LEFT(0),
	DT_CENTER(1),
	DT_RIGHT(2),
	DT_VCENTER(4),
	DT_BOTTOM(8);

	private final int value;

	TextAlign(final int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}
}
