/*
 * Names seven playing states, each holding a fixed integer from 0 to 6 in declaration order.
 */
package com.priredex.baccarat.screen;

public enum PlayingState {
	E_PLAYING_NULL(0),
	E_PLAYING_SHUFFLE(1),
	E_PLAYING_BG_ONOFF(2),
	E_PLAYING_BETTING(3),
	E_PLAYING_DEAL(4),
	E_PLAYING_CARD_CHECK(5),
	E_PLAYING_RESULT(6);
	
	private final int iPlayingState;
	
	PlayingState(int playingstate)
	{
		iPlayingState=playingstate;
	}
}
