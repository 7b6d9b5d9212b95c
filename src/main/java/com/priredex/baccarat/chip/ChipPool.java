/*
 * Fixed list of 50 chips made up front. count marks how many leading slots are live, so clear only
 * resets count. add and addChip overwrite the next slot in place and do not keep the caller's
 * object. ChipManager reads entries through get and size.
 */
package com.priredex.baccarat.chip;

import com.priredex.baccarat.GD;

public final class ChipPool
{
	GD game;

	protected int capacity;
	protected int count;

	public Chip[] chips;

	public ChipPool(GD game)
	{
		this.game = game;
		
		capacity = 50;
		count = 0;

		chips = new Chip[capacity];
		
		// Every slot holds a Chip from the start, so adding never allocates.
		for( int i = 0; i < capacity; ++i )
		{
			chips[i] = new Chip();
		}
	}

	/**
	 * Returns null for any index outside 0 to count-1, including slots that clear left stale.
	 */
	public final Chip get(int index)
	{
		if(index >= 0 && index < count)
		{
			return chips[index];
		}

		return null;
	}

	public final void clear()
	{
		count = 0;
	}

	/**
	 * Copies value, position and velocity into a slot this pool owns and resets alpha to 1. When
	 * full, nothing is stored and false is returned.
	 */
	public final boolean add(Chip chip)
	{
		boolean success = false;

		// A null chip is refused the same way as a full pool.
		if(count < capacity && chip != null)
		{
			chips[count].value = chip.value;					
			chips[count].position.set(chip.position);
			chips[count].velocity.set(chip.velocity);
			chips[count].alpha = 1.0f;		
			
			count++;
			success = true;
		}

		return success;
	}
	
	/**
	 * Fills the next slot with a chip at rest, with zero velocity and alpha 1, or returns false
	 * when all 50 slots are in use.
	 */
	public final boolean addChip( ChipValue value, float x, float y, float z )
	{
		boolean success = false;

		if(count < capacity)
		{
			chips[count].value = value;					
			chips[count].position.set(x, y, z);
	    	chips[count].velocity.set(0, 0, 0);
			chips[count].alpha = 1.0f;		
			
			count++;
			success = true;
		}

		return success;
	}

	final int size()
	{
		return count;
	}	
}
