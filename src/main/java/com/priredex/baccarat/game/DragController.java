package com.priredex.baccarat.game;

import com.priredex.render.graphics.Vector3;
import com.priredex.baccarat.GD;
import com.priredex.baccarat.card.RenderObject;

/**
 * Keeps a drag target in position2 and, in transform, the normalized direction from the sprite
 * toward it; progress and the factors start at 1.
 */
public final class DragController extends RenderObject {

	GD game;

	public Vector3 position2;
	public Vector3 rotation2;
	public Vector3 scale2;
	public Vector3 offset;
	public Vector3 transform;
	public Vector3 scaleOffset;
	public float progress;
	public boolean dragged;
	public float factorX;
	public float factorY;
	public float factorZ;
	
	public DragController(GD game) {
		this.game = game;		
		position2 = new Vector3(0.0f, 0.0f, 0.0f);
		rotation2 = new Vector3(0.0f, 0.0f, 0.0f);
		scale2 = new Vector3(1.0f, 1.0f, 1.0f);
		offset = new Vector3(0.0f, 0.0f, 0.0f);
		transform = new Vector3(0.0f, 0.0f, 0.0f);
		scaleOffset = new Vector3(0.0f, 0.0f, 0.0f);
		progress = 1.0f;
		dragged = false;
		factorX = 1.0f;
		factorY = 1.0f;
		factorZ = 1.0f;
	}

	public final void reset() {
		this.visible = true;
		this.selected = true;
		this.slot = -1;
		this.rotation.set(0, 0, 0);
		this.position.set(0, 0, 0);
		this.scale.set(1, 1, 1);
		this.color.set(1, 1, 1, 1.0f);
		this.alpha = 1.0f;
		position2.set(this.rotation);
		rotation2.set(this.position);
		scale2.set(this.scale);
		offset.set(position2.x - this.rotation.x, position2.y - this.rotation.y, position2.z - this.rotation.z);
		transform.set(offset);
		scaleOffset.set((float)(scale2.x - this.scale.x), 
								(float)(scale2.y - this.scale.y),
								(float)(scale2.z - this.scale.z));
		// Only the copy in transform is normalized, so offset keeps the raw distance.
		game.vectorMath.normalize(transform);
		progress = 1.0f;
		dragged = false;
		factorX = 1.0f;
		factorY = 1.0f;
		factorZ = 1.0f;
	}

	/**
	 * Only x and y follow the drag; position2.z keeps its previous value.
	 */
	public final void dragTo(float x, float y) {
		position2.x = x;
		position2.y = y;
		offset.set(position2.x - this.rotation.x, position2.y - this.rotation.y, position2.z - this.rotation.z);
		transform.set(offset);	
		game.vectorMath.normalize(transform);
		dragged = true;
	}

	/**
	 * The vectors are nulled, so calling reset or dragTo afterwards throws NullPointerException.
	 */
	@Override
	public final void dispose() {
		position2 = null;
		rotation2 = null;
		scale2 = null;
		offset = null;
		transform = null;
		scaleOffset = null;
	}
}
