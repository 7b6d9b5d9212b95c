package com.priredex.render.graphics;

import com.priredex.baccarat.GD;
import com.priredex.render.util.FrameTimer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * An image with one or more frames, drawn as a textured quad centred on its position. Position and
 * size are design units (800x480, origin at the centre, y up); draw scales them to pixels by
 * GD.widthRatio and GD.heightRatio. One instance is shared per image id, so the state a caller
 * sets stays for later draws.
 */
public final class Sprite {
	GD game = null;

	public int row = 0;
	public int column = 0;
	public int index = 0;
	public int group = 0;
	public boolean selected = false;
	/** Centre of the quad; the image table's x and y unless a caller moves it. */
	public Vector3 position = new Vector3();
	/** Euler angles in degrees, applied x, then y, then z. */
	public Vector3 rotation = new Vector3();
	public Vector3 scale = new Vector3(1.0F, 1.0F, 1.0F);
	public Color color = new Color();
	/** Index of the frame that draw shows. */
	public int frame = 0;
	/** Width of one frame. */
	public float width = 0.0F;
	/** Frame timer; update shows the next frame each time it reports one due. Rate 0 = still. */
	public FrameTimer frameTimer = new FrameTimer();
	public SpriteAnimation animation = null;
	/** GL texture name of each frame; frames cut from one file repeat the same name. */
	public List<TextureHandle> textures = new ArrayList<TextureHandle>();

	private float height = 0.0F;
	private float offsetX = 0.0F;
	private float offsetY = 0.0F;
	private final List<float[]> frameUv = new ArrayList<float[]>();
	private FloatBuffer vertexBuffer = null;
	private FloatBuffer[] uvBuffers = null;

	public Sprite(GD game) {
		this.game = game;
	}

	/**
	 * Adds a frame of w x h design units. A frame with its own file uses the whole texture, since
	 * the bitmap was scaled to the power-of-two size. With sharedFile, the frames are columns of
	 * one texture: frame frameIdx spans frameIdx * w to (frameIdx + 1) * w of a bitmap bmpWidth
	 * wide. The first frame sets the size and the position (x, y). Returns false, adding nothing,
	 * when w or h is not positive.
	 */
	public final boolean addFrame(int texId, float x, float y, float w, float h, int potW, int potH,
			boolean sharedFile, int frameIdx, int bmpWidth) {
		if (w <= 0.0F || h <= 0.0F) {
			return false;
		}
		if (textures.isEmpty()) {
			width = w;
			height = h;
			position.x = x;
			position.y = y;
		}
		float u0 = 0.0F;
		float u1 = 1.0F;
		if (sharedFile) {
			float across = bmpWidth > 0 ? bmpWidth : potW;
			if (across > 0.0F) {
				u0 = Math.min(1.0F, frameIdx * w / across);
				u1 = Math.min(1.0F, (frameIdx + 1) * w / across);
			}
		}
		// Strip order: bottom left, bottom right, top left, top right. The top row of the bitmap
		// is uploaded first, so the top vertices take t = 0.
		frameUv.add(new float[] { u0, 1.0F, u1, 1.0F, u0, 0.0F, u1, 0.0F });
		textures.add(new TextureHandle(texId));
		return true;
	}

	/**
	 * Builds the centred quad and each frame's texture coordinates. Returns false when there is
	 * no frame.
	 */
	public final boolean createVertices() {
		if (frameUv.isEmpty()) {
			return false;
		}
		float hw = width / 2.0F;
		float hh = height / 2.0F;
		vertexBuffer = newBuffer(new float[] { -hw, -hh, hw, -hh, -hw, hh, hw, hh });
		uvBuffers = new FloatBuffer[frameUv.size()];
		for (int i = 0; i < uvBuffers.length; i++) {
			uvBuffers[i] = newBuffer(frameUv.get(i));
		}
		return true;
	}

	private static FloatBuffer newBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}

	/**
	 * Draws the current frame with the sprite's position (plus the offset), rotation, scale and
	 * colour. Does nothing before createVertices or after the textures are cleared. A frame outside
	 * the range is clamped.
	 */
	public final void draw(GL11 gl) {
		if (gl == null || vertexBuffer == null || uvBuffers == null) {
			return;
		}
		int count = Math.min(uvBuffers.length, textures.size());
		if (count == 0) {
			return;
		}
		int f = frame;
		if (f < 0) {
			f = 0;
		}
		if (f >= count) {
			f = count - 1;
		}
		gl.glPushMatrix();
		if (game != null) {
			gl.glScalef(game.widthRatio, game.heightRatio, 1.0F);
		}
		gl.glTranslatef(position.x + offsetX, position.y + offsetY, position.z);
		gl.glRotatef(rotation.x, 1.0F, 0.0F, 0.0F);
		gl.glRotatef(rotation.y, 0.0F, 1.0F, 0.0F);
		gl.glRotatef(rotation.z, 0.0F, 0.0F, 1.0F);
		gl.glScalef(scale.x, scale.y, scale.z);
		gl.glColor4f(color.red, color.green, color.blue, color.alpha);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, textures.get(f).id);
		gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL11.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL11.GL_FLOAT, 0, uvBuffers[f]);
		gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glPopMatrix();
	}

	/**
	 * Shows the next frame, wrapping to 0, whenever frameTimer reports a frame due. Needs more than one
	 * frame and a rate set with frameTimer.setFrameRate.
	 */
	public final void update(long nowMillis) {
		int count = textures.size();
		if (count > 1 && frameTimer != null && frameTimer.update(nowMillis)) {
			frame = ((frame + 1) % count + count) % count;
		}
	}

	public final void setColor(Color c) {
		color.copyFrom(c);
	}

	public final void setPosition(Vector3 v) {
		position.set(v);
	}

	public final void setRotation(Vector3 v) {
		rotation.set(v);
	}

	public final void setScale(Vector3 v) {
		scale.set(v);
	}

	/**
	 * A translation in design units added to the position at draw time; it stays until set again.
	 */
	public final void setOffset(float dx, float dy) {
		offsetX = dx;
		offsetY = dy;
	}

	public final int getWidth() {
		return (int) width;
	}

	public final int getHeight() {
		return (int) height;
	}

	public final float getFrameWidth() {
		return width;
	}

	public final int getFrameCount() {
		return textures.size();
	}

	/** The first frame's texture name, or 0 before any frame is added. */
	public final int getId() {
		return textures.isEmpty() ? 0 : textures.get(0).id;
	}
}
