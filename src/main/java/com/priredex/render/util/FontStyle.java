/*
 * Number styles for NumberFont, selecting whether thousands commas, a left mark, or both are
 * drawn.
 */
package com.priredex.render.util;

public enum FontStyle {
	E_MYFONT_NORMAL(0),
	E_MYFONT_COMMA(1), 
	E_MYFONT_LEFT_MARK(2), 
	E_MYFONT_COMMA_LEFT_MARK(3);
	
	private final int code;
	
	private FontStyle(final int code){
		this.code = code;
	}
}
