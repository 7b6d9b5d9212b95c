package com.priredex.render.util;

/**
 * Has no state or behaviour; CardShuffler only reads game.soundManager into a local of this type.
 */
public final class Placeholder {
	
	public Placeholder() {
	}
	
}
