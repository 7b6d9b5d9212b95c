/*
 * Lists round outcomes as fixed integers: 0 for no result, then 1 to 3 for tie, player win and
 * banker win.
 */
package com.priredex.baccarat.game;

public enum GameResult {
	E_RESULT_NULL
	(0),
	E_RESULT_TIE
	(1),
	E_RESULT_PLAYER_WIN
	(2),
	E_RESULT_BANKER_WIN
	(3);
	
	private final int value;

	GameResult(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

}
