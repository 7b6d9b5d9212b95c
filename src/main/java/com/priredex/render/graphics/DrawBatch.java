package com.priredex.render.graphics;

import com.priredex.baccarat.GD;

/**
 * Created while loading and kept by the controller; sprites draw themselves one at a time, so
 * nothing is batched here.
 */
public final class DrawBatch {
	GD game = null;

	public DrawBatch(GD game) {
		this.game = game;
	}
}
