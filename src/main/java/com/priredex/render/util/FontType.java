package com.priredex.render.util;

/**
 * The font of a text button; there is only the normal one.
 */
public enum FontType {
	E_FONT_NORMAL(0);

	private final int code;

	FontType(final int code) {
		this.code = code;
	}
}
