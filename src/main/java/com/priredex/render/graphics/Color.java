package com.priredex.render.graphics;

/**
 * An RGBA tint; alpha fades whatever is drawn with it.
 */
public final class Color {
	public float red = 1.0F;
	public float green = 1.0F;
	public float blue = 1.0F;
	public float alpha = 1.0F;

	public Color() {
	}

	/** Every component, alpha included, takes the same value. */
	public Color(float value) {
		set(value, value, value, value);
	}

	public final void set(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	public final void copyFrom(Color c) {
		set(c.red, c.green, c.blue, c.alpha);
	}
}
