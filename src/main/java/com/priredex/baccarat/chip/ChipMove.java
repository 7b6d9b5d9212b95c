package com.priredex.baccarat.chip;

/**
 * Stack movement choices for setMoveDirections: none, up (+y) or down (-y).
 */
public enum ChipMove
{      
	E_CHIP_MOVE_NONE(0),
	E_CHIP_MOVE_UP(1),
	E_CHIP_MOVE_DOWN(2);
	
    private final int direction;
    
    private ChipMove(int direction)
    {
    	this.direction = direction;
    }   
}
