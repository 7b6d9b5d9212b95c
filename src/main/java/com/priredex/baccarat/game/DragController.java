package com.priredex.baccarat.game;

import com.priredex.render.graphics.Vector3;
import com.priredex.render.util.VectorMath;
import com.priredex.baccarat.GD;
import com.priredex.baccarat.card.RenderObject;

/**
 * Keeps a target in targetPosition and, in direction, the normalized direction from the sprite
 * toward it; progress and the factors start at 1.
 */
public final class DragController extends RenderObject {

	GD game;

	public Vector3 targetPosition;
	public Vector3 targetRotation;
	public Vector3 targetScale;
	public Vector3 offset;
	public Vector3 direction;
	public Vector3 scaleOffset;
	public float targetAlpha;
	public boolean moving;
	public float moveSpeed;
	public float scaleSpeed;
	public float fadeSpeed;
	
	public DragController(GD game) {
		this.game = game;		
		targetPosition = new Vector3(0.0f, 0.0f, 0.0f);
		targetRotation = new Vector3(0.0f, 0.0f, 0.0f);
		targetScale = new Vector3(1.0f, 1.0f, 1.0f);
		offset = new Vector3(0.0f, 0.0f, 0.0f);
		direction = new Vector3(0.0f, 0.0f, 0.0f);
		scaleOffset = new Vector3(0.0f, 0.0f, 0.0f);
		targetAlpha = 1.0f;
		moving = false;
		moveSpeed = 1.0f;
		scaleSpeed = 1.0f;
		fadeSpeed = 1.0f;
	}

	public final void reset() {
		this.visible = true;
		this.selected = true;
		this.imageId = -1;
		this.position.set(0, 0, 0);
		this.rotation.set(0, 0, 0);
		this.scale.set(1, 1, 1);
		this.color.set(1, 1, 1, 1.0f);
		this.alpha = 1.0f;
		targetPosition.set(this.position);
		targetRotation.set(this.rotation);
		targetScale.set(this.scale);
		offset.set(targetPosition.x - this.position.x, targetPosition.y - this.position.y, targetPosition.z - this.position.z);
		direction.set(offset);
		scaleOffset.set(targetScale.x - this.scale.x, 
								targetScale.y - this.scale.y,
								targetScale.z - this.scale.z);
		// Only the copy in direction is normalized, so offset keeps the raw distance.
		VectorMath.normalize(direction);
		targetAlpha = 1.0f;
		moving = false;
		moveSpeed = 1.0f;
		scaleSpeed = 1.0f;
		fadeSpeed = 1.0f;
	}

	/**
	 * Only x and y follow the drag; targetPosition.z keeps its previous value.
	 */
	public final void moveTo(float x, float y) {
		targetPosition.x = x;
		targetPosition.y = y;
		offset.set(targetPosition.x - this.position.x, targetPosition.y - this.position.y, targetPosition.z - this.position.z);
		direction.set(offset);	
		VectorMath.normalize(direction);
		moving = true;
	}

	/**
	 * The vectors are nulled, so calling reset or moveTo afterwards throws NullPointerException.
	 */
	@Override
	public final void dispose() {
		targetPosition = null;
		targetRotation = null;
		targetScale = null;
		offset = null;
		direction = null;
		scaleOffset = null;
	}
}
