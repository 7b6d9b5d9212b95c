package com.priredex.render.graphics;

/**
 * A point, angle set or scale in three components.
 */
public final class Vector3 {
	public float x = 0.0F;
	public float y = 0.0F;
	public float z = 0.0F;

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		set(x, y, z);
	}

	public final void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public final void set(Vector3 v) {
		set(v.x, v.y, v.z);
	}
}
