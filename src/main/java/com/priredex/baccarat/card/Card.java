package com.priredex.baccarat.card;

import com.priredex.render.graphics.Vector3;

/**
 * Movement state added on top of RenderObject. faceDown has no initializer, so it starts false
 * like arrived and flipStarted.
 */
public final class Card extends RenderObject
{
	public Vector3  targetPosition = new Vector3(0.0f, 0.0f, 0.0f);
	public Vector3  targetRotation = new Vector3(0.0f, 0.0f, 0.0f);
	public Vector3  targetScale = new Vector3(1.0f, 1.0f, 1.0f);
	public CardState state = CardState.E_CARD_READY;
	public float	 progress = 0.0f;
	public boolean  faceDown;
	public boolean  arrived = false;
	public boolean  flipStarted = false;
	public int	  seat = 0;
	public Vector3  velocity = new Vector3(0.0f, 0.0f, 0.0f);
}
