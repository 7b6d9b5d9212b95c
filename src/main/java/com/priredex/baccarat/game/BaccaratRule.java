package com.priredex.baccarat.game;

/**
 * Each constant takes the next value of RoundController.roundSerial when this enum initializes, so
 * values follow declaration order and reordering constants changes them.
 */
public enum BaccaratRule {
	E_BACCARAT_RULE_CARD_IDLE
	(RoundController.roundSerial++),
	E_BACCARAT_RULE_CARD_START_DEAL
	(RoundController.roundSerial++),
	E_BACCARAT_RULE_CARD_DEAL_WAIT
	(RoundController.roundSerial++),
	E_BACCARAT_RULE_HIDDEN
	(RoundController.roundSerial++),
	E_BACCARAT_RULE_A_POINT
	(RoundController.roundSerial++),	
	E_BACCARAT_RULE_PLAY_RESULT
	(RoundController.roundSerial++),
	E_BACCARAT_RULE_CHIP_MOVE
	(RoundController.roundSerial++),
	E_BACCARAT_RULE_PLAY_END
	(RoundController.roundSerial++),
	E_BACCARAT_RULE_JACKPOT_WIN
	(RoundController.roundSerial++);
	
	private final int value;

	BaccaratRule(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

}
