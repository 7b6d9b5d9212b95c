package com.priredex.baccarat.game;

/**
 * Each constant takes the next value of RoundController.nextRuleValue when this enum initializes, so
 * values follow declaration order and reordering constants changes them.
 */
public enum BaccaratRule {
	E_BACCARAT_RULE_CARD_IDLE
	(RoundController.nextRuleValue++),
	E_BACCARAT_RULE_CARD_START_DEAL
	(RoundController.nextRuleValue++),
	E_BACCARAT_RULE_CARD_DEAL_WAIT
	(RoundController.nextRuleValue++),
	E_BACCARAT_RULE_HIDDEN
	(RoundController.nextRuleValue++),
	E_BACCARAT_RULE_A_POINT
	(RoundController.nextRuleValue++),	
	E_BACCARAT_RULE_PLAY_RESULT
	(RoundController.nextRuleValue++),
	E_BACCARAT_RULE_CHIP_MOVE
	(RoundController.nextRuleValue++),
	E_BACCARAT_RULE_PLAY_END
	(RoundController.nextRuleValue++),
	E_BACCARAT_RULE_JACKPOT_WIN
	(RoundController.nextRuleValue++);
	
	private final int value;

	BaccaratRule(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

}
