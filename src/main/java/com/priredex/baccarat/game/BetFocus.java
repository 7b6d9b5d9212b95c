/*
 * Names the betting area currently selected: 0 means none, and 1 to 3 are player, banker and tie.
 */
package com.priredex.baccarat.game;

public enum BetFocus {
	E_BET_FOCUS_NULL
	(0),
	E_BET_FOCUS_PLAYER
	(1),
	E_BET_FOCUS_BANKER
	(2),
	E_BET_FOCUS_TIE
	(3);	
	
	private final int value;

	BetFocus(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;       
	}

}
