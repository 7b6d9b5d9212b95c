package com.obrevan.nurigoDatas;

public interface OptionDatas {

	/**
	 * Positions 10 and 12 are not adjacent, so compare exact constants.
	 */
	static final int TOP_POSITION=10;
	static final int BOTTOM_POSITION=12;	
}
