/*
 * Tracks one player's balance and stakes on the player, banker and tie areas, along with
 * last-round stakes, returns and commission. placeBet adds one chip and placeMaxBet fills an area,
 * and both act only on the area named by focus. Each amount is capped by money minus getTotalBet
 * and by the per-area limits in game.betLimits at game.tierIndex. Unless GD.debugMode is set, an
 * accepted bet is first sent as a BACARA_ACTION_BET button action over game.lobbyConnection and
 * then added to the local stake. Stakes are not subtracted from money here; the free balance is
 * computed as money minus getTotalBet.
 */
package com.priredex.baccarat.game;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.assets.SoundEffect;
import com.priredex.baccarat.data.IntQuad;
import com.priredex.baccarat.chip.BetMoney;
import com.priredex.baccarat.message.ButtonActionMessage;
import com.priredex.baccarat.network.BaccaratAction;

public final class BetManager {
	public int money;
	public int tieBet;
	public int bankerBet;
	public int playerBet;
	/**
	 * The last* stakes survive clearBets and are zeroed only by reset.
	 */
	public int lastTieBet;
	public int lastBankerBet;
	public int lastPlayerBet;
	public int tieReturn;
	public int bankerReturn;
	public int playerReturn;
	public int commission;
	/**
	 * E_BET_FOCUS_NULL makes both placeBet and placeMaxBet return 0 without changing anything.
	 */
	public BetFocus focus;
	GD game;
	
	public BetManager(GD game) {
		this.game = game;	
		reset();
	}
	
	public final void reset() {
		money = 0;
		tieBet = 0;
		bankerBet = 0;
		playerBet = 0;
		lastTieBet = 0;
		lastBankerBet = 0;
		lastPlayerBet = 0;
		tieReturn = 0;
		bankerReturn = 0;
		playerReturn = 0;
		commission = 0;
		focus = BetFocus.E_BET_FOCUS_NULL;
	}
	
	/**
	 * Unlike reset, this keeps money and the last* stakes, so the balance and the previous round's
	 * stakes carry over.
	 */
	public final void clearBets() {
		tieBet = 0;
		bankerBet = 0;
		playerBet = 0;
		tieReturn = 0;
		bankerReturn = 0;
		playerReturn = 0;
		commission = 0;
		focus = BetFocus.E_BET_FOCUS_NULL;
	}
	
	public final int getTotalBet() {
		return tieBet + bankerBet + playerBet;
	}

	public final int getBankerPlayerBet() {
		return bankerBet + playerBet;
	}
	
	public final int getLastBetTotal() {
	return lastTieBet + lastBankerBet + lastPlayerBet;
}

	public final int getReturnTotal() {
		return tieReturn + bankerReturn + playerReturn;
	}

	/**
	 * Adds up to the chip's amount to the focused area and returns the amount added, or 0 when
	 * nothing is added. The amount is capped by the remaining balance, then by the area limit for
	 * the current tierIndex.
	 */
	public final int placeBet(BetMoney bet) {
		if(this.focus == BetFocus.E_BET_FOCUS_NULL) {
			return 0;
		}
		
		// Once the stakes already use the whole balance, no chip can be added.
		if(this.money <= this.getTotalBet()) {
			return 0;
		}
		
		int amount = bet.getAmount();
		// chipAmount keeps the chip's face value, while amount may be trimmed below.
		int chipAmount = bet.getAmount();
		
		// Trims the chip to the unstaked balance. For example, with money 1000, total 800 and a
		// 500 chip, amount becomes 200.
		if(amount > (this.money - this.getTotalBet())) {
			amount = this.money - this.getTotalBet();
		}		

		if(amount <= 0) {
			return 0;
		}
		
		// The tie area has its own maxTieBet and minTieBet limits, while banker and player share
		// maxBet and minBet.
		if(this.focus == BetFocus.E_BET_FOCUS_TIE) {
			if(this.tieBet >= game.betLimits.maxTieBet[game.tierIndex]) {
				return 0;
			}
						
			// Trims to the room left under the area cap. For example, with maxTieBet 300 and
			// tieBet 250, an amount of 200 becomes 50.
			if(amount > (game.betLimits.maxTieBet[game.tierIndex] - this.tieBet)) {
				amount = game.betLimits.maxTieBet[game.tierIndex] - this.tieBet;
			}
			
			// If the balance is below the tier minimum, the amount becomes the whole balance.
			// Otherwise it is checked again against the unstaked balance.
			if(this.money < game.betLimits.minTieBet[game.tierIndex]) {
				amount = this.money;
			} else {
				if(amount > (this.money - this.getTotalBet())) {
					return 0;
				}				
			}
			
			// The network message is skipped in debug mode, but the local stake below is updated
			// either way.
			if(GD.debugMode == false) {
				ButtonActionMessage message = new ButtonActionMessage(game);
				IntQuad betInt = new IntQuad(game);
				betInt.action = BaccaratAction.BACARA_ACTION_BET.getCode();
				// The sent amount is the chip's face value when the balance is below the minimum
				// or the chip exceeds the unstaked balance, and otherwise the trimmed amount. With
				// money 1000, total 800 and a 500 chip, 500 is sent while tieBet grows by 200.
				if(this.money < game.betLimits.minTieBet[game.tierIndex])	{
					betInt.amount = chipAmount;
				} else {
					if(chipAmount > (this.money - this.getTotalBet())) {
						betInt.amount = chipAmount;
					} else {
						betInt.amount = amount;
					}
				}
				// focus carries the BetFocus value of the area.
				betInt.focus = this.focus.getValue();
				message.sendButtonAction(betInt);
				game.lobbyConnection.send(message);
			}

			// The stake is added after the send, so getTotalBet in the checks above still excludes
			// this amount.
			this.tieBet += amount;
			
			// The max-bet sound plays when the area reaches its cap or when the whole balance is
			// staked.
			if(this.tieBet == game.betLimits.maxTieBet[game.tierIndex] || this.money == this.getTotalBet()) {
				game.gameController.playSound(SoundEffect.SND_BET_MAX.getId());
			}			

		} else if(this.focus == BetFocus.E_BET_FOCUS_BANKER) {
			// Same steps as the tie branch, using the shared maxBet and minBet limits.
			if(this.bankerBet >= game.betLimits.maxBet[game.tierIndex]) {
				return 0;
			}
						
			if(amount > (game.betLimits.maxBet[game.tierIndex] - this.bankerBet)) {
				amount = game.betLimits.maxBet[game.tierIndex] - this.bankerBet;
			}

			
			if(this.money < game.betLimits.minBet[game.tierIndex]) {
				amount = this.money;
			} else {
				if(amount > (this.money - this.getTotalBet())) {
					return 0;
				}				
			}
				
			if(GD.debugMode == false) {
				ButtonActionMessage message = new ButtonActionMessage(game);
				IntQuad betInt = new IntQuad(game);
				betInt.action = BaccaratAction.BACARA_ACTION_BET.getCode();
				if(this.money < game.betLimits.minBet[game.tierIndex])	{
					betInt.amount = chipAmount;
				} else {
					if(chipAmount > (this.money - this.getTotalBet())) {
						betInt.amount = chipAmount;
					} else {
						betInt.amount = amount;
					}
				}
				betInt.focus = this.focus.getValue();
				message.sendButtonAction(betInt);
				game.lobbyConnection.send(message);
			}	
			this.bankerBet += amount;
			
			if (this.bankerBet == game.betLimits.maxBet[game.tierIndex] || this.money == this.getTotalBet()) {
				game.gameController.playSound(SoundEffect.SND_BET_MAX.getId());
			}
			
		} else if(this.focus == BetFocus.E_BET_FOCUS_PLAYER) {			
			// Same steps as the banker branch, applied to playerBet.
			if(this.playerBet >= game.betLimits.maxBet[game.tierIndex]) {
				return 0;
			}
						
			if(amount > (game.betLimits.maxBet[game.tierIndex] - this.playerBet)) {
				amount = game.betLimits.maxBet[game.tierIndex] - this.playerBet;
			}
		
			if(this.money < game.betLimits.minBet[game.tierIndex]) {
				amount = this.money;
			} else {
				if(amount > (this.money - this.getTotalBet())) {
					return 0;
				}				
			}
				
			if(GD.debugMode == false) {
				ButtonActionMessage message = new ButtonActionMessage(game);
				IntQuad betInt = new IntQuad(game);
				betInt.action = BaccaratAction.BACARA_ACTION_BET.getCode();
				if(this.money < game.betLimits.minBet[game.tierIndex])	{
					betInt.amount = chipAmount;
				} else {
					if(chipAmount > (this.money - this.getTotalBet())) {
						betInt.amount = chipAmount;
					} else {
						betInt.amount = amount;
					}
				}
				betInt.focus = this.focus.getValue();
				message.sendButtonAction(betInt);
				game.lobbyConnection.send(message);
			}				
			this.playerBet += amount;
			
			if(this.playerBet == game.betLimits.maxBet[game.tierIndex] || this.money == this.getTotalBet()) {
				game.gameController.playSound(SoundEffect.SND_BET_MAX.getId());
			}			

		}
		
		// Returns the amount added to the area, which can be less than the chip's face value.
		return amount;
	}
	
	/**
	 * Fills the focused area as far as the cap and balance allow in one step. It returns the
	 * area's new total stake rather than the amount added, and plays no max-bet sound.
	 */
	public final int placeMaxBet() {
		if(this.money == 0 || this.focus == BetFocus.E_BET_FOCUS_NULL) {
			return 0;
		}
		
		// chipAmount takes the E_BET*_MONEY_A amount for tierIndex 0 to 2; any other page leaves it at
		// 0.
		int chipAmount = 0;

		if(game.tierIndex == 0) {
			chipAmount = BetMoney.E_BET1_MONEY_A.getAmount();
		} else if(game.tierIndex == 1) {
			chipAmount = BetMoney.E_BET2_MONEY_A.getAmount();
		} else if(game.tierIndex == 2) {
			chipAmount = BetMoney.E_BET3_MONEY_A.getAmount();
		} 
		
		if(this.focus == BetFocus.E_BET_FOCUS_TIE) {
			if(this.tieBet >= game.betLimits.maxTieBet[game.tierIndex]) {
				return 0;
			}
						
			// Starts from the room under the cap, then trims it to the balance. For example, with
			// maxBet 5000, bankerBet 1000, money 3000 and total 1500, the room is 4000, the amount
			// becomes 1500 and the method returns 2500.
			int amount = game.betLimits.maxTieBet[game.tierIndex] - this.tieBet;
			
			if(amount > (this.money - this.getTotalBet())) {
				amount = this.money - this.getTotalBet();
			}
			
			// An amount of 0 or less means the balance is already fully staked.
			if(amount <= 0) {
				return 0;
			}
									
			if(this.money < game.betLimits.minTieBet[game.tierIndex]) {
				amount = this.money;
			} else {
				if(amount > (this.money - this.getTotalBet())) {
					return 0;
				}				
			}
						
			if(GD.debugMode == false) {
				ButtonActionMessage message = new ButtonActionMessage(game);
				IntQuad betInt = new IntQuad(game);
				betInt.action = BaccaratAction.BACARA_ACTION_BET.getCode();
				if(this.money < game.betLimits.minTieBet[game.tierIndex])	{
					betInt.amount = chipAmount;
				} else {
					if(chipAmount > (this.money - this.getTotalBet())) {
						betInt.amount = chipAmount;
					} else {
						betInt.amount = amount;
					}
				}
				betInt.focus = this.focus.getValue();
				message.sendButtonAction(betInt);
				game.lobbyConnection.send(message);
			}
			
			this.tieBet += amount;

			// Returns the whole tie stake, not just this step's increment.
			return this.tieBet;
		} else if(this.focus == BetFocus.E_BET_FOCUS_BANKER) {
			if(this.bankerBet >= game.betLimits.maxBet[game.tierIndex]) {
				return 0;
			}
						
			// Same limit order as the tie branch, using maxBet for the banker area.
			int amount = game.betLimits.maxBet[game.tierIndex] - this.bankerBet;

			if(amount > (this.money - this.getTotalBet())) {
				amount = this.money - this.getTotalBet();
			}
			
			if(amount <= 0) {
				return 0;
			}
			
			if(this.money < game.betLimits.minBet[game.tierIndex]) {
				amount = this.money;
			} else {
				if(amount > (this.money - this.getTotalBet())) {
					return 0;
				}
			}
					
			if(GD.debugMode == false) {
				ButtonActionMessage message = new ButtonActionMessage(game);
				IntQuad betInt = new IntQuad(game);
				betInt.action = BaccaratAction.BACARA_ACTION_BET.getCode();
				if(this.money < game.betLimits.minBet[game.tierIndex])	{
					betInt.amount = chipAmount;
				} else {
					if(chipAmount > (this.money - this.getTotalBet())) {
						betInt.amount = chipAmount;
					} else {
						betInt.amount = amount;
					}
				}
				betInt.focus = this.focus.getValue();
				message.sendButtonAction(betInt);
				game.lobbyConnection.send(message);
			}
			
			this.bankerBet += amount;

			return this.bankerBet;
		} else if(this.focus == BetFocus.E_BET_FOCUS_PLAYER) {
			if(this.playerBet >= game.betLimits.maxBet[game.tierIndex]) {
				return 0;
			}
						
			// Same limit order as the banker branch, applied to playerBet.
			int amount = game.betLimits.maxBet[game.tierIndex] - this.playerBet;

			if(amount > (this.money - this.getTotalBet())) {
				amount = this.money - this.getTotalBet();
			}
			
			if(amount <= 0) {
				return 0;
			}
			
			if(this.money < game.betLimits.minBet[game.tierIndex]) {
				amount = this.money;
			} else {
				if(amount > (this.money - this.getTotalBet())) {
					return 0;
				}
			}
				
			if(GD.debugMode == false) {
				ButtonActionMessage message = new ButtonActionMessage(game);
				IntQuad betInt = new IntQuad(game);
				betInt.action = BaccaratAction.BACARA_ACTION_BET.getCode();
				if(this.money < game.betLimits.minBet[game.tierIndex])	{
					betInt.amount = chipAmount;
				} else {
					if(chipAmount > (this.money - this.getTotalBet())) {
						betInt.amount = chipAmount;
					} else {
						betInt.amount = amount;
					}
				}
				betInt.focus = this.focus.getValue();
				message.sendButtonAction(betInt);
				game.lobbyConnection.send(message);
			}
			
			this.playerBet += amount;

			return this.playerBet;
		}
		
		// Reached only when focus is none of the three areas and not E_BET_FOCUS_NULL.
		return 0;
	}
}
