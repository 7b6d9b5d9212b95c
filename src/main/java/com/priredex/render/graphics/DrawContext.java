package com.priredex.render.graphics;

import com.priredex.baccarat.GD;

/**
 * Created while loading and kept by the controller; nothing draws through it.
 */
public final class DrawContext {
	GD game = null;

	public DrawContext(GD game) {
		this.game = game;
	}
}
