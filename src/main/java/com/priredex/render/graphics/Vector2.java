package com.priredex.render.graphics;

/**
 * A point in two components.
 */
public final class Vector2 {
	public float x = 0.0F;
	public float y = 0.0F;

	public final void set(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
