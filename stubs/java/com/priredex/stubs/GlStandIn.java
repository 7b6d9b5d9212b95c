/*
 * Stand-in for the device's OpenGL ES 1.x renderer (the GPU driver behind GLSurfaceView), which is
 * not rebuilt here. It lets the tests and the start command call GameRenderer.onSurfaceCreated,
 * onSurfaceChanged and onDrawFrame off the device: it hands out increasing texture names from
 * glGenTextures, answers GL_NO_ERROR from glGetError, counts draw calls (glDrawArrays and
 * glDrawElements) and ignores every other call.
 */
package com.priredex.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL11;

/**
 * A GL11 (and so GL10) that draws nothing. Use gl as the renderer's GL and read drawCalls and
 * texturesMade afterwards.
 */
public final class GlStandIn implements InvocationHandler {
	public final GL11 gl;
	public int drawCalls = 0;
	public int texturesMade = 0;

	public GlStandIn() {
		gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class }, this);
	}

	public static GlStandIn create() {
		return new GlStandIn();
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("glGenTextures")) {
			int n = (Integer) args[0];
			if (args[1] instanceof int[]) {
				int[] names = (int[]) args[1];
				int offset = (Integer) args[2];
				for (int i = 0; i < n; i++) {
					names[offset + i] = ++texturesMade;
				}
			} else {
				IntBuffer names = (IntBuffer) args[1];
				for (int i = 0; i < n; i++) {
					names.put(names.position() + i, ++texturesMade);
				}
			}
			return null;
		}
		if (name.equals("glDrawArrays") || name.equals("glDrawElements")) {
			drawCalls++;
			return null;
		}
		if (method.getDeclaringClass() == Object.class) {
			if (name.equals("equals")) {
				return proxy == args[0];
			}
			if (name.equals("hashCode")) {
				return System.identityHashCode(proxy);
			}
			return "GlStandIn";
		}
		// glGetError answers 0, GL_NO_ERROR, like every other int.
		Class<?> type = method.getReturnType();
		if (type == int.class) {
			return 0;
		}
		if (type == boolean.class) {
			return false;
		}
		if (type == String.class) {
			return "";
		}
		return null;
	}
}
