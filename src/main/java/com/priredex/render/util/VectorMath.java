/*
 * Scales a Vector3 in place to unit length; a zero vector divides by zero and gives NaN
 * components.
 */
package com.priredex.render.util;

import android.util.FloatMath;

import com.priredex.render.graphics.Vector3;

public final class VectorMath {
	
	public static void normalize(Vector3 v) {

		float length = FloatMath.sqrt(v.x * v.x + v.y * v.y + v.z * v.z);

		v.x /= length;
		v.y /= length;
		v.z /= length;
	}
}
