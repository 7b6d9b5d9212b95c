package com.priredex.render.util;

import com.priredex.baccarat.GD;
import com.priredex.render.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

/**
 * Draws text from a bitmap font asset in the Codehead BFF format: the header (id 0xBF 0xF2, image
 * width, height, cell width, cell height as little-endian int32, bits per pixel, base character),
 * 256 character widths, then the image rows top to bottom. Characters from the base character
 * fill the cells left to right, top to bottom. Text positions are design units from the top-left
 * corner with y down; print converts them to the centred, y-up pixel projection.
 */
public final class BitmapFont {
	private static final int HEADER_SIZE = 276;

	GD game = null;
	GL11 gl = null;

	int textureId = 0;
	int imageWidth = 0;
	int imageHeight = 0;
	int cellWidth = 0;
	int cellHeight = 0;
	int bitsPerPixel = 0;
	int baseChar = 0;
	int[] charWidths = new int[256];

	float widthRatio = 1.0F;
	float heightRatio = 1.0F;
	float screenHeight = 480.0F;
	Color color = new Color();

	private FloatBuffer vertexBuffer = null;
	private FloatBuffer uvBuffer = null;

	public BitmapFont(GD game, GL11 gl) {
		this.game = game;
		this.gl = gl;
	}

	/**
	 * Reads the asset and uploads its image as one texture: 8 bits per pixel as GL_ALPHA, 24 as
	 * GL_RGB, 32 as GL_RGBA. Without a GL the font is parsed but nothing is uploaded, and print
	 * draws nothing. Throws IOException when the asset is missing or is not a BFF font.
	 */
	public final void load(String asset, GL11 gl) throws IOException {
		if (gl != null) {
			this.gl = gl;
		}
		byte[] data;
		InputStream in = game.getAssets().open(asset);
		try {
			data = readAll(in);
		} finally {
			in.close();
		}
		parse(data);
		if (this.gl != null) {
			upload(this.gl, data);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int n;
		while ((n = in.read(chunk)) != -1) {
			out.write(chunk, 0, n);
		}
		return out.toByteArray();
	}

	private void parse(byte[] data) throws IOException {
		if (data.length < HEADER_SIZE || (data[0] & 0xFF) != 0xBF || (data[1] & 0xFF) != 0xF2) {
			throw new IOException("not a BFF font");
		}
		ByteBuffer header = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		int w = header.getInt(2);
		int h = header.getInt(6);
		int cw = header.getInt(10);
		int ch = header.getInt(14);
		int bpp = data[18] & 0xFF;
		if (w <= 0 || h <= 0 || cw <= 0 || ch <= 0 || cw > w || ch > h) {
			throw new IOException("bad BFF size " + w + "x" + h + " cell " + cw + "x" + ch);
		}
		if (bpp != 8 && bpp != 24 && bpp != 32) {
			throw new IOException("bad BFF bits per pixel " + bpp);
		}
		if ((long) data.length - HEADER_SIZE < (long) w * h * (bpp / 8)) {
			throw new IOException("BFF image data too short");
		}
		imageWidth = w;
		imageHeight = h;
		cellWidth = cw;
		cellHeight = ch;
		bitsPerPixel = bpp;
		baseChar = data[19] & 0xFF;
		for (int i = 0; i < 256; i++) {
			charWidths[i] = data[20 + i] & 0xFF;
		}
	}

	private void upload(GL11 gl, byte[] data) {
		int size = imageWidth * imageHeight * (bitsPerPixel / 8);
		ByteBuffer pixels = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
		pixels.put(data, HEADER_SIZE, size);
		pixels.position(0);
		int format = GL11.GL_ALPHA;
		if (bitsPerPixel == 24) {
			format = GL11.GL_RGB;
		} else if (bitsPerPixel == 32) {
			format = GL11.GL_RGBA;
		}
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		gl.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
		gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		gl.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, 1);
		gl.glTexImage2D(GL11.GL_TEXTURE_2D, 0, format, imageWidth, imageHeight, 0, format,
				GL11.GL_UNSIGNED_BYTE, pixels);
		gl.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, 4);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);
		gl.glGetError();
	}

	/** Design-to-pixel ratios and the screen height in pixels; the width comes from GD. */
	public final void setViewport(float widthRatio, float heightRatio, float screenHeight) {
		this.widthRatio = widthRatio;
		this.heightRatio = heightRatio;
		this.screenHeight = screenHeight;
	}

	public final void setColor(Color c) {
		color.copyFrom(c);
	}

	/** Sets blending and the texture mode for text on the GL given at construction or load. */
	public final void begin() {
		if (gl == null) {
			return;
		}
		gl.glEnable(GL11.GL_TEXTURE_2D);
		gl.glEnable(GL11.GL_BLEND);
		gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		gl.glTexEnvx(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
	}

	/**
	 * Draws text with its top-left corner at (x, y), design units from the top-left of the screen,
	 * y down. Each character is its cell, scaled by the ratios, and the pen advances by the
	 * character's width. Characters outside the font are skipped.
	 */
	public final void print(GL11 gl, String text, float x, float y) {
		if (gl == null || text == null || textureId == 0 || text.length() == 0) {
			return;
		}
		this.gl = gl;
		int columns = imageWidth / cellWidth;
		int rows = imageHeight / cellHeight;
		ensureCapacity(text.length());
		vertexBuffer.clear();
		uvBuffer.clear();

		float screenWidth = game != null ? game.screenWidth : 800.0F * widthRatio;
		float penX = x * widthRatio - screenWidth / 2.0F;
		float top = screenHeight / 2.0F - y * heightRatio;
		float bottom = top - cellHeight * heightRatio;
		float quadWidth = cellWidth * widthRatio;
		int quads = 0;
		for (int i = 0; i < text.length(); i++) {
			int c = text.charAt(i);
			if (c > 255) {
				continue;
			}
			int cell = c - baseChar;
			if (cell >= 0 && cell < columns * rows) {
				float u0 = (float) (cell % columns) * cellWidth / imageWidth;
				float u1 = (float) (cell % columns + 1) * cellWidth / imageWidth;
				float v0 = (float) (cell / columns) * cellHeight / imageHeight;
				float v1 = (float) (cell / columns + 1) * cellHeight / imageHeight;
				float right = penX + quadWidth;
				// two triangles: top left, bottom left, top right; top right, bottom left, bottom right
				vertexBuffer.put(penX).put(top).put(penX).put(bottom).put(right).put(top);
				vertexBuffer.put(right).put(top).put(penX).put(bottom).put(right).put(bottom);
				uvBuffer.put(u0).put(v0).put(u0).put(v1).put(u1).put(v0);
				uvBuffer.put(u1).put(v0).put(u0).put(v1).put(u1).put(v1);
				quads++;
			}
			penX += charWidths[c] * widthRatio;
		}
		if (quads == 0) {
			return;
		}
		vertexBuffer.position(0);
		uvBuffer.position(0);

		gl.glMatrixMode(GL11.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glColor4f(color.red, color.green, color.blue, color.alpha);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
		gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL11.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL11.GL_FLOAT, 0, uvBuffer);
		gl.glDrawArrays(GL11.GL_TRIANGLES, 0, quads * 6);
		gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glPopMatrix();
	}

	private void ensureCapacity(int chars) {
		int floats = chars * 12;
		if (vertexBuffer == null || vertexBuffer.capacity() < floats) {
			vertexBuffer = ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
			uvBuffer = ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		}
	}

	/** Width in pixels of the font image of a character code; 0 above 255. */
	public final int getCharWidth(char c) {
		return c > 255 ? 0 : charWidths[c];
	}

	/** Deletes the texture; print draws nothing afterwards. */
	public final void release() {
		if (gl != null && textureId != 0) {
			gl.glDeleteTextures(1, new int[] { textureId }, 0);
		}
		textureId = 0;
		vertexBuffer = null;
		uvBuffer = null;
	}
}
