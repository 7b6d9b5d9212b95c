/*
 * Lists five card states, each holding a code equal to its declaration order.
 */
package com.priredex.baccarat.card;

public enum CardState
{
	E_CARD_READY(0),
	E_CARD_MOVE(1),
	E_CARD_STAGE(2),
	E_CARD_BACK(3),
	E_CARD_DIS(4);
	
	private final int code;

	private CardState(int value)
	{
		code = value;
	}
}
