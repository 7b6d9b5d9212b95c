/*
 * Mutable drawable state: position, rotation and scale vectors, a colour with alpha, grid and
 * group slots, anchors and a frame timer; callers read and set these public fields directly.
 */
package com.priredex.baccarat.card;

import com.priredex.render.graphics.Color;
import com.priredex.render.graphics.Vector3;
import com.priredex.render.util.FrameTimer;

public class RenderObject
{
	public  Vector3	 scale;
	public  Vector3	 rotation;
	public  Vector3	 position;
	public  boolean	 selected;
	public  boolean	 visible;
	public  int		 group;
	public  int		 imageId;
	public  int		 row;
	public  int		 column;
	public  int		 index;
	public  int		 anchorX;
	public  int		 anchorY;
	public  int		 anchorZ;
	public  int		 colorMask;
	public  Color	 color;
	public  float	 alpha;
	public  FrameTimer frameTimer;

	public RenderObject()
	{
		selected = false;
		// A new object starts hidden. Its other values start at identity: scale 1, no rotation,
		// the origin, and opaque white.
		visible = false;
		imageId = 0;
		group = 0;
		row = 0;
		column = 0;
		index = 0;
		frameTimer = new FrameTimer();
		scale = new Vector3();
		rotation = new Vector3();
		position = new Vector3();
		color = new Color();
		frameTimer.reset();
		anchorY = 0;
		anchorZ = 0;
		anchorX = 0;
		colorMask = 268435455;
		scale.set(1.0F, 1.0F, 1.0F);
		rotation.set(0.0F, 0.0F, 0.0F);
		position.set(0.0F, 0.0F, 0.0F);
		color.set(1.0F, 1.0F, 1.0F, 1.0F);
		alpha = 1.0F;
	}

	/**
	 * Drops the references to the timer, vectors and colour, so those fields read null afterwards
	 * and the object's position, size and colour can no longer be changed.
	 */
	public void dispose()
	{
		if (frameTimer != null)
			frameTimer = null;
		if (scale != null)
			scale = null;
		if (rotation != null)
			rotation = null;
		if (position != null)
			position = null;
		if (color != null)
			color = null;
	}
}
