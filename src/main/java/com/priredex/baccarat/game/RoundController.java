package com.priredex.baccarat.game;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.assets.MusicTrack;
import com.priredex.baccarat.assets.SoundEffect;
import com.priredex.baccarat.card.Card;
import com.priredex.baccarat.card.CardState;
import com.priredex.baccarat.chip.ChipMove;
import com.priredex.baccarat.data.IntQuad;
import com.priredex.baccarat.deal.CardController;
import com.priredex.baccarat.deal.CardRank;
import com.priredex.baccarat.deal.DealerPhase;
import com.priredex.baccarat.message.ButtonActionMessage;
import com.priredex.baccarat.network.BaccaratAction;
import com.priredex.baccarat.screen.PlayingState;

public final class RoundController
{

	/**
	 * Null until the first call to stateOrdinals().
	 */
	private static int[] stateSwitchMap;

	/**
	 * Maps each BaccaratRule to the case label used in update(), 1 to 9, so the switch does not
	 * depend on enum ordinals. Each lookup has its own try. A constant missing at run time leaves
	 * its slot at 0, which matches no case, so that state does nothing per frame. The array is
	 * built on the first call and cached.
	 */
	private static int[] stateOrdinals()
	{
		
		final int[] vals = stateSwitchMap;
		if (vals != null)
		{
			return vals;
		}
		final int[] vals2 = new int[BaccaratRule.values().length];
		
		try
		{
			vals2[BaccaratRule.E_BACCARAT_RULE_CARD_IDLE.ordinal()] = 1;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			vals2[BaccaratRule.E_BACCARAT_RULE_CARD_START_DEAL.ordinal()] = 2;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			vals2[BaccaratRule.E_BACCARAT_RULE_CARD_DEAL_WAIT.ordinal()] = 3;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			vals2[BaccaratRule.E_BACCARAT_RULE_HIDDEN.ordinal()] = 4;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			vals2[BaccaratRule.E_BACCARAT_RULE_A_POINT.ordinal()] = 5;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			vals2[BaccaratRule.E_BACCARAT_RULE_PLAY_RESULT.ordinal()] = 6;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			vals2[BaccaratRule.E_BACCARAT_RULE_CHIP_MOVE.ordinal()] = 7;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			vals2[BaccaratRule.E_BACCARAT_RULE_PLAY_END.ordinal()] = 8;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			vals2[BaccaratRule.E_BACCARAT_RULE_JACKPOT_WIN.ordinal()] = 9;
		}
		catch (final NoSuchFieldError noSuchFieldError)
		{
		}
		stateSwitchMap = vals2;
		return vals2;
	}
	public static int nextRuleValue = 0;
	public int playerPoints;// player total points
	public int bankerPoints;// banker total points
	float elapsedSeconds;// elapsed time in round (sec)
	long startTime;// round start time (ms)
	int stepIndex = 0;// index of step processing
	int savedStepIndex = stepIndex;// index of step processing when interrupted

	float cardTimer = 0;// timer before the next action after a point check

	final float cardDelay = 1;

	float resultTimer = 0;// timer for show result
	final float resultDelay = 0.5f; // delay for show result

	float holdTimer = 0;// timer for hold state
	final float holdDelay = 2; // delay for hold state

	float cardStepTimer = 0;// timer between returned cards
	final float cardInterval = 0.1f; // delay between returned cards

	float cardReturnTimer = 0;// timer for the card return wait
	final float cardReturnDelay = 1.2f; // delay for the card return wait

	float chipMoveTimer = 0;// timer for chip move
	final float chipMoveDelay = 0.7f; // delay for chip move

	float payoutTimer = 0;// timer for payout time
	final float payoutDelay = 1; // delay for payout to player

	float endTimer = 0;// timer for ending
	final float endDelay = 1; // delay for ending

	float flipTimer = 0;// timer after the hidden card flip
	final float flipDelay = 1; // delay after the hidden card flip

	float jackpotTimer = 0;// timer for jackpot display
	final float jackpotDuration = 7; // delay for jackpot display

	public int stage = 0; // game stage passed to update; draws are checked from 4
	public boolean cardsDealing = false; // true while not all seat cards are in stage state

	public BaccaratRule state = BaccaratRule.E_BACCARAT_RULE_CARD_IDLE;// current deal state
	public BaccaratRule previousState = state; // previous deal state
	final int dealStageIndex = 4;// first stage with dealt hands
	final int handSize = 3;// cards per hand

	/**
	 * Indexed by rank, with slot 0 for the null card and 1 to 13 for the ranks.
	 */
	public final int[] cardPointValues = new int[] {
			 CardRank.E_CARD_NULL.getValue(), 
			 CardRank.E_CARD_1.getValue(), 
			 CardRank.E_CARD_2.getValue(), 
			 CardRank.E_CARD_3.getValue(), 
			 CardRank.E_CARD_4.getValue(), 
			 CardRank.E_CARD_5.getValue(), 
			 CardRank.E_CARD_6.getValue(), 
			 CardRank.E_CARD_7.getValue(), 
			 CardRank.E_CARD_8.getValue(), 
			 CardRank.E_CARD_9.getValue(), 
			 CardRank.E_CARD_10.getValue(), 
			 CardRank.E_CARD_11.getValue(), 
			 CardRank.E_CARD_12.getValue(), 
			 CardRank.E_CARD_13.getValue()};

	public int[] playerCardPoints = null;// array of point value for player cards
	public int[] playerCardIndices = null;// array of slot index for player cards
	public int[] bankerCardPoints = null;// array of point value for banker cards
	public int[] bankerCardIndices = null;// array of slot index for banker cards
	public GameResult result = GameResult.E_RESULT_NULL;// result enum value for popup and betting update
	public BetFocus betFocus = BetFocus.E_BET_FOCUS_NULL;// hand whose third card is flipped by hand
	public boolean playerStands = false;// condition for player draw processing
	public boolean playerNatural = false;// condition for player draw processing
	public boolean bankerStands = false;// condition for banker draw processing
	public boolean bankerNatural = false;// condition for banker draw processing
	public boolean playerDraws = false;// condition for player draw processing
	public boolean bankerDraws = false;// condition for banker draw processing
	public int returnedCardCount = 0;// count of cards returned after the result

	GD game;

	//-----------------------------------------------------------------------------
	/*
	/	Constructor
	*/
	public RoundController(GD game)
	{

		this.game = game;

		allocate();
	}


	/**
	 * Sets playerDraws and bankerDraws from the current totals and stage, and may set the stands
	 * and natural flags. Those flags are only cleared by reset(). Returns true when no further
	 * draw is pending, but update() ignores the result. Below dealStageIndex nothing may draw.
	 */
	private boolean evaluateDraw()
	{
		
		boolean allComplete = true;
		
		if (stage < dealStageIndex)
		{// before deals
			
			playerDraws = false;
			bankerDraws = false;
			allComplete = false;
		}
		else if (stage >= dealStageIndex)
		{// after dealer second card
			
			if (stage < dealStageIndex)
			{// use intial 2 cards   
				playerDraws = true;
			}
			else if (stage == dealStageIndex)
			{// use third card
				
				if (playerPoints >= 0 && playerPoints <= 5)
				{
					playerDraws = true;
				}
				else if (playerPoints == 6 || playerPoints == 7)
				{// 6-7: stands
					playerDraws = false;
					playerStands = true;
				}
				else if (playerPoints == 8 || playerPoints == 9)
				{
					playerDraws = false;
					playerNatural = true;
				}
				else
				{
					playerDraws = false;
				}

			}
			else if (stage == dealStageIndex + 1)
			{// total at 4th card
				playerDraws = false;
			}
			else if (stage != dealStageIndex + 1)
			{// total at 5th card
				playerDraws = false;
			}			


			bankerDraws = false;// banker stands unless a rule below draws
			if (stage < dealStageIndex)
			{// use intial 2 cards   
				bankerDraws = true;
			}
			else if (stage == dealStageIndex || stage == dealStageIndex + 1)
			{// use third card

				// save banker point subtotal (first 2 cards)
				int bkSubTotal = (bankerCardPoints[0] + bankerCardPoints[1]) % 10;
				
				// get player third card point value
				int playerThirdCardPt = -1;
				// The player third card counts only at stage 5, and only when it occupies a seat
				// index above 0. Otherwise it stays -1, so a banker subtotal of 3 to 5 does not
				// draw unless the player stood.
				if (stage == dealStageIndex + 1 && playerCardIndices[2] > 0)
				{
					playerThirdCardPt = playerCardPoints[2];
				}
				
				if (!playerNatural)
				{
					if (bankerPoints >= 0 && bankerPoints <= 5)
					{
						if (playerStands)
						{
							bankerDraws = true;
						}
						else if (bkSubTotal >= 0 && bkSubTotal <= 2)
						{
							bankerDraws = true;
						}
						else if (bkSubTotal == 3)
						{
							if (playerThirdCardPt == 8)
							{
								bankerDraws = false;
							}
							else if (playerThirdCardPt == 0 || playerThirdCardPt == 1 || playerThirdCardPt == 2 || playerThirdCardPt == 3 || playerThirdCardPt == 4 || playerThirdCardPt == 5 || playerThirdCardPt == 6
									|| playerThirdCardPt == 7 || playerThirdCardPt == 9)
							{
								bankerDraws = true;
							}
						}
						else if (bkSubTotal == 4)
						{
							
							if (playerThirdCardPt == 2 || playerThirdCardPt == 3 || playerThirdCardPt == 4 || playerThirdCardPt == 5 || playerThirdCardPt == 6 || playerThirdCardPt == 7)
							{
								bankerDraws = true;
							}
							else if (playerThirdCardPt == 0 || playerThirdCardPt == 1 || playerThirdCardPt == 8 || playerThirdCardPt == 9)
							{
								bankerDraws = false;
							}
						}
						else if (bkSubTotal == 5)
						{
							if (playerThirdCardPt == 4 || playerThirdCardPt == 5 || playerThirdCardPt == 6 || playerThirdCardPt == 7)
							{
								bankerDraws = true;
							}
							else if (playerThirdCardPt == 0 || playerThirdCardPt == 1 || playerThirdCardPt == 2 || playerThirdCardPt == 3 || playerThirdCardPt == 8 || playerThirdCardPt == 9)
							{
								bankerDraws = false;
							}
							
						}
					}
					else if (bankerPoints == 6)
					{// 6 - draws on player third card 6-7
						if (!playerStands)
						{
							if (playerThirdCardPt == 6 || playerThirdCardPt == 7)
							{
								bankerDraws = true;
							}
							else if (playerThirdCardPt == 0 || playerThirdCardPt == 1 || playerThirdCardPt == 2 || playerThirdCardPt == 3 || playerThirdCardPt == 4 || playerThirdCardPt == 5 || playerThirdCardPt == 8
									|| playerThirdCardPt == 9)
							{
								bankerDraws = false;
							}
						}
						else
						{
							bankerDraws = false;
						}
					}
					else if (bankerPoints == 7)
					{// 7
						bankerStands = true;
					}
					else if (bankerPoints == 8 || bankerPoints == 9)
					{// 8-9
						bankerNatural = true;
					}
				}
			}

			if (playerNatural)
			{// player total is 8 or 9: no draw for player or banker
				
				playerDraws = false;
				bankerDraws = false;
			}
			else if (bankerNatural)
			{// banker total is 8 or 9: no draw for player or banker
				
				playerDraws = false;
				bankerDraws = false;
			}
			else if (stage == dealStageIndex)
			{// first draw check: not complete yet
				
				allComplete = false;
			}
			else if (playerDraws || bankerDraws)
			{// a draw is pending
				allComplete = false;
			}

		}

		return allComplete;
		

		
		
	}
	
	
	/**
	 * @category Instantiation
	 */
	public final void allocate()
	{

		this.elapsedSeconds = 0;
		this.startTime = 0;
		if (playerCardPoints == null)
		{
			playerCardPoints = new int[handSize];
		}
		if (playerCardIndices == null)
		{
			playerCardIndices = new int[handSize];
		}
		if (bankerCardPoints == null)
		{
			bankerCardPoints = new int[handSize];
		}
		if (bankerCardIndices == null)
		{
			bankerCardIndices = new int[handSize];
		}
		

		reset();
		
	}
	
	/**
	 * @category State Transition
	 * @param now time in milliseconds
	 * @param delta secs from last frame
	 * @param stage game stage
	 */
	public final void update(int stage, long now, float delta)
	{

		// Restarts the clock on the first frame, or when now goes backwards, so elapsedSeconds is
		// never negative. For example, 1500 ms after start gives 1.5.
		if(startTime == 0 || startTime > now)startTime = now;
		elapsedSeconds = (now - startTime) / 1000f; // sec

		this.stage = stage;
		
		switch (stateOrdinals()[state.ordinal()])
		{

			
			case 1:// E_BACCARAT_RULE_CARD_IDLE:

				if (stage < dealStageIndex)
				{// waiting for bet
					
					// A banker bet takes precedence over a player bet when choosing which hand's
					// third card is flipped by hand.
					if(game.gameController.playController.playingScreen.bets.bankerBet > 0)
					{
						betFocus = BetFocus.E_BET_FOCUS_BANKER;
					}
					else if(game.gameController.playController.playingScreen.bets.playerBet > 0)
					{
						betFocus = BetFocus.E_BET_FOCUS_PLAYER;						
					}
					else
					{
						betFocus = BetFocus.E_BET_FOCUS_NULL;						
					}
						
					
					state = BaccaratRule.E_BACCARAT_RULE_CARD_START_DEAL;
					stepIndex = 0;
				}
				
			break;

			case 2:// E_BACCARAT_RULE_CARD_START_DEAL:

				game.gameController.playController.playingScreen.dealerStatus.phase = DealerPhase.E_DEALER_SHOE;
				
				state = BaccaratRule.E_BACCARAT_RULE_CARD_DEAL_WAIT;
				stepIndex = 0;
				
			break;
			
			
			case 3:// E_BACCARAT_RULE_CARD_DEAL_WAIT:
				
				// update hands in work table
				game.gameController.playController.playingScreen.dealerStatus.playerScore = playerPoints;
				game.gameController.playController.playingScreen.dealerStatus.bankerScore = bankerPoints;

				// check whether all seat cards are in stage state
				CardController dealer = game.gameController.playController.playingScreen.dealer;
				int cardCount = 0;
				for(int i = 0; i < dealer.seatCards.size(); i++)
				{
					Card card = dealer.shoe.getCard(dealer.seatCards.get(i));
					if(card.state == CardState.E_CARD_STAGE) cardCount++;
				}
				// True while any seat card is not yet in stage state. With no seat cards this is
				// false.
				cardsDealing = (cardCount != dealer.seatCards.size());
				
				// choose the next state by stage
				if(stage == dealStageIndex)
				{
					// next state should be a point check
					if(!cardsDealing)
					{
						state = BaccaratRule.E_BACCARAT_RULE_A_POINT;
						stepIndex = 0;
					}
				}
				else if(stage == dealStageIndex + 1)
				{
					// next state for manual flip or point check after last card dealt 
					if(!cardsDealing)
					{
						// At stage 5 the player third card is flipped by hand only when focus is
						// on the player. At stage 6 the same applies to the banker.
						if(betFocus == BetFocus.E_BET_FOCUS_PLAYER)
						{
							state = BaccaratRule.E_BACCARAT_RULE_HIDDEN;
						}
						else
						{
							state = BaccaratRule.E_BACCARAT_RULE_A_POINT;
						}
						stepIndex = 0;
					}
				}
				else if(stage == dealStageIndex + 2)
				{
					// next state for manual flip or point check after last card dealt 
					if(!cardsDealing)
					{
						if(betFocus == BetFocus.E_BET_FOCUS_BANKER)
						{
							state = BaccaratRule.E_BACCARAT_RULE_HIDDEN;
						}
						else
						{
							state = BaccaratRule.E_BACCARAT_RULE_A_POINT;
						}
						stepIndex = 0;
					}
				}
				else
				{// next state should be another deal
					state = BaccaratRule.E_BACCARAT_RULE_CARD_START_DEAL;
					stepIndex = 0;
				}
				
				// check if bingo
				if(state == BaccaratRule.E_BACCARAT_RULE_A_POINT)
				{// check for bingo of 9 points
					
					if(stage == dealStageIndex + 1 && playerPoints > 8)
					{
						game.gameController.playSound(SoundEffect.SND_BINGO.getId());	
					}
					else if(stage == dealStageIndex + 2 && bankerPoints > 8)
					{
						game.gameController.playSound(SoundEffect.SND_BINGO.getId());	
					}
					
				}
				else if(state == BaccaratRule.E_BACCARAT_RULE_HIDDEN)
				{// start hidden card music
					
					game.gameController.playMusic(MusicTrack.MUSIC_HIDDEN_CARD.getId());
					
				}
				
				
			break;
			
			
			case 4:// E_BACCARAT_RULE_HIDDEN:

				if(stepIndex == 0)
				{// start hidden action
					
					
				}
				else if(stepIndex == 1)
				{// activate flip

					Card card = null;
					if (stage == dealStageIndex + 1)
					{// player 3rd card
						
						// Seat index dealStageIndex, which is 4, holds the player third card. The
						// next seat holds the banker third card.
						card = game.gameController.playController.playingScreen.dealer.seats.getCard(dealStageIndex);
					}
					else if (stage == dealStageIndex + 2)
					{// banker 3rd card
						
						card = game.gameController.playController.playingScreen.dealer.seats.getCard(dealStageIndex + 1);
					}
					if(card != null)
					{
						game.gameController.playController.playingScreen.hiddenCard.setCardImageId(card.imageId);
					}
					else
					{
						// The flip waits until the seat card exists.
						stepIndex -= 1;// delay
					}
					
				}
				else if(stepIndex == 2)
				{// check flip done
					
					if(game.gameController.playController.playingScreen.hiddenCard.tryFlipCard())
					{
						
						// update hands in work table
						game.gameController.playController.playingScreen.dealerStatus.playerScore = playerPoints;
						game.gameController.playController.playingScreen.dealerStatus.bankerScore = bankerPoints;
						
						// reset bingo timer
						flipTimer = 0;
						game.gameController.stopMusic(MusicTrack.MUSIC_HIDDEN_CARD.getId());
						
					}
					else
					{
						stepIndex -= 1;// delay
					}
					
				}
				else if(stepIndex == 3)
				{// wait after the flip

					// update hands in work table
					game.gameController.playController.playingScreen.dealerStatus.playerScore = playerPoints;
					game.gameController.playController.playingScreen.dealerStatus.bankerScore = bankerPoints;
					flipTimer += delta;
					if(flipTimer < flipDelay)
					{
						stepIndex -= 1;// delay
					}
					
					
					
				}				
				else if(stepIndex == 4)
				{// delay for draw
					// update hands in work table
					game.gameController.playController.playingScreen.dealerStatus.playerScore = playerPoints;
					game.gameController.playController.playingScreen.dealerStatus.bankerScore = bankerPoints;
					
					// wait while the card shows its back
					Card card = null;
					if (stage == dealStageIndex + 1)
					{// player 3rd card
						
						card = game.gameController.playController.playingScreen.dealer.seats.getCard(dealStageIndex);
					}
					else if (stage == dealStageIndex + 2)
					{// banker 3rd card
						
						card = game.gameController.playController.playingScreen.dealer.seats.getCard(dealStageIndex + 1);
					}
					
					// The state only moves on once the flipped card shows its face.
					if(card != null)
					{
						if(card.faceDown)
						{
							stepIndex -= 1;// delay
						}						
					}
					
					
					
				}
				else
				{
					state = BaccaratRule.E_BACCARAT_RULE_A_POINT;
					stepIndex = 0;
					// check if bingo
					if(state == BaccaratRule.E_BACCARAT_RULE_A_POINT)
					{// check for bingo of 9 points
						
						if(stage == dealStageIndex + 1 && playerPoints > 8)
						{
							game.gameController.playSound(SoundEffect.SND_BINGO.getId());	
						}
						else if(stage == dealStageIndex + 2 && bankerPoints > 8)
						{
							game.gameController.playSound(SoundEffect.SND_BINGO.getId());	
						}
					}
					
				}
								
			break;
						
			
			case 5:// E_BACCARAT_RULE_A_POINT:
				
				if(stepIndex == 0)
				{// first step
					
					
				}
				else if(stepIndex == 1)
				{// determine draw

					// update hands in work table
					game.gameController.playController.playingScreen.dealerStatus.playerScore = playerPoints;
					game.gameController.playController.playingScreen.dealerStatus.bankerScore = bankerPoints;

					// evaluate draw conditions
					evaluateDraw();
					cardTimer = 0;
					
				}
				else
				{
					
					cardTimer += delta;
					// Draws are acted on only after more than 1 s has passed since they were
					// evaluated.
					if(cardTimer > cardDelay)
					{
						
						if(playerDraws && stage == dealStageIndex)
						{
							state = BaccaratRule.E_BACCARAT_RULE_CARD_START_DEAL;
							game.gameController.playSound(SoundEffect.SND_CARD_FOR_PLAYER.getId());
						}
						else
						{
							if(stage == dealStageIndex)
							{// take the stage from the seat card count
								stage = game.gameController.playController.playingScreen.dealer.seats.advance();
								this.stage = stage;
								evaluateDraw();
							}
							if(bankerDraws && stage == dealStageIndex + 1)
							{
								state = BaccaratRule.E_BACCARAT_RULE_CARD_START_DEAL;
								game.gameController.playSound(SoundEffect.SND_CARD_FOR_BANKER.getId());
							}
							else
							{
								
								state = BaccaratRule.E_BACCARAT_RULE_PLAY_RESULT;
							}
						}
						stepIndex = 0;
						
						
								
						
					}
					
				}
				
				
			break;
						
			
			
			case 6:// E_BACCARAT_RULE_PLAY_RESULT:

				if(stepIndex == 0)
				{// start result calculation 
					
					
				}
				else if(stepIndex == 1)
				{//  start result wait
					
					resultTimer = 0;
					holdTimer = 0;
					cardStepTimer = 0;
					cardReturnTimer = 0;
					
				}
				else if(stepIndex == 2)
				{// wait to show result popup
					
					resultTimer += delta;

					if(resultTimer < resultDelay)
					{
						stepIndex -= 1;// delay
					}
					
				}
				else if(stepIndex == 3)
				{// show popup and update money
					
					// Totals are compared after the modulo 10. Equal totals are a tie and a higher
					// total wins.
					if(playerPoints == bankerPoints)
					{// tied hand
						
						result = GameResult.E_RESULT_TIE;
						game.gameController.playSound(SoundEffect.SND_TIE_HAND.getId());	
					}
					else if(playerPoints > bankerPoints)
					{
						result = GameResult.E_RESULT_PLAYER_WIN;
						game.gameController.playSound(SoundEffect.SND_PLAYER_WIN.getId());	
					}
					else if(playerPoints < bankerPoints)
					{
						result = GameResult.E_RESULT_BANKER_WIN;
						game.gameController.playSound(SoundEffect.SND_BANKER_WIN.getId());	
					}
					
					// show result popup
					game.gameController.playController.statsScreen.addResult(result);
					game.gameController.playController.statsScreen.saveStats();
										
					
				}
				else if(stepIndex == 4)
				{// delay hold popup
					
					holdTimer += delta;
					
					if(holdTimer > holdDelay)
					{
						// hold done
					}
					else
					{
						stepIndex -= 1;// delay
					}
					
				}
				else if(stepIndex == 5)
				{// return the cards one by one
					
					// cardReturnTimer also runs while the cards return, so step 6 waits only for
					// whatever remains of the 1.2 s. For example, about 0.6 s of returns leaves
					// about 0.6 s.
					cardReturnTimer += delta;
					cardStepTimer += delta;
										
					// The interval is subtracted rather than zeroed, so leftover time carries over
					// and the pace stays close to one card per 0.1 s even with uneven frames.
					if(cardStepTimer > cardInterval)
					{
						cardStepTimer -= cardInterval;
						
						game.gameController.playController.playingScreen.dealer.dealCard(game.seatOrder[returnedCardCount], -1, game.dealerPosition, game.returnRotation, CardState.E_CARD_BACK);
						returnedCardCount++;
						// The step repeats until seatCount cards have gone back, one per interval,
						// starting from seatOrder[0].
						if(returnedCardCount < game.seatCount) stepIndex -= 1;//delay
					}					
					else
					{
						stepIndex -= 1;// delay
					}
					
				}
				else if(stepIndex == 6)
				{// wait for the card return to finish
					
					
					cardReturnTimer += delta;
					
					if (cardReturnTimer < cardReturnDelay)
					{
						stepIndex -= 1;// delay
					}
					
					
				}
				else
				{// result done
					
					state = BaccaratRule.E_BACCARAT_RULE_CHIP_MOVE;
					stepIndex = 0;
					
				}
				
				
			break;
			
			
			case 7:// E_BACCARAT_RULE_CHIP_MOVE:

				
				if(stepIndex == 0)
				{// first step
					
					
				}
				else if(stepIndex == 1)
				{// setup chip move
					
					BetManager betMgr = game.gameController.playController.playingScreen.bets;
					if (result != GameResult.E_RESULT_NULL)
					{
						betMgr.tieReturn = 0;
						betMgr.bankerReturn = 0;
						betMgr.playerReturn = 0;

						if (result == GameResult.E_RESULT_TIE)
						{
							betMgr.tieReturn = betMgr.tieBet * game.TieOdds;
							betMgr.bankerReturn = 0;
							betMgr.playerReturn = 0;

							betMgr.tieBet = 0;

						}
						else if (result == GameResult.E_RESULT_BANKER_WIN)
						{
							// The banker payout is the hand rate share of the gross win, with
							// integer division. For example, a bet of 100 at odds 1 with rate 95
							// gives possible 100, commission 5 and bankerReturn 95.
							int possible = betMgr.bankerBet * game.BankerOdds;
							betMgr.commission = possible - (possible * game.bankerPayRate / 100);
							betMgr.bankerReturn = possible - betMgr.commission;
							// The losing bets are booked as negative returns. On a tie the banker
							// and player returns stay 0, and only the tie bet is paid and then
							// cleared.
							betMgr.tieReturn = -betMgr.tieBet;
							betMgr.playerReturn = -betMgr.playerBet;

						}
						else if (result == GameResult.E_RESULT_PLAYER_WIN)
						{
							betMgr.playerReturn = betMgr.playerBet * game.PlayerOdds;
							betMgr.tieReturn = -betMgr.tieBet;
							betMgr.bankerReturn = -betMgr.bankerBet;

						}
					}

					// layout chips to move if winning bet
					BetFocus betZone = BetFocus.E_BET_FOCUS_NULL;
					int returnTarget = 0;
					// With a null result the zone stays null and the target stays 0. Otherwise the
					// target is the winning zone's return.
					if ((result == GameResult.E_RESULT_TIE))
					{
						betZone = BetFocus.E_BET_FOCUS_TIE;
						returnTarget = game.gameController.playController.playingScreen.bets.tieReturn;
					}
					else
					{
						returnTarget = 0;
					}
					if ((result == GameResult.E_RESULT_BANKER_WIN))
					{
						betZone = BetFocus.E_BET_FOCUS_BANKER;
						returnTarget = game.gameController.playController.playingScreen.bets.bankerReturn;
					}
					if ((result == GameResult.E_RESULT_PLAYER_WIN))
					{
						betZone = BetFocus.E_BET_FOCUS_PLAYER;
						returnTarget = game.gameController.playController.playingScreen.bets.playerReturn;
					}
					game.gameController.playController.playingScreen.chips.layoutChips(betZone, returnTarget, true, true);

					chipMoveTimer = 0;
					
					
				}
				else if(stepIndex == 2)
				{// start chip move
					
					chipMoveTimer += delta;
					
					if (chipMoveTimer < chipMoveDelay)
					{
						stepIndex -= 1;// delay
					}
					
					
				}
				else if(stepIndex == 3)
				{// paying to player
					
					// set chip move directions
					if (result == GameResult.E_RESULT_TIE)
					{
						game.gameController.playController.playingScreen.chips.setMoveDirections(ChipMove.E_CHIP_MOVE_DOWN, ChipMove.E_CHIP_MOVE_DOWN, ChipMove.E_CHIP_MOVE_DOWN, ChipMove.E_CHIP_MOVE_DOWN);
					}
					else if (result == GameResult.E_RESULT_BANKER_WIN)
					{
						game.gameController.playController.playingScreen.chips.setMoveDirections(ChipMove.E_CHIP_MOVE_UP, ChipMove.E_CHIP_MOVE_DOWN, ChipMove.E_CHIP_MOVE_UP, ChipMove.E_CHIP_MOVE_DOWN);
					}
					else if (result == GameResult.E_RESULT_PLAYER_WIN)
					{
						game.gameController.playController.playingScreen.chips.setMoveDirections(ChipMove.E_CHIP_MOVE_UP, ChipMove.E_CHIP_MOVE_UP, ChipMove.E_CHIP_MOVE_DOWN, ChipMove.E_CHIP_MOVE_DOWN);
					}
				
					// play sound
					game.gameController.playSound(SoundEffect.SND_CHIP_RAKE.getId());	
					
					
				}
				else if(stepIndex == 4)
				{// delay by 1 seconds for move to complete
					
					
					payoutTimer += delta;
					
					if (payoutTimer < payoutDelay)
					{
						stepIndex -= 1;// delay
					}					
					
					
				}
				else if(stepIndex == 5)
				{// put proceeds in money reserve
					
									
					// Stakes and returns go back into money, then all bets are cleared for the
					// next round.
					game.gameController.playController.playingScreen.bets.money += game.gameController.playController.playingScreen.bets.getTotalBet();
					game.gameController.playController.playingScreen.bets.money += game.gameController.playController.playingScreen.bets.getReturnTotal();
					game.gameController.playController.playingScreen.bets.tieBet = 0;
					game.gameController.playController.playingScreen.bets.bankerBet = 0;
					game.gameController.playController.playingScreen.bets.playerBet = 0;
					
					// confirm result
					if (!GD.debugMode)
					{
						ButtonActionMessage actMsg = new ButtonActionMessage(game);
						IntQuad actResult = new IntQuad(game);
						actResult.action = BaccaratAction.BACARA_ACTION_GETRESULT.getCode();
						actMsg.sendButtonAction(actResult);
						game.lobbyConnection.send(actMsg);

					}
					
					
				}
				else if(stepIndex == 6)
				{// delay by 1 seconds for update of betting area
					

					endTimer += delta;
					
					if (endTimer < endDelay)
					{
						stepIndex -= 1;// delay
					}					
					
					
				}
				else
				{// result and update done
					
					state = BaccaratRule.E_BACCARAT_RULE_PLAY_END;
					stepIndex = 0;
					
				}
				

			
			break;
			
			
			
			// This state has no exit of its own. It sets shuffle every frame while stepIndex keeps
			// growing until the wrap below.
			case 8:// E_BACCARAT_RULE_PLAY_END:

				game.gameController.playController.playingScreen.setState(PlayingState.E_PLAYING_SHUFFLE);
				
			break;

			
			case 9:// E_BACCARAT_RULE_JACKPOT_WIN:

				if(stepIndex == 0)
				{// start jackpot action
					
					
				}
				else if(stepIndex == 1)
				{//  start wait timer
					
					jackpotTimer = 0;
					game.gameController.playSound(SoundEffect.SND_JACKPOT.getId());
					
				}
				else 
				{// wait to move to previous state and add jackpot to player account
					
					jackpotTimer += delta;

					// After 7 s, the state and step saved by setState() are restored, one short
					// of the saved step, so the increment at the end of update() leaves the saved
					// step to run next frame.
					if(jackpotTimer > jackpotDuration)
					{// done, restore state
						
						state = previousState;
						stepIndex = savedStepIndex - 1;

						if(game.gameController.playController.playingScreen.dealerStatus.jackpotWin > 0)
						{// add jackpot to player account
							
							// The jackpot is paid once, because the amount is zeroed right after
							// it is credited.
							game.gameController.playController.playingScreen.bets.money += game.gameController.playController.playingScreen.dealerStatus.jackpotWin;
							game.gameController.playController.playingScreen.dealerStatus.jackpotWin = 0;
						}
						
					}
					
				}
				
				
			break;
			
			
		}


		// Every update ends by advancing one step, so a branch that does "stepIndex -= 1" runs
		// again next frame, and an empty branch lasts exactly one frame. A state entered from
		// inside this switch with stepIndex = 0 starts its next frame at step 1. Step 0 runs only
		// after reset() or setState().
		stepIndex++;

		// check for overflow
		if(stepIndex == Integer.MAX_VALUE / 8)
		{
			stepIndex = 0;
		}
		
		
		
	} // end update
	
	/**
	 * Remembers the state and step being interrupted so JACKPOT_WIN can return to them. A second
	 * call before that return overwrites both saved values.
	 */
	public final void setState(BaccaratRule state)
	{
		
		this.previousState = this.state;

		this.state = state;// set state
		savedStepIndex = stepIndex;
		
		if (this.state == BaccaratRule.E_BACCARAT_RULE_HIDDEN)
		{
			jackpotTimer = 0;
		}
		
		stepIndex = 0;// reset step index
		
		
	}
	
	public final void releaseArrays()
	{
		

		if (playerCardPoints != null)
		{
			playerCardPoints = null;
		}
		if (playerCardIndices != null)
		{
			playerCardIndices = null;
		}
		if (bankerCardPoints != null)
		{
			bankerCardPoints = null;
		}
		if (bankerCardIndices != null)
		{
			bankerCardIndices = null;
		}
		
	}
	
	/**
	 * The four hand arrays must exist, so call allocate() again after releaseArrays(). This is the
	 * only place payoutTimer and endTimer return to zero. previousState and savedStepIndex are
	 * left as they are.
	 */
	public final void reset()
	{

		// reset to starting values
		
		this.stepIndex = 0;
		this.elapsedSeconds = 0;
		this.startTime = 0;
		
		cardTimer = 0;// timer before the next action after a point check

		resultTimer = 0;// timer for show result

		holdTimer = 0;// timer for hold state

		cardStepTimer = 0;// timer between returned cards

		cardReturnTimer = 0;// timer for the card return wait

		chipMoveTimer = 0;// timer for chip move

		payoutTimer = 0;// timer for payout time

		endTimer = 0;// timer for ending

		flipTimer = 0;// timer after the hidden card flip

		jackpotTimer = 0;// timer for jackpot display

		this.stage = 0;
		this.cardsDealing = false;

		this.state = BaccaratRule.E_BACCARAT_RULE_CARD_IDLE;// current deal state

		
		for(int i = 0; i < handSize; i++)
		{
			this.playerCardPoints[i] = 0;
			this.playerCardIndices[i] = 0;
		}
		this.playerPoints = 0;
		for(int i = 0; i < handSize; i++)
		{
			this.bankerCardPoints[i] = 0;
			this.bankerCardIndices[i] = 0;
		}
		this.bankerPoints = 0;
		this.result = GameResult.E_RESULT_NULL;
		this.betFocus = BetFocus.E_BET_FOCUS_NULL;
		this.playerStands = false;
		this.playerNatural = false;
		this.bankerStands = false;
		this.bankerNatural = false;
		this.playerDraws = false;
		this.bankerDraws = false;

		returnedCardCount = 0;

		
	}	
	
	/**
	 * Rebuilds both totals from the seat cards. Even seats hold the player hand and odd seats the
	 * banker hand. An empty seat 0 means no cards yet and leaves both totals at 0.
	 */
	public final void computeScores()
	{
		
		playerPoints = 0;
		bankerPoints = 0;
		int pCount = 0;
		int bCount = 0;
		
		{
			
			for(int seat = 0; seat < game.seatCount; seat++)
			{
				
				Card card = game.gameController.playController.playingScreen.dealer.seats.getCard(seat);
				if(seat == 0 && card == null)
				{// no cards dealt yet
					break;
				}
					
			
				if(card != null)
				{
					
					// card rank = (card.row % 52) % 13 + 1
					
					int rank = (card.row % game.cardsPerDeck) % game.cardsPerSuit + 1;
			
					if(seat == 0 || seat == 2 || seat == 4)
					{// player hand
						
						// At most three cards are taken per hand, which matches the three-slot
						// arrays. Note that break leaves the whole seat loop, not just this seat.
						if(pCount > 2)
							break;
						
						// This keeps the rank inside the 14 entries of cardPointValues.
						if(rank <= 13)
						{
							playerCardIndices[pCount] = seat;
							playerCardPoints[pCount] = cardPointValues[rank];
							
							// count only when y is outside 90..270
							if(card.rotation.y < 90.0f || card.rotation.y > 270.0f)
							{
								playerPoints += playerCardPoints[pCount];
							}
							pCount++;
							
						}
					
					}
					else if(seat == 1 || seat == 3 || seat == 5)
					{// banker hand
							
						if(bCount > 2)
							break;
						
						if(rank <= 13)
						{
							bankerCardIndices[bCount] = seat;
							bankerCardPoints[bCount] = cardPointValues[rank];
							
							// count only when y is outside 90..270
							if(card.rotation.y < 90.0f || card.rotation.y > 270.0f)
							{
								bankerPoints += bankerCardPoints[bCount];
							}
							bCount++;
							
						}
					
					}
				
				}
				
			}
		
			// adjust by 10 
			playerPoints = (playerPoints) % 10;
			bankerPoints = (bankerPoints) % 10;
			
			
		}

		
	}

}
