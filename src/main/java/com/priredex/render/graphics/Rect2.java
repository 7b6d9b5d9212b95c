package com.priredex.render.graphics;

/**
 * A rectangle by its edges; y points up, so top is above bottom.
 */
public final class Rect2 {
	public float left = 0.0F;
	public float top = 0.0F;
	public float right = 0.0F;
	public float bottom = 0.0F;

	public final void set(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
