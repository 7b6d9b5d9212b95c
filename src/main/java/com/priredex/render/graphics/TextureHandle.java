package com.priredex.render.graphics;

/**
 * One GL texture name held by a sprite, one per frame.
 */
public final class TextureHandle {
	public int id = 0;

	public TextureHandle(int id) {
		this.id = id;
	}
}
