package com.priredex.baccarat;

/**
 * Top-level lifecycle of GameController, advanced in the order listed. The code is only stored.
 */
public enum GamePhase {
	E_GAME_NULL(0), // no game resources prepared
	E_GAME_LOADING(1), // loading game resources
	E_GAME_ONEINIT(2), // one-time initialization
	E_GAME_PLAY(3), // game running
	E_GAME_EXIT(4); // game exit

	private GamePhase(int t) {
		code = t;
	}

	private final int code;
}
