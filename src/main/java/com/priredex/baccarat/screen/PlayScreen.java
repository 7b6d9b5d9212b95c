/*
 * Runs the play screen of a baccarat table as a per-frame state machine. update moves the current
 * PlayingState through shuffle, background blink, betting and dealing, draw renders the table for
 * that state, and handleTouch and handleClick pass input only to the buttons that state allows.
 * All states share the step counter: setState and startDeal zero it and each update ends by
 * incrementing it, so a state's step-1 branch does one-time setup and its later steps run timers.
 * Setup has an order: init creates the fonts, bets, round, hiddenCard and pingTimer, then
 * bindButtons configures buttons and fonts, creates dealer, dealerStatus and chips, fills the
 * 416-card shoe and calls reset. Outside debug mode, bet actions, deal requests, room exit and a
 * periodic connection check go over lobbyConnection, while debug mode deals locally through
 * startDeal.
 */
package com.priredex.baccarat.screen;

import android.widget.Toast;

import com.priredex.render.graphics.Sprite;
import com.priredex.render.graphics.Vector3;
import com.priredex.render.util.FontStyle;
import com.priredex.render.util.FrameTimer;
import com.priredex.render.util.Graphics;
import com.priredex.render.util.NumberFont;
import com.priredex.render.util.TextAlign;
import com.priredex.baccarat.GD;
import com.priredex.baccarat.ButtonEvent;
import com.priredex.baccarat.ButtonState;
import com.priredex.baccarat.PlayState;
import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.assets.ImageId;
import com.priredex.baccarat.assets.MusicTrack;
import com.priredex.baccarat.assets.SoundEffect;
import com.priredex.baccarat.data.IntQuad;
import com.priredex.baccarat.card.Card;
import com.priredex.baccarat.card.CardState;
import com.priredex.baccarat.chip.BetMoney;
import com.priredex.baccarat.chip.ChipManager;
import com.priredex.baccarat.deal.CardController;
import com.priredex.baccarat.deal.DealerPhase;
import com.priredex.baccarat.deal.DealerState;
import com.priredex.baccarat.view.HiddenCardView;
import com.priredex.baccarat.message.ButtonActionMessage;
import com.priredex.baccarat.message.ClientMessage;
import com.priredex.baccarat.message.CommMessage;
import com.priredex.baccarat.game.BaccaratRule;
import com.priredex.baccarat.game.BetFocus;
import com.priredex.baccarat.game.BetManager;
import com.priredex.baccarat.game.GameResult;
import com.priredex.baccarat.game.RoundController;
import com.priredex.baccarat.network.BaccaratAction;
import com.priredex.baccarat.network.MessageType;

import javax.microedition.khronos.opengles.GL11;

public final class PlayScreen
{
	// init/reset/release 계약으로 보유 리소스를 일관되게 관리한다.
	GD game = null;

	// 현재 상태 안의 단계 카운터로, 매 프레임 update 끝에서 증가한다.
	int step = 0;
	/**
	 * Current table phase, read by update, draw, handleTouch and handleClick and written by
	 * setState and by the transitions inside update.
	 */
	PlayingState state;
	/**
	 * shuffleTimer accumulates the reshuffle pause, and blinkTimer and bgTimer time the focus
	 * blink and the background phase; all three add update's elapsed and are zeroed by reset.
	 */
	float shuffleTimer, blinkTimer, bgTimer;
	/**
	 * Toggled between 0 and 1 by XOR; draw shows the three focus images only while it is 0.
	 */
	int focusBlink;
	/**
	 * Time spent in the CARDOUT phase, compared with game.dealDelay before each card leaves the
	 * shoe.
	 */
	float dealTimer;

	/**
	 * dealer and dealerStatus are created once in bindButtons and are not dropped by release, so a
	 * reopened screen reuses the same shoe and seats.
	 */
	public CardController dealer = null;
	public DealerState dealerStatus = null;

	// 숫자 표시용 폰트는 bindButtons에서 설정하고 release에서 해제한다.
	NumberFont moneyText = null;
	NumberFont betTimeText = null;
	NumberFont cardRemainText = null;
	NumberFont totalBetText = null;
	NumberFont jackpotText = null;
	NumberFont playerScoreText = null;
	NumberFont bankerScoreText = null;
	NumberFont resultWinText = null;
	NumberFont resultLoseText = null;
	NumberFont jackpotWinText = null;

	/**
	 * bets, round and hiddenCard are built by init and discarded by release; chips is built in
	 * bindButtons and survives release.
	 */
	public BetManager bets = null;
	public ChipManager chips = null;
	/**
	 * Checked in shuffle step 2, where a cancel task is posted only if it is non-null.
	 */
	Toast toast = null;
	public RoundController round = null;
	public HiddenCardView hiddenCard = null;
	/**
	 * Drives the connection check in update; reset sets its frame duration.
	 */
	public FrameTimer pingTimer = null;

	/**
	 * Only stores the owner; nothing is allocated until init and bindButtons run.
	 */
	public PlayScreen (GD owner)
	{
		game = owner;
	}

	/**
	 * Called with false by startDeal so that no bet, clear, rebet, deal, max or stats button
	 * reacts while cards are dealt, and with true by bindButtons.
	 */
	private void setBetButtonsEnabled (boolean enabled)
	{
		// 베팅 버튼과 통계 버튼이 사용자 상호작용을 받을 수 있는지 여부를 제어한다.
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_A.getId ()].setEnabled (enabled);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_B.getId ()].setEnabled (enabled);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_C.getId ()].setEnabled (enabled);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_D.getId ()].setEnabled (enabled);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_E.getId ()].setEnabled (enabled);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_CLEAR.getId ()].setEnabled (enabled);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_REBET.getId ()].setEnabled (enabled);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_DEAL.getId ()].setEnabled (enabled);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_MAX.getId ()].setEnabled (enabled);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_STATS.getId ()].setEnabled (enabled);
	}

	/**
	 * Only startDeal disables it, and only outside debug mode; shuffle step 1 and bindButtons
	 * enable it again.
	 */
	private void setBackButtonEnabled (boolean enabled)
	{
		// 나가기 BUTTON이 사용자 상호작용을 받을 수 있는지 여부를 제어한다.
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BACK.getId ()].setEnabled (enabled);
	}

	// 현재 테이블의 최소 베팅 조건을 만족해 딜을 시작할 수 있는지 확인한다.
	private boolean hasValidBet ()
	{
		// A bet counts if banker/player reaches minBet, or tie reaches tieMinBet, for the current
		// tierIndex. A smaller non-zero bet is also accepted when money is below that minimum.
		// With minBet 100, money 60 and a player bet of 50, the deal may start.
		return (bets.getBankerPlayerBet () > 0 && bets.money < game.betLimits.minBet[game.tierIndex])
			|| (bets.tieBet > 0 && bets.money < game.betLimits.minTieBet[game.tierIndex])
			|| (bets.getBankerPlayerBet () >= game.betLimits.minBet[game.tierIndex])
			|| (bets.tieBet >= game.betLimits.minTieBet[game.tierIndex]);
	}

	/**
	 * Each object is built only when its field is null, so init after release recreates just what
	 * release dropped and leaves live objects in place.
	 */
	public final void init ()
	{
		if (moneyText == null) {
			moneyText = new NumberFont (game);
		}
		if (betTimeText == null) {
			betTimeText = new NumberFont (game);
		}
		if (cardRemainText == null) {
			cardRemainText = new NumberFont (game);
		}
		if (totalBetText == null) {
			totalBetText = new NumberFont (game);
		}
		if (jackpotText == null) {
			jackpotText = new NumberFont (game);
		}
		if (playerScoreText == null) {
			playerScoreText = new NumberFont (game);
		}
		if (bankerScoreText == null) {
			bankerScoreText = new NumberFont (game);
		}
		if (resultWinText == null) {
			resultWinText = new NumberFont (game);
		}
		if (resultLoseText == null) {
			resultLoseText = new NumberFont (game);
		}
		if (jackpotWinText == null) {
			jackpotWinText = new NumberFont (game);
		}
		if (bets == null) {
			bets = new BetManager (game);
		}
		if (round == null) {
			round = new RoundController (game);
		}
		if (hiddenCard == null) {
			hiddenCard = new HiddenCardView (game);
		}
		if (pingTimer == null) {
			pingTimer = new FrameTimer ();
		}
	}

	/**
	 * Advances one frame: sends the periodic connection check, runs the branch for the current
	 * state and step, animates the jackpot base image and finally increments step. now feeds
	 * pingTimer and the image animation, while elapsed is the frame delta added to every
	 * accumulating timer.
	 */
	public final void update (long now, float elapsed)
	{
		// 주기적으로 서버에 연결 확인 메시지를 보낸다.
		if (state != PlayingState.E_PLAYING_NULL 
			&& !GD.debugMode) {
			// The check is sent only outside debug mode and when state is not NULL; pingSentTime
			// records the send time.
			if (pingTimer.update (now) == true) {
				// pingSentTime is stamped with wall-clock milliseconds just before the send, and
				// the message carries only its signature.
				game.pingSentTime = System.currentTimeMillis ();
				CommMessage msg = new CommMessage (game);
				msg.signature = MessageType.COMM_MSG_ANTENA_CHECK.getValue ();
				msg.begin (msg.signature);
				game.lobbyConnection.send (msg);
			}
		}

		if (state == PlayingState.E_PLAYING_SHUFFLE) {
			// 셔플: 1단계에서 카드를 다시 준비하고, 이후 단계에서는 타이머로 다음 상태로 넘어간다.
			if (step == 0) {
			}
			else if (step == 1) {
				// Debug mode rebuilds the table locally: seats and seat cards are cleared and the
				// cards restacked before the half-shoe check below.
				if (GD.debugMode) {
					dealer.seats.reset ();
					dealer.seatCards.clear ();
					dealer.stackCards ();

					// cardsRemaining is the remaining-card count: it is reset to 416 on
					// reshuffle, decremented per dealt card and drawn by cardRemainText. In debug
					// mode, a count below 208 (half of the 416-card shoe) sets reshufflePending, which
					// forces the reshuffle just below.
					if (dealerStatus.cardsRemaining < 208) {
						game.reshufflePending = true;
					}
				}
				else {
					// Outside debug mode only the card layout and dealing order are restored, and
					// whether to reshuffle depends on reshufflePending as it already stands.
					dealer.layoutCards ();
					dealer.resetOrder ();
				}

				// Round-scope state is cleared here and again in betting step 1, so leftovers from
				// the previous hand never reach the next betting phase.
				bets.clearBets ();
				dealerStatus.resetRound ();
				chips.clear ();
				round.reset ();
				hiddenCard.resetState ();

				// A reshuffle posts the toast to the main-thread handler, rebuilds and shuffles
				// the shoe, refills cardsRemaining and restarts shuffleTimer; the state stays
				// SHUFFLE so that steps 2 and 3 run the pause.
				if (game.reshufflePending == true) {
					game.mainActivity.handler.post (new CardShuffleToastTask (this));

					dealer.layoutCards ();
					dealer.resetOrder ();
					dealer.shuffle ();

					dealerStatus.cardsRemaining = 416;
					shuffleTimer = 0f;
				}
				else {
					// Without a reshuffle the table goes straight to BG_ONOFF; step is zeroed here
					// and the increment at the end of update makes the next frame run BG_ONOFF
					// step 1.
					state = PlayingState.E_PLAYING_BG_ONOFF;
					step = 0;
					game.gameController.playMusic (MusicTrack.MUSIC_BGM.getId ());
				}
				// Re-enables exit, which startDeal may have disabled for the previous hand.
				setBackButtonEnabled (true);
			}
			else if (step == 2) {
				// 1초가 지날 때까지 이 단계에 머문다.
				shuffleTimer += elapsed;
				// Decrementing step cancels the end-of-frame increment, so step stays 2 until more
				// than 1.0 has accumulated; then the toast is cancelled, the flag cleared, and
				// step reaches 3 on the next frame.
				if (shuffleTimer > 1.0f) {
					if (toast != null) {
						game.mainActivity.handler.post (new ToastCancelTask (this));
					}
					if (game.reshufflePending == true) {
						game.reshufflePending = false;
					}
				} else {
					--step;
				}
			}
			else {
				// 누적 시간이 1.5초를 넘으면 배경 켜기/끄기 상태로 넘어간다.
				shuffleTimer += elapsed;
				// shuffleTimer is not reset between steps 2 and 3, so this branch waits about 0.5
				// more after the toast closes, a 1.5 pause in total.
				if (shuffleTimer > 1.5f) {
					state = PlayingState.E_PLAYING_BG_ONOFF;
					step = 0;
					game.gameController.playMusic (MusicTrack.MUSIC_BGM.getId ());
				}
			}
		}
		else if (state == PlayingState.E_PLAYING_BG_ONOFF) {
			// 배경 켜기/끄기: 포커스 이미지를 0.3초 간격으로 깜빡이고 1.5초 뒤 베팅으로 넘어간다.
			if (step == 0) {
			}
			else if (step == 1) {
				// Step 1 zeroes both timers and the blink phase so every background phase starts
				// with the focus images shown; stats is enabled here because handleTouch forwards
				// it in BG_ONOFF as well as BETTING.
				blinkTimer = 0f;
				bgTimer = 0f;
				focusBlink = 0;
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_STATS.getId ()].setEnabled (true);
			}
			else {
				blinkTimer += elapsed;
				bgTimer += elapsed;

				// Subtracting instead of zeroing keeps the overshoot: blinkTimer 0.32 becomes
				// 0.02, so the blink period does not drift with frame length.
				if (blinkTimer > 0.3f) {
					blinkTimer -= 0.3f;
					focusBlink = focusBlink ^ 1;
				}

				// Entering BETTING with step 0 means the betting setup branch runs on the next
				// frame.
				if (bgTimer > 1.5f) {
					state = PlayingState.E_PLAYING_BETTING;
					step = 0;
					game.gameController.playSound (SoundEffect.SND_BET_DOWN.getId ());
				}
			}
		}
		else if (state == PlayingState.E_PLAYING_BETTING) {
			// 베팅: 1단계에서 버튼을 준비하고, 이후 제한 시간이 지나면 딜을 시작한다.
			if (step == 0) {
			}
			else if (step == 1) {
				bets.clearBets ();
				dealerStatus.resetRound ();
				chips.clear ();
				round.reset ();
				hiddenCard.resetState ();

				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_A.getId ()].setEnabled (true);
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_B.getId ()].setEnabled (true);
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_C.getId ()].setEnabled (true);
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_D.getId ()].setEnabled (true);
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_E.getId ()].setEnabled (true);
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_CLEAR.getId ()].setEnabled (true);

				// Rebet is offered only when the previous total is at least the tier's minimum tie
				// bet and no more than current money; with minTieBet 10, last total 500 and money
				// 300 it is disabled.
				if (game.betLimits.minTieBet[game.tierIndex] <= bets.getLastBetTotal () && bets.getLastBetTotal () <= bets.money) {
					game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_REBET.getId ()].setEnabled (true);
				}
				else {
					game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_REBET.getId ()].setEnabled (false);
				}

				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_DEAL.getId ()].setEnabled (true);
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_MAX.getId ()].setEnabled (true);

				// Setting dealRequested to false unlocks bet clicks and the betting timer for the new
				// round; it is set true once a deal starts.
				game.dealRequested = false;
			}
			else {
				// The countdown advances only while no deal is pending; once dealRequested is set
				// this branch is skipped.
				if (game.dealRequested == false) {
					float oldTime = dealerStatus.betElapsed;
					// 한 프레임에 더하는 시간은 최대 1초로 제한한다.
					if (elapsed > 1) {
						dealerStatus.betElapsed += 1;
					}
					else {
						dealerStatus.betElapsed += elapsed;
					}

					// This fires once, on the frame where the whole-second part of betElapsed
					// changes and the truncated remaining time is 5. With bettingTime 15 that
					// happens when betElapsed crosses 9.0, since (int)(15 - 9.01) = (int)5.99 =
					// 5.
					if ((int) (oldTime) != (int) (dealerStatus.betElapsed)
						&& 5 == (int) (game.bettingTime - dealerStatus.betElapsed)) {
						game.gameController.playSound (SoundEffect.SND_FIVE_SECOND.getId ());
					}

					// Expiry zeroes betElapsed and phaseTime before testing the bet, so both
					// outcomes below start from a cleared timer.
					if (dealerStatus.betElapsed > game.bettingTime) {
						dealerStatus.betElapsed = 0.0f;
						dealerStatus.phaseTime = 0;
						
						if (hasValidBet () == true) {
							game.dealRequested = true;
							game.gameController.playSound (SoundEffect.SND_NOMORE_REBET.getId ());

							if (GD.debugMode) {
								startDeal ();
							}
							else {
								// The deal request goes to the server; this path does not itself
								// switch the state to DEAL.
								ButtonActionMessage msg = new ButtonActionMessage (game);
								IntQuad data = new IntQuad (game);
								data.action = BaccaratAction.BACARA_ACTION_DEAL.getCode ();
								msg.sendButtonAction (data);
								game.lobbyConnection.send (msg);

								// Holding betElapsed at bettingTime makes the countdown show 0
								// once the deal request is sent. It also puts handleTouch inside
								// its blocked window, because the delay is 0. dealRequested being true
								// stops this timer branch from running again.
								dealerStatus.betElapsed = game.bettingTime;
							}
						}
						else {
							// No valid bet restarts the countdown: step set to 1 becomes 2 after
							// the end-of-frame increment, so setup is skipped and betElapsed
							// counts again from 0.
							step = 1;
							game.dealRequested = false;
						}
					}
				}
			}
		}
		else if (state == PlayingState.E_PLAYING_DEAL) {
			// Seat and shoe cursors are read once per frame so the rotation choice and dealCard
			// below use the same seat.
			final int index = dealer.seats.getCursor ();
			final int column = dealer.cursor;

			// In IDLE the round controller drives the hand; chip animation runs only once the
			// round has reached the chip-move rule or a later one.
			if (dealerStatus.phase == DealerPhase.E_DEALER_IDLE) {
				round.update (index, now, elapsed);

				if (round.state.getValue () >= BaccaratRule.E_BACCARAT_RULE_CHIP_MOVE.getValue ()) {
					chips.update (elapsed);
				}
			}
			else if (dealerStatus.phase == DealerPhase.E_DEALER_SHOE) {
				// SHOE lasts one frame and only restarts dealTimer, so every card waits the full
				// dealDelay in CARDOUT.
				dealTimer = 0f;
				dealerStatus.phase = DealerPhase.E_DEALER_CARDOUT;
			}
			else if (dealerStatus.phase == DealerPhase.E_DEALER_CARDOUT) {
				dealTimer += elapsed;
				// The card goes out only after the time accumulated since CARDOUT exceeds
				// dealDelay.
				if (dealTimer > game.dealDelay) {
					Vector3 rotation = game.faceUpRotation;
					// Seat 4 gets squeezeRotation when betFocus is PLAYER, and seat 5 gets it when
					// betFocus is BANKER; every other card uses faceUpRotation.
					if (index == 4) {
						if (round.betFocus == BetFocus.E_BET_FOCUS_PLAYER) {
							rotation = game.squeezeRotation;
						}
					}
					else if (index == 5) {
						if (round.betFocus == BetFocus.E_BET_FOCUS_BANKER) {
							rotation = game.squeezeRotation;
						}
					}

					Vector3 position = dealer.seats.getPosition (index);
					boolean dealCompleted = dealer.dealCard (index, column, position, rotation, CardState.E_CARD_MOVE);
					// If dealCard reports not completed, the phase stays CARDOUT and, with
					// dealTimer still past the delay, the same seat is tried again next frame. A
					// completed card moves both cursors, takes one from cardsRemaining and
					// restarts dealTimer.
					if (dealCompleted == true) {
						dealer.advanceCursor ();
						dealer.seats.advance ();
						--dealerStatus.cardsRemaining;

						dealTimer = 0f;
						dealerStatus.phase = DealerPhase.E_DEALER_SHOEBACK;
					}
				}
			}
			else if (dealerStatus.phase == DealerPhase.E_DEALER_SHOEBACK) {
				// SHOEBACK and IDLEBACK each last exactly one frame before the phase returns to
				// IDLE.
				dealerStatus.phase = DealerPhase.E_DEALER_IDLEBACK;
			}
			else if (dealerStatus.phase == DealerPhase.E_DEALER_IDLEBACK) {
				dealerStatus.phase = DealerPhase.E_DEALER_IDLE;
			}

			// Card motion advances on every DEAL frame whatever the phase, so cards already sent
			// keep moving during IDLE.
			dealer.update (elapsed);
		}

		// The jackpot base animation is advanced in every state, including debug mode, where draw
		// does not show it.
		game.gameController.images[ImageId.IMG_PLAY_JACKPOT_BASE.getId ()].update (now);
		// step wraps to 0 on reaching 268435455, so the int never overflows.
		if (++step == 268435455) {
			step = 0;
		}
	}

	public final void handleTouch (Graphics event, float x, float y)
	{
		float delay = game.bettingTime - dealerStatus.betElapsed;
		// In betting, every touch except the hidden-card overlay is ignored while bettingTime -
		// betElapsed lies in (-1, 0.1). For example, bettingTime 15 and betElapsed 14.95
		// give 0.05, so the tap is dropped. betElapsed pinned at bettingTime after a deal or
		// rebet gives 0 and also blocks.
		if (!(-1 < delay && delay < 0.1f
			&& state == PlayingState.E_PLAYING_BETTING)) {
			// Back is forwarded in every state outside the blocked window, including SHUFFLE and
			// DEAL.
			game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BACK.getId ()].handleTouch (event, x, y);

			// Bet, clear, rebet, deal, max and the three focus areas take touches only during
			// BETTING.
			if (state == PlayingState.E_PLAYING_BETTING) {
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_CLEAR.getId ()].handleTouch (event, x, y);
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_REBET.getId ()].handleTouch (event, x, y);
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_DEAL.getId ()].handleTouch (event, x, y);
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_MAX.getId ()].handleTouch (event, x, y);

				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_TIE_FOCUS.getId ()].handleTouch (event, x, y);
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BANKER_FOCUS.getId ()].handleTouch (event, x, y);
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_PLAYER_FOCUS.getId ()].handleTouch (event, x, y);

				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_A.getId ()].handleTouch (event, x, y);
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_B.getId ()].handleTouch (event, x, y);
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_C.getId ()].handleTouch (event, x, y);
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_D.getId ()].handleTouch (event, x, y);
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_E.getId ()].handleTouch (event, x, y);
			}

			// Stats is reachable in BG_ONOFF as well as BETTING, matching its enabling in BG_ONOFF
			// step 1.
			if (state == PlayingState.E_PLAYING_BG_ONOFF || state == PlayingState.E_PLAYING_BETTING) {
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_STATS.getId ()].handleTouch (event, x, y);
			}
		}

		// The hidden-card overlay sits outside the window check, so it gets touches whenever the
		// round is at the hidden rule during DEAL.
		if (state == PlayingState.E_PLAYING_DEAL) {
			if (round.state.getValue () == BaccaratRule.E_BACCARAT_RULE_HIDDEN.getValue ()) {
				hiddenCard.handleTouch (event, x, y);
			}
		}
	}

	/**
	 * Zeroing step means the new state's first update runs its empty step-0 branch, and its setup
	 * runs on the following frame.
	 */
	public final void setState (PlayingState value)
	{
		state = value;
		step = 0;
	}

	/**
	 * Paints back to front: table and shoe, jackpot, focus highlight, bet buttons, chips, dealt
	 * cards and results, shoe cover, timer and money panels, counters, back and stats, ping and
	 * the limit text. Moving a call changes what covers what; the shoe cover, for example, is
	 * drawn after the top card and the dealt cards.
	 */
	public final void draw (GL11 gl, long now)
	{
		game.gameController.drawImage (gl, ImageId.IMG_PLAY_BG.getId ());
		game.gameController.drawImage (gl, ImageId.IMG_PLAY_SHOE_BASE.getId ());

		if (!game.reshufflePending) {
			// The top card is drawn only while cards remain and reshufflePending is false.
			if (dealerStatus.cardsRemaining > 0) {
				dealer.drawTopCard ();
			}
		}

		// The jackpot panel and its amount are shown only outside debug mode.
		if (!GD.debugMode) {
			game.gameController.drawImage (gl, ImageId.IMG_PLAY_JACKPOT_BASE.getId ());
			game.gameController.drawImage (gl, ImageId.IMG_PLAY_JACKPOT_DOLLAR.getId ());
			jackpotText.drawNumber (gl, dealerStatus.jackpot);
		}

		if (state == PlayingState.E_PLAYING_SHUFFLE) {
		}
		else if (state == PlayingState.E_PLAYING_BG_ONOFF) {
			// The three focus images flash together while focusBlink is 0.
			if (focusBlink == 0) {
				game.gameController.drawImage (gl, ImageId.IMG_PLAY_TIE_FOCUS.getId ());
				game.gameController.drawImage (gl, ImageId.IMG_PLAY_BANKER_FOCUS.getId ());
				game.gameController.drawImage (gl, ImageId.IMG_PLAY_PLAYER_FOCUS.getId ());
			}
		}
		else if (state == PlayingState.E_PLAYING_BETTING) {
			// In betting only the focused area is highlighted; focus NULL, which rebet sets, draws
			// none.
			if (bets.focus == BetFocus.E_BET_FOCUS_TIE) {
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_TIE_FOCUS.getId ()].draw (gl);
			}
			else if (bets.focus == BetFocus.E_BET_FOCUS_BANKER) {
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BANKER_FOCUS.getId ()].draw (gl);
			}
			else if (bets.focus == BetFocus.E_BET_FOCUS_PLAYER) {
				game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_PLAYER_FOCUS.getId ()].draw (gl);
			}
		}

		// The bet row is drawn in every state regardless of the current phase.
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_A.getId ()].draw (gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_B.getId ()].draw (gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_C.getId ()].draw (gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_D.getId ()].draw (gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_E.getId ()].draw (gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_CLEAR.getId ()].draw (gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_REBET.getId ()].draw (gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_DEAL.getId ()].draw (gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_MAX.getId ()].draw (gl);

		// Chips are drawn in every state, after the bet buttons so they sit on top of them.
		chips.draw (gl);

		if (state == PlayingState.E_PLAYING_DEAL) {
			// Score boxes, scores and table cards are shown only while the round is before the
			// chip-move rule.
			if (round.state.getValue () < BaccaratRule.E_BACCARAT_RULE_CHIP_MOVE.getValue ()) {
				game.gameController.drawImage (gl, ImageId.IMG_PLAY_STAGE_LINE.getId ());
				game.gameController.drawImage (gl, ImageId.IMG_PLAY_STAGE_PLAYER_TEXT.getId ());
				game.gameController.drawImage (gl, ImageId.IMG_PLAY_STAGE_PLAYER_SCORE_BOX.getId ());
				game.gameController.drawImage (gl, ImageId.IMG_PLAY_STAGE_BANKER_TEXT.getId ());
				game.gameController.drawImage (gl, ImageId.IMG_PLAY_STAGE_BANKER_SCORE_BOX.getId ());

				playerScoreText.drawNumber (gl, dealerStatus.playerScore);
				bankerScoreText.drawNumber (gl, dealerStatus.bankerScore);

				// 칩 이동 전까지는 테이블 카드를 표시한다.
				dealer.drawAll ();

				if (round.state.getValue () == BaccaratRule.E_BACCARAT_RULE_HIDDEN.getValue ()) {
					hiddenCard.draw (gl);
				}
			}

			// The result banner follows round.result; any other result value draws none.
			if (round.state == BaccaratRule.E_BACCARAT_RULE_PLAY_RESULT) {
				if (round.result == GameResult.E_RESULT_TIE) {
					game.gameController.drawImage (gl, ImageId.IMG_PLAY_RESULT_TIE_WIN.getId ());
				}
				else if (round.result == GameResult.E_RESULT_BANKER_WIN) {
					game.gameController.drawImage (gl, ImageId.IMG_PLAY_RESULT_BANKER_WIN.getId ());
				}
				else if (round.result == GameResult.E_RESULT_PLAYER_WIN) {
					game.gameController.drawImage (gl, ImageId.IMG_PLAY_RESULT_PLAYER_WIN.getId ());
				}
			}

			// During a jackpot win the result banner is kept only when the jackpot rule came
			// straight after the result rule.
			if (round.state == BaccaratRule.E_BACCARAT_RULE_JACKPOT_WIN) {
				if (round.previousState == BaccaratRule.E_BACCARAT_RULE_PLAY_RESULT) {
					if (round.result == GameResult.E_RESULT_TIE) {
						game.gameController.drawImage (gl, ImageId.IMG_PLAY_RESULT_TIE_WIN.getId ());
					}
					else if (round.result == GameResult.E_RESULT_BANKER_WIN) {
						game.gameController.drawImage (gl, ImageId.IMG_PLAY_RESULT_BANKER_WIN.getId ());
					}
					else if (round.result == GameResult.E_RESULT_PLAYER_WIN) {
						game.gameController.drawImage (gl, ImageId.IMG_PLAY_RESULT_PLAYER_WIN.getId ());
					}
				}
			}

			// A negative return total uses the lose font and zero or a positive one the win font;
			// both fonts had hideZeroMark applied in bindButtons.
			if (round.state.getValue () == BaccaratRule.E_BACCARAT_RULE_CHIP_MOVE.getValue ()) {
				if (bets.getReturnTotal () < 0) {
					resultLoseText.drawNumber (gl, bets.getReturnTotal ());
				}
				else {
					resultWinText.drawNumber (gl, bets.getReturnTotal ());
				}
			}
		}

		// This animation is advanced from draw rather than update, and the check sits outside the
		// DEAL test, so the jackpot win shows whenever the round state is jackpot win.
		if (round.state == BaccaratRule.E_BACCARAT_RULE_JACKPOT_WIN) {
			game.gameController.images[ImageId.IMG_PLAY_RESULT_WIN_JACKPOT.getId ()].update (now);
			game.gameController.drawImage (gl, ImageId.IMG_PLAY_RESULT_WIN_JACKPOT.getId ());
			jackpotWinText.drawNumber (gl, dealerStatus.jackpotWin);
		}

		// Drawn after the cards and chips so that it overlaps them at the shoe.
		game.gameController.drawImage (gl, ImageId.IMG_PLAY_SHOE_COVER.getId ());

		// Open timer panel during betting, closed panel in every other state.
		if (state == PlayingState.E_PLAYING_BETTING) {
			game.gameController.drawImage (gl, ImageId.IMG_PLAY_TIME_BASE.getId ());
		}
		else {
			game.gameController.drawImage (gl, ImageId.IMG_PLAY_TIME_BASE_CLOSE.getId ());
		}

		game.gameController.drawImage (gl, ImageId.IMG_PLAY_GAME_MONEY_BASE.getId ());
		game.gameController.drawImage (gl, ImageId.IMG_PLAY_CARD_REMAIN_INFO.getId ());
		game.gameController.drawImage (gl, ImageId.IMG_PLAY_BET_MONEY_INFO.getId ());

		// bets.money already has the stake removed once startDeal has run.
		moneyText.drawNumber (gl, bets.money);

		if (state == PlayingState.E_PLAYING_BETTING) {
			// Adding 0.5 rounds to the nearest second before the int cast, and the clamp keeps the
			// value in [0, bettingTime]. With bettingTime 15, betElapsed 0 gives 15.5,
			// clamped to 15, and 14.7 gives 0.8, shown as 0.
			float second = game.bettingTime - dealerStatus.betElapsed + 0.5f;

			if (second < 0) {
				second = 0;
			}
			else if (second > game.bettingTime) {
				second = game.bettingTime;
			}

			betTimeText.drawNumber (gl, (int) second);
		}

		cardRemainText.drawNumber (gl, dealerStatus.cardsRemaining);
		totalBetText.drawNumber (gl, bets.getTotalBet ());

		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BACK.getId ()].draw (gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_STATS.getId ()].draw (gl);

		if (!GD.debugMode) {
			// The icon frame counts down as pingLevel rises: pingLevel 4 gives frame 0 and
			// pingLevel 1 gives frame 3.
			game.gameController.images[ImageId.IMG_PING.getId ()].frame = 4 - game.pingLevel;
			game.gameController.drawImage (gl, ImageId.IMG_PING.getId ());
		}
		
		// Limit lines start at x 5, y 206 and step down by limitLineHeight in the order Max, Min,
		// TieMax, TieMin, all for the current tierIndex.
		game.gameController.font.setColor (game.highlightColor);
		game.gameController.font.begin ();

		// Locale.US keeps the digit formatting the same on every device locale.
		String label = String.format (java.util.Locale.US, "%s%d", "Max:", game.betLimits.maxBet[game.tierIndex]);
		game.gameController.font.print (gl, label, 5, game.limitLineHeight * 0 + 206);

		label = String.format (java.util.Locale.US, "%s%d", "Min:", game.betLimits.minBet[game.tierIndex]);
		game.gameController.font.print (gl, label, 5, game.limitLineHeight * 1 + 206);

		label = String.format (java.util.Locale.US, "%s%d", "TieMax:", game.betLimits.maxTieBet[game.tierIndex]);
		game.gameController.font.print (gl, label, 5, game.limitLineHeight * 2 + 206);

		label = String.format (java.util.Locale.US, "%s%d", "TieMin:", game.betLimits.minTieBet[game.tierIndex]);
		game.gameController.font.print (gl, label, 5, game.limitLineHeight * 3 + 206);
	}

	/**
	 * This disposes the fonts and drops bets, round, hiddenCard and pingTimer, which init
	 * recreates. dealer, dealerStatus and chips are kept and reused by the next bindButtons.
	 */
	public final void release ()
	{
		if (moneyText != null) {
			moneyText.dispose ();
			moneyText = null;
		}
		if (betTimeText != null) {
			betTimeText.dispose ();
			betTimeText = null;
		}
		if (cardRemainText != null) {
			cardRemainText.dispose ();
			cardRemainText = null;
		}
		if (totalBetText != null) {
			totalBetText.dispose ();
			totalBetText = null;
		}
		if (jackpotText != null) {
			jackpotText.dispose ();
			jackpotText = null;
		}
		if (playerScoreText != null) {
			playerScoreText.dispose ();
			playerScoreText = null;
		}
		if (bankerScoreText != null) {
			bankerScoreText.dispose ();
			bankerScoreText = null;
		}
		if (resultWinText != null) {
			resultWinText.dispose ();
			resultWinText = null;
		}
		if (resultLoseText != null) {
			resultLoseText.dispose ();
			resultLoseText = null;
		}
		if (jackpotWinText != null) {
			jackpotWinText.dispose ();
			jackpotWinText = null;
		}
		// bets has no dispose step, so dropping the reference lets init build a new one.
		bets = null;

		// round releases its arrays here; after init builds a new controller, reset calls
		// round.allocate on it.
		if (round != null) {
			round.releaseArrays ();
			round = null;
		}
		if (hiddenCard != null) {
			hiddenCard.release ();
			hiddenCard = null;
		}
		pingTimer = null;
	}

	/**
	 * This sets up the play buttons and number fonts. It uses the fonts and hiddenCard created
	 * by init, so it must follow init.
	 */
	public final void bindButtons ()
	{
		// 매핑된 BUTTON에 동작(이동/클릭/토글)을 연결해 터치 인식 경계를 만든다.
		game.gameController.setupButton (ButtonId.E_BTNOBJ_PLAY_TIE_FOCUS.getId (), ImageId.IMG_PLAY_TIE_FOCUS.getId (), ButtonEvent.E_BTNEVENT_NONE);
		game.gameController.setupButton (ButtonId.E_BTNOBJ_PLAY_BANKER_FOCUS.getId (), ImageId.IMG_PLAY_BANKER_FOCUS.getId (), ButtonEvent.E_BTNEVENT_NONE);
		game.gameController.setupButton (ButtonId.E_BTNOBJ_PLAY_PLAYER_FOCUS.getId (), ImageId.IMG_PLAY_PLAYER_FOCUS.getId (), ButtonEvent.E_BTNEVENT_NONE);

		// The three focus areas stay enabled for the life of the screen; handleTouch limits them
		// to BETTING instead.
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_TIE_FOCUS.getId ()].enabled = true;
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BANKER_FOCUS.getId ()].enabled = true;
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_PLAYER_FOCUS.getId ()].enabled = true;

		game.gameController.setupButton (ButtonId.E_BTNOBJ_PLAY_BET_CLEAR.getId (), ImageId.IMG_PLAY_BET_CLEAR_BTN.getId (), ButtonEvent.E_BTNEVENT_2IMAGE);
		game.gameController.setupButton (ButtonId.E_BTNOBJ_PLAY_BET_REBET.getId (), ImageId.IMG_PLAY_BET_REBET_BTN.getId (), ButtonEvent.E_BTNEVENT_2IMAGE);
		game.gameController.setupButton (ButtonId.E_BTNOBJ_PLAY_BET_DEAL.getId (), ImageId.IMG_PLAY_BET_DEAL_BTN.getId (), ButtonEvent.E_BTNEVENT_2IMAGE);
		game.gameController.setupButton (ButtonId.E_BTNOBJ_PLAY_BET_MAX.getId (), ImageId.IMG_PLAY_BET_MAX_BTN.getId (), ButtonEvent.E_BTNEVENT_2IMAGE);
		game.gameController.setupBounceButton (ButtonId.E_BTNOBJ_PLAY_BET_A.getId (), ImageId.IMG_PLAY_BET_A_BTN.getId (), ButtonEvent.E_BTNEVENT_MOVE);
		game.gameController.setupBounceButton (ButtonId.E_BTNOBJ_PLAY_BET_B.getId (), ImageId.IMG_PLAY_BET_B_BTN.getId (), ButtonEvent.E_BTNEVENT_MOVE);
		game.gameController.setupBounceButton (ButtonId.E_BTNOBJ_PLAY_BET_C.getId (), ImageId.IMG_PLAY_BET_C_BTN.getId (), ButtonEvent.E_BTNEVENT_MOVE);
		game.gameController.setupBounceButton (ButtonId.E_BTNOBJ_PLAY_BET_D.getId (), ImageId.IMG_PLAY_BET_D_BTN.getId (), ButtonEvent.E_BTNEVENT_MOVE);
		game.gameController.setupBounceButton (ButtonId.E_BTNOBJ_PLAY_BET_E.getId (), ImageId.IMG_PLAY_BET_E_BTN.getId (), ButtonEvent.E_BTNEVENT_MOVE);

		game.gameController.setupButton (ButtonId.E_BTNOBJ_PLAY_BACK.getId (), ImageId.IMG_PLAY_BACK_BTN.getId (), ButtonEvent.E_BTNEVENT_2IMAGE);
		game.gameController.setupBounceButton (ButtonId.E_BTNOBJ_PLAY_STATS.getId (), ImageId.IMG_PLAY_STATS_BTN.getId (), ButtonEvent.E_BTNEVENT_MOVE);

		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_A.getId ()].enabled = false;
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_B.getId ()].enabled = false;
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_C.getId ()].enabled = false;
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_D.getId ()].enabled = false;
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_E.getId ()].enabled = false;
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_MAX.getId ()].enabled = false;

		// Every bet-row button and stats share game.betButtonScale.
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_A.getId ()].data.scale.set (game.betButtonScale);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_B.getId ()].data.scale.set (game.betButtonScale);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_C.getId ()].data.scale.set (game.betButtonScale);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_D.getId ()].data.scale.set (game.betButtonScale);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_E.getId ()].data.scale.set (game.betButtonScale);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_CLEAR.getId ()].data.scale.set (game.betButtonScale);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_REBET.getId ()].data.scale.set (game.betButtonScale);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_DEAL.getId ()].data.scale.set (game.betButtonScale);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_MAX.getId ()].data.scale.set (game.betButtonScale);
		game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_STATS.getId ()].data.scale.set (game.betButtonScale);

		// Every button ends up enabled; betting step 1 and startDeal then switch them for each
		// phase.
		setBetButtonsEnabled (true);
		setBackButtonEnabled (true);
		hiddenCard.enableTouchMove ();

		// 금액/잔액 같은 동적 값은 프레임 갱신 루프에서 주기적으로 반영한다.
		moneyText.setupFromTable (ImageId.IMG_PLAY_GAME_MONEY_NUMBER.getId (), 1.15f, TextAlign.DT_RIGHT.getValue () | TextAlign.DT_TOP.getValue (), FontStyle.E_MYFONT_COMMA);
		moneyText.setCommaOffset (-1.25f, 0f);
		betTimeText.setupFromTable (ImageId.IMG_PLAY_BET_TIME_NUMBER.getId (), 1f, TextAlign.DT_LEFT.getValue () | TextAlign.DT_TOP.getValue (), FontStyle.E_MYFONT_NORMAL);
		cardRemainText.setup (255f, 171f, 455f, ImageId.IMG_PLAY_CARD_REMAIN_NUMBER.getId (), 0.934f, TextAlign.DT_CENTER.getValue () | TextAlign.DT_TOP.getValue (), FontStyle.E_MYFONT_NORMAL);
		totalBetText.setup (220.5f, -23f, 420.5f, ImageId.IMG_PLAY_CARD_REMAIN_NUMBER.getId (), 0.93f, TextAlign.DT_CENTER.getValue () | TextAlign.DT_TOP.getValue (), FontStyle.E_MYFONT_NORMAL);
		jackpotText.setupFromTable (ImageId.IMG_PLAY_JACKPOT_NUMBER.getId (), 1.1688f, TextAlign.DT_RIGHT.getValue () | TextAlign.DT_TOP.getValue (), FontStyle.E_MYFONT_COMMA);
		jackpotText.setCommaOffset (-1.25f, 0f);
		playerScoreText.setup (-25.5f, 149f, 0f, ImageId.IMG_PLAY_STAGE_SCORE_NUMBER.getId (), 0.9375f, TextAlign.DT_LEFT.getValue () | TextAlign.DT_TOP.getValue (), FontStyle.E_MYFONT_NORMAL);
		bankerScoreText.setup (26.5f, 149f, 0f, ImageId.IMG_PLAY_STAGE_SCORE_NUMBER.getId (), 0.9375f, TextAlign.DT_LEFT.getValue () | TextAlign.DT_TOP.getValue (), FontStyle.E_MYFONT_NORMAL);
		resultWinText.setupFromTable (ImageId.IMG_PLAY_RESULT_WIN_NUMBER.getId (), 1.1688f, TextAlign.DT_CENTER.getValue () | TextAlign.DT_TOP.getValue (), FontStyle.E_MYFONT_LEFT_MARK);
		resultWinText.hideZeroMark ();
		resultLoseText.setupFromTable (ImageId.IMG_PLAY_RESULT_LOSE_NUMBER.getId (), 1.1688f, TextAlign.DT_CENTER.getValue () | TextAlign.DT_TOP.getValue (), FontStyle.E_MYFONT_LEFT_MARK);
		resultLoseText.hideZeroMark ();
		jackpotWinText.setupFromTable (ImageId.IMG_PLAY_RESULT_WIN_JACKPOT_NUMBER.getId (), 1.05f, TextAlign.DT_RIGHT.getValue () | TextAlign.DT_TOP.getValue (), FontStyle.E_MYFONT_COMMA);
		jackpotWinText.setCommaOffset (-1.25f, 0f);

		// dealer, dealerStatus and chips are created only once, so a later bindButtons after
		// release reuses them.
		if (dealer == null) {
			dealer = new CardController (game);
			dealer.initialize ();
		}

		if (dealerStatus == null) {
			dealerStatus = new DealerState (game);
		}

		if (chips == null) {
			chips = new ChipManager (game);
		}

		// The shoe is filled only when empty, with 416 cards: i % 52 walks 52 consecutive image
		// ids from IMG_CARD_S_1, so the set repeats eight times, and the card at i 53 uses
		// IMG_CARD_S_1 + 1.
		if (dealer.shoe.getCount () == 0) {
			for (int i = 0; i < 416; ++i) {
				// 카드 객체를 생성하면서 초기 위치/회전/스케일 값을 채운다.
				Card entry = new Card ();
				// row keeps each card's creation order, 0 to 415.
				entry.row = i;
				entry.column = ObjectType.E_OBJECT_CARD.getCode ();
				entry.index = ImageId.IMG_CARD_S_1.getId () + (i % 52);
				entry.visible = true;
				entry.selected = true;

				// imageId equals index, and the sprite for it supplies the frame timer and the
				// height used as the vertical anchor.
				entry.imageId = entry.index;
				Sprite image = game.gameController.images[entry.imageId];
				entry.group = 0;
				entry.frameTimer = image.frameTimer;
				entry.anchorX = 0;
				entry.anchorY = image.getHeight ();
				entry.anchorZ = 0;
				entry.colorMask = -1;
				entry.rotation.set (game.newCardRotation);
				entry.position.set (0f, 0f, 0f);
				entry.scale.set (0f, 0f, 0f);
				entry.alpha = 255f;
				entry.faceDown = true;
				entry.progress = 0f;
				// faceDown is set true just above, so each card starts at newCardRotation with zero
				// scale and position (180, 0, 0).
				if (entry.faceDown == true) {
					entry.position.set (180f, 0f, 0f);
				}
				else {
					entry.position.set (0f, 0f, 0f);
				}
				// Every card starts READY, face down and at zero scale until the dealer moves it.
				entry.state = CardState.E_CARD_READY;

				dealer.shoe.addCard (entry);
			}
		}
		
		// reset uses every object built above and those built by init, so bindButtons must run
		// after init.
		reset ();
	}

	/**
	 * This restores round-start values. Money is 10000 in debug mode, otherwise
	 * account.total.
	 */
	public final void reset ()
	{
		shuffleTimer = 0f;
		blinkTimer = 0f;
		bgTimer = 0f;
		focusBlink = 0;
		// dealer and dealerStatus come from bindButtons, while bets, round, hiddenCard and
		// pingTimer come from init, so reset cannot run before both.
		dealer.reset ();
		dealerStatus.reset ();
		dealTimer = 0.0f;

		bets.reset ();
		chips.reset ();
		round.allocate ();
		hiddenCard.reset ();

		// update sends a connection check each time pingTimer.update reports true.
		pingTimer.setFrameDuration (5.0f);
	
		if (GD.debugMode) {
			bets.money = 10000;
		}
		else {
			bets.money = game.account.money;
		}
	}

	public final void handleClick ()
	{
		// BACK is checked first, then STATS, so a frame with either click never processes bet
		// buttons.
		// Back is read without consuming it, since consuming clears the pressed flag that exitRoom
		// checks. UP lasts two frames, and only on the first is the button still pressed.
		if (game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BACK.getId ()].state == ButtonState.E_BTNSTATE_UP) {
			exitRoom ();
		}
		else if (game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_STATS.getId ()].consumeUpEvent ()) {
			game.gameController.playController.setState (PlayState.E_PLAY_STATS);
		}
		else {
			// Bet input is taken only in BETTING and only before a deal is requested; the else-if
			// chain handles at most one button per frame.
			if (state == PlayingState.E_PLAYING_BETTING) {
				if (game.dealRequested == false) {
					// Focus areas react to either a down or an up event; tie focus is always
					// allowed.
					if (game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_TIE_FOCUS.getId ()].consumeDownEvent ()
						|| game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_TIE_FOCUS.getId ()].consumeUpEvent ()) {
						bets.focus = BetFocus.E_BET_FOCUS_TIE;
					}
					else if (game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BANKER_FOCUS.getId ()].consumeDownEvent ()
						|| game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BANKER_FOCUS.getId ()].consumeUpEvent ()) {
						// Banker and player exclude each other: banker focus is refused once
						// playerBet is non-zero, and player focus once bankerBet is.
						if (bets.playerBet == 0) {
							bets.focus = BetFocus.E_BET_FOCUS_BANKER;
						}
					}
					else if (game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_PLAYER_FOCUS.getId ()].consumeDownEvent ()
						|| game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_PLAYER_FOCUS.getId ()].consumeUpEvent ()) {
						if (bets.bankerBet == 0) {
							bets.focus = BetFocus.E_BET_FOCUS_PLAYER;
						}
					}
					else if (game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_A.getId ()].consumeUpEvent ()) {
						// No chip is placed without a focus; placeBet returns the amount placed,
						// and only a positive result lays chips and plays the sound. Buttons B to
						// E below follow the same pattern with their own amounts.
						if (bets.focus != BetFocus.E_BET_FOCUS_NULL) {
							int result = 0;

							// Only tierIndex 0 to 2 map to a chip set; any other index leaves
							// result at 0 and nothing is placed.
							if (game.tierIndex == 0) {
								result = bets.placeBet (BetMoney.E_BET1_MONEY_A);
							}
							else if (game.tierIndex == 1) {
								result = bets.placeBet (BetMoney.E_BET2_MONEY_A);
							}
							else if (game.tierIndex == 2) {
								result = bets.placeBet (BetMoney.E_BET3_MONEY_A);
							}

							if (result > 0) {
								chips.layoutChips (bets.focus, result, false, false);
								game.gameController.playSound (SoundEffect.SND_CHIP.getId ());
							}
						}
					}
					else if (game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_B.getId ()].consumeUpEvent ()) {
						if (bets.focus != BetFocus.E_BET_FOCUS_NULL) {
							int result = 0;
							if (game.tierIndex == 0) {
								result = bets.placeBet (BetMoney.E_BET1_MONEY_B);
							}
							else if (game.tierIndex == 1) {
								result = bets.placeBet (BetMoney.E_BET2_MONEY_B);
							}
							else if (game.tierIndex == 2) {
								result = bets.placeBet (BetMoney.E_BET3_MONEY_B);
							}

							if (result > 0) {
								chips.layoutChips (bets.focus, result, false, false);
								game.gameController.playSound (SoundEffect.SND_CHIP.getId ());
							}
						}
					}
					else if (game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_C.getId ()].consumeUpEvent ()) {
						if (bets.focus != BetFocus.E_BET_FOCUS_NULL) {
							int result = 0;
							if (game.tierIndex == 0) {
								result = bets.placeBet (BetMoney.E_BET1_MONEY_C);
							}
							else if (game.tierIndex == 1) {
								result = bets.placeBet (BetMoney.E_BET2_MONEY_C);
							}
							else if (game.tierIndex == 2) {
								result = bets.placeBet (BetMoney.E_BET3_MONEY_C);
							}

							if (result > 0) {
								chips.layoutChips (bets.focus, result, false, false);
								game.gameController.playSound (SoundEffect.SND_CHIP.getId ());
							}
						}
					}
					else if (game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_D.getId ()].consumeUpEvent ()) {
						if (bets.focus != BetFocus.E_BET_FOCUS_NULL) {
							int result = 0;
							if (game.tierIndex == 0) {
								result = bets.placeBet (BetMoney.E_BET1_MONEY_D);
							}
							else if (game.tierIndex == 1) {
								result = bets.placeBet (BetMoney.E_BET2_MONEY_D);
							}
							else if (game.tierIndex == 2) {
								result = bets.placeBet (BetMoney.E_BET3_MONEY_D);
							}

							if (result > 0) {
								chips.layoutChips (bets.focus, result, false, false);
								game.gameController.playSound (SoundEffect.SND_CHIP.getId ());
							}
						}
					}
					else if (game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_E.getId ()].consumeUpEvent ()) {
						if (bets.focus != BetFocus.E_BET_FOCUS_NULL) {
							int result = 0;
							if (game.tierIndex == 0) {
								result = bets.placeBet (BetMoney.E_BET1_MONEY_E);
							}
							else if (game.tierIndex == 1) {
								result = bets.placeBet (BetMoney.E_BET2_MONEY_E);
							}
							else if (game.tierIndex == 2) {
								result = bets.placeBet (BetMoney.E_BET3_MONEY_E);
							}

							if (result > 0) {
								chips.layoutChips (bets.focus, result, false, false);
								game.gameController.playSound (SoundEffect.SND_CHIP.getId ());
							}
						}
					}
					else if (game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_CLEAR.getId ()].consumeUpEvent ()) {
						// Clear zeroes the three bets and the chips without changing money, which
						// startDeal deducts only when dealing; outside debug mode the clear action
						// is also sent.
						bets.tieBet = 0;
						bets.bankerBet = 0;
						bets.playerBet = 0;
						chips.reset ();

						if (!GD.debugMode) {
							ButtonActionMessage msg = new ButtonActionMessage (game);
							IntQuad data = new IntQuad (game);
							data.action = BaccaratAction.BACARA_ACTION_CLEAR.getCode ();
							msg.sendButtonAction (data);
							game.lobbyConnection.send (msg);
						}
					}
					else if (game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_REBET.getId ()].consumeUpEvent ()) {
						// Rebet copies the last dealt bets only when their total is non-zero and
						// fits within money; a total above money shows the minimum-bet toast, and
						// a zero total does nothing.
						boolean go = false;
						if (bets.getLastBetTotal () == 0) {
							go = false;
						}
						else if (bets.getLastBetTotal () > bets.money) {
							go = false;
						}
						else {
							bets.tieBet = bets.lastTieBet;
							bets.bankerBet = bets.lastBankerBet;
							bets.playerBet = bets.lastPlayerBet;
							go = true;
						}

						if (go) {
							// Clearing focus stops further chip placement. Setting betElapsed to
							// bettingTime lets the betting timer expire on the next update, so
							// the deal is attempted at once.
							bets.focus = BetFocus.E_BET_FOCUS_NULL;
							dealerStatus.betElapsed = game.bettingTime;

							// In debug mode the chips are laid out here; outside it only the
							// repeat action is sent.
							if (GD.debugMode) {
								chips.layoutChips (BetFocus.E_BET_FOCUS_TIE, bets.tieBet, true, false);
								chips.layoutChips (BetFocus.E_BET_FOCUS_BANKER, bets.bankerBet, true, false);
								chips.layoutChips (BetFocus.E_BET_FOCUS_PLAYER, bets.playerBet, true, false);
							}
							else {
								ButtonActionMessage msg = new ButtonActionMessage (game);
								IntQuad data = new IntQuad (game);
								data.action = BaccaratAction.BACARA_ACTION_REPEAT.getCode ();
								msg.sendButtonAction (data);
								game.lobbyConnection.send (msg);
							}

							game.gameController.playSound (SoundEffect.SND_CHIP.getId ());
						}
						else {
							if (bets.getLastBetTotal () > bets.money) {
								game.mainActivity.handler.post (new BettingMinToastTask (this));
							}
						}
					}
					else if (game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_DEAL.getId ()].consumeUpEvent ()) {
						// This is the same deal start as a timeout; dealRequested blocks a second
						// request.
						if (!game.dealRequested && hasValidBet () == true) {
							dealerStatus.betElapsed = 0.0f;
							dealerStatus.phaseTime = 0;

							game.dealRequested = true;
							game.gameController.playSound (SoundEffect.SND_NOMORE_REBET.getId ());

							if (GD.debugMode) {
								startDeal ();
							}
							else {
								ButtonActionMessage msg = new ButtonActionMessage (game);
								IntQuad data = new IntQuad (game);
								data.action = BaccaratAction.BACARA_ACTION_DEAL.getCode ();
								msg.sendButtonAction (data);
								game.lobbyConnection.send (msg);

								dealerStatus.betElapsed = game.bettingTime;
							}
						}
					}
					else if (game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_MAX.getId ()].consumeUpEvent ()) {
						// placeMaxBet decides the amount for the focused area; chips and both
						// sounds follow only if it placed something.
						if (bets.focus != BetFocus.E_BET_FOCUS_NULL) {
							int result = bets.placeMaxBet ();
							if (result > 0) {
								chips.layoutChips (bets.focus, result, true, false);

								game.gameController.playSound (SoundEffect.SND_CHIP.getId ());
								game.gameController.playSound (SoundEffect.SND_BET_MAX.getId ());
							}
						}
					}
				}
			}

			// While the round is at the hidden rule during DEAL, clicks go to the hidden-card
			// overlay.
			if (state == PlayingState.E_PLAYING_DEAL) {
				if (round.state.getValue () == BaccaratRule.E_BACCARAT_RULE_HIDDEN.getValue ()) {
					hiddenCard.handleClick ();
				}
			}
		}
	}

	/**
	 * Stops the background music, then leaves: debug mode switches straight to the lobby, and
	 * other builds send an out-of-room message.
	 */
	public final void exitRoom ()
	{
		game.gameController.stopMusic (MusicTrack.MUSIC_BGM.getId ());

		if (GD.debugMode) {
			game.gameController.playController.setState (PlayState.E_PLAY_LOBBY);
		}
		else {
			// The message is sent only while the back button's pressed flag is still set, which is
			// why handleClick reads its UP state without consuming it.
			if (game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BACK.getId ()].pressed == true) {
				ClientMessage msg = new ClientMessage (game);
				msg.signature = MessageType.CLIENT_MSG_OUTROOM.getValue ();
				msg.begin (msg.signature);
				game.lobbyConnection.send (msg);
			}
		}
	}

	/**
	 * Starts dealing: records the bets for rebet, takes the stake from money, locks the bet row
	 * and switches to DEAL. Only the debug-mode deal paths in update and handleClick call it.
	 */
	public final void startDeal ()
	{
		step = 0;
		dealer.seats.reset ();

		// These become the values rebet restores and that betting step 1 checks when enabling the
		// rebet button.
		bets.lastTieBet = bets.tieBet;
		bets.lastBankerBet = bets.bankerBet;
		bets.lastPlayerBet = bets.playerBet;
		// Money is deducted once here: with getTotalBet 600 and money 2000, money becomes 1400.
		bets.money -= bets.getTotalBet ();

		setBetButtonsEnabled (false);
		// Exit stays available during the deal in debug mode.
		if (!GD.debugMode) {
			setBackButtonEnabled (false);
		}

		game.gameController.stopMusic (MusicTrack.MUSIC_BGM.getId ());
		// The state is written through playController.playingScreen with step already zeroed
		// above; the DEAL branch in update does not test step.
		game.gameController.playController.playingScreen.state = PlayingState.E_PLAYING_DEAL;
	}
}
