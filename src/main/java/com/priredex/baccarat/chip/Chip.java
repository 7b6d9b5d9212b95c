/*
 * A movable chip: its position and velocity vectors are built once in the constructor, it carries
 * a denomination, and its alpha starts at 1.
 */
package com.priredex.baccarat.chip;

import com.priredex.render.graphics.Vector3;

public final class Chip
{
	public Vector3	position;	
	public Vector3	velocity;
	
	public float	alpha;

	public ChipValue value;	
	
	public Chip()
	{
		position = null;
		velocity = null;
	
		if(position == null)
		{
			position = new Vector3();
		}
		
		if(velocity == null)
		{
			velocity = new Vector3();
		}
		
		alpha = 1.0f;
	}	
}
