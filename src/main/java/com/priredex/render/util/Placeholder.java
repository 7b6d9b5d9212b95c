package com.priredex.render.util;

/**
 * Has no state or behaviour.
 */
public final class Placeholder {
	
	public Placeholder() {
	}
	
}
