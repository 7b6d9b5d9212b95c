/*
 * Screens the play controller can show, each with a fixed code that is saved and matched on
 * restore.
 */
package com.priredex.baccarat;

public enum PlayState {
	E_PLAY_NULL(0), E_PLAY_LOGIN(1), E_PLAY_MEMBERJOIN(2), E_PLAY_LOBBY(3), E_PLAY_BETTYPE(4), E_PLAY_MORE(5),
	E_PLAY_SHOP(6), E_PLAY_MYACCOUNT(7), E_PLAY_PLAYING(8), E_PLAY_STATS(9);

	private PlayState(int t) {
		code = t;
	}

	private final int code;

	public final int getCode() {
		return code;
	}
}
