/*
 * Tests the rules behind a round, one rule per test. The drawing tests build a bare table without
 * assets, lay cards seat by seat, recompute scores and run the A_POINT step to see who draws.
 * Payout runs the CHIP_MOVE step on the live table and measures the balance change, with an
 * optional jackpot inserted before the last step. The other tests cover a card dealt into a taken
 * seat, bet limits set by taps, and the stats road built straight from results.
 */
package com.priredex.baccarat.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.GameController;
import com.priredex.baccarat.GameHarness;
import com.priredex.baccarat.PlayController;
import com.priredex.baccarat.PlayState;
import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.card.Card;
import com.priredex.baccarat.card.CardState;
import com.priredex.baccarat.deal.CardController;
import com.priredex.baccarat.deal.DealerState;
import com.priredex.baccarat.screen.PlayScreen;
import com.priredex.baccarat.screen.StatsEntry;
import com.priredex.baccarat.screen.StatsPanel;
import com.priredex.render.graphics.Vector3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules a round rests on: drawing, naturals, payout, table limits and the stats road. */
@RunWith(RobolectricTestRunner.class)
public class RoundRulesTest {
	private GameHarness game;
	private RoundController round;
	private PlayScreen table;

	@After
	public void tearDown() {
		if (game != null) {
			game.stop();
		}
	}

	/** A bare table: the seats and the round, without the renderer's assets. */
	private void bareTable() {
		GD app = (GD) RuntimeEnvironment.getApplication();
		// The controllers are built in this order so the play screen is registered on the play
		// controller before the round controller is created. The dealer is initialised before any
		// card is laid.
		app.gameController = new GameController(app);
		app.gameController.playController = new PlayController(app);
		table = new PlayScreen(app);
		app.gameController.playController.playingScreen = table;
		table.dealer = new CardController(app);
		table.dealer.initialize();
		table.dealerStatus = new DealerState(app);
		round = new RoundController(app);
	}

	/** Lays a face-up card of the rank (1 ace .. 13 king) on the seat, as a landing card does. */
	private void land(int seat, int rank) {
		Card card = new Card();
		// Rows count from 0, so an ace is row 0 and a king row 12.
		card.row = rank - 1;
		table.dealer.seats.setCard(seat, card);
		// Scores are recomputed after every card, as the deal would do when a card lands.
		round.computeScores();
	}

	/** The A_POINT draw check at the stage (the number of seats dealt). */
	private void pointCheck(int stage) {
		round.state = BaccaratRule.E_BACCARAT_RULE_A_POINT;
		round.stepIndex = 1;
		round.update(stage, 1000L, 0.02F);
	}

	/** Deals player p1 p2 / banker b1 b2, the player's third card p3 if he draws: "P" he drew, "B" the banker draws. */
	private String draws(int p1, int p2, int b1, int b2, int p3) {
		// Seats 0, 2 and 4 hold player cards and seats 1, 3 and 5 banker cards, following the
		// order the cards are dealt.
		table.dealer.seats.reset();
		round.reset();
		land(0, p1);
		land(1, b1);
		land(2, p2);
		land(3, b2);
		pointCheck(4);
		String drew = round.playerDraws ? "P" : "";
		if (round.playerDraws) {
			land(4, p3);
		}
		// The check at stage 5 decides the banker's draw, after any player third card has landed.
		pointCheck(5);
		return drew + (round.bankerDraws ? "B" : "");
	}

	@Test
	public void thirdCardsFollowTheTableau() {
		bareTable();
		// Player 3+3 = 6 stands, and banker 2+3 = 5 draws when the player stood, giving "B".
		assertEquals("player 6 stands, banker 5 draws", "B", draws(3, 3, 2, 3, 0));
		assertEquals("player 7 stands, banker 6 stands", "", draws(3, 4, 3, 3, 0));
		// King + 2 makes player 2, who draws an 8. Banker ace + ace = 2 draws whatever card the
		// player took.
		assertEquals("banker 2 draws on an 8", "PB", draws(13, 2, 1, 1, 8));
		assertEquals("banker 3 stands on an 8", "P", draws(13, 2, 1, 2, 8));
		assertEquals("banker 3 draws on a 9", "PB", draws(13, 2, 1, 2, 9));
		assertEquals("banker 4 stands on an ace", "P", draws(13, 2, 2, 2, 1));
		assertEquals("banker 4 draws on a 2", "PB", draws(13, 2, 2, 2, 2));
		assertEquals("banker 5 stands on a 3", "P", draws(13, 2, 2, 3, 3));
		assertEquals("banker 5 draws on a 4", "PB", draws(13, 2, 2, 3, 4));
		// A 10 counts 0, so a banker 6 stands on it but draws on a player third card of 6.
		assertEquals("banker 6 draws on a 6", "PB", draws(13, 2, 3, 3, 6));
		assertEquals("banker 6 stands on a 10", "P", draws(13, 2, 3, 3, 10));
		assertEquals("banker 7 stands", "P", draws(13, 2, 3, 4, 2));
	}

	@Test
	public void naturalsStand() {
		bareTable();
		// 4+4 = 8 is a natural, so neither side draws against king + queen = 0.
		assertEquals("player 8 against banker 0", "", draws(4, 4, 13, 12, 0));
		assertEquals("banker 9 against player 1", "", draws(13, 1, 4, 5, 0));
		assertEquals("player 9 against banker 8", "", draws(4, 5, 4, 4, 0));
	}

	/**
	 * Settles the bets, already taken from a balance of 10000, through CHIP_MOVE; returns the
	 * balance's change. With jackpot, a jackpot takes the screen just before the credit step.
	 */
	private int settle(GameResult result, int tie, int banker, int player, boolean jackpot) {
		// Bets are taken from 10000 first, so the return is the net change. For a banker win with
		// 1000 on banker and 200 on tie, 8800 gets 1000 + 950 back: 10750, change 750.
		table.bets.money = 10000 - tie - banker - player;
		table.bets.tieBet = tie;
		table.bets.bankerBet = banker;
		table.bets.playerBet = player;
		round.reset();
		round.result = result;
		round.state = BaccaratRule.E_BACCARAT_RULE_CHIP_MOVE;
		// There are six CHIP_MOVE updates. With jackpot set, the state switches to JACKPOT_WIN
		// just before the sixth, and three updates at 8.0 run it before the credit.
		for (int i = 0; i < 6; i++) {
			if (jackpot && i == 5) {
				round.setState(BaccaratRule.E_BACCARAT_RULE_JACKPOT_WIN);
				for (int j = 0; j < 3; j++) {
					round.update(6, 1000L, 8.0F);
				}
			}
			round.update(6, 1000L, 1.0F);
		}
		return table.bets.money - 10000;
	}

	@Test
	public void payoutTakesTheBankerCommissionAndPushesOnATie() throws Exception {
		game = GameHarness.start();
		assertTrue(game.runUntil(() -> game.screen() == PlayState.E_PLAY_LOBBY, 1500));
		table = game.app.gameController.playController.playingScreen;
		round = table.round;
		assertEquals("banker pays 95%, tie lost", 950 - 200, settle(GameResult.E_RESULT_BANKER_WIN, 200, 1000, 0, false));
		assertEquals("player pays 1:1, tie lost", 1000 - 200, settle(GameResult.E_RESULT_PLAYER_WIN, 200, 0, 1000, false));
		// Tie pays 200 + 1600 and returns the 1000 banker bet, so 8800 becomes 11600, a change of
		// 1600.
		assertEquals("tie pays 8:1, banker pushed", 1600, settle(GameResult.E_RESULT_TIE, 200, 1000, 0, false));
		assertEquals("a jackpot leaves the credit to run", 1000, settle(GameResult.E_RESULT_PLAYER_WIN, 0, 0, 1000, true));
	}

	@Test
	public void aCardDealtIntoATakenSeatTakesTheFullSize() throws Exception {
		game = GameHarness.start();
		assertTrue(game.runUntil(() -> game.screen() == PlayState.E_PLAY_LOBBY, 1500));
		CardController dealer = game.app.gameController.playController.playingScreen.dealer;
		Vector3 at = new Vector3();
		// Seats 0 to 5 are filled with order slots 0 to 5. Card 6 then goes into seat 2, which is
		// already taken.
		for (int seat = 0; seat < 6; seat++) {
			dealer.dealCard(seat, seat, at, at, CardState.E_CARD_MOVE);
		}
		assertTrue(dealer.dealCard(2, 6, at, at, CardState.E_CARD_MOVE));
		// The delta of 0 requires the full default scale exactly.
		assertEquals(game.app.defaultScale.x, dealer.shoe.getCard(dealer.order[6]).targetScale.x, 0.0F);
	}

	@Test
	public void betsStopAtTheTableLimits() throws Exception {
		game = GameHarness.start();
		table = game.joinNormalTable();
		game.tap(ButtonId.E_BTNOBJ_PLAY_BANKER_FOCUS);
		game.tap(ButtonId.E_BTNOBJ_PLAY_BET_MAX);
		game.tap(ButtonId.E_BTNOBJ_PLAY_BET_A);
		// Max then bet A must stop at index 0 of the limits for the table joined here.
		assertEquals(game.app.betLimits.maxBet[0], table.bets.bankerBet);
		game.tap(ButtonId.E_BTNOBJ_PLAY_PLAYER_FOCUS);
		// Tapping player focus while a banker bet stands leaves the focus on banker.
		assertEquals("no player bet beside a banker bet", BetFocus.E_BET_FOCUS_BANKER, table.bets.focus);
		game.tap(ButtonId.E_BTNOBJ_PLAY_TIE_FOCUS);
		game.tap(ButtonId.E_BTNOBJ_PLAY_BET_E);
		assertEquals(game.app.betLimits.maxTieBet[0], table.bets.tieBet);
		game.tap(ButtonId.E_BTNOBJ_PLAY_BET_CLEAR);
		assertEquals(0, table.bets.getTotalBet());
	}

	private static String road(StatsPanel stats) {
		StringBuilder cells = new StringBuilder();
		for (int i = 0; i < stats.history.getSize(); i++) {
			// The history is a ring: entries are read from the read index on, wrapping modulo its
			// size.
			StatsEntry entry = (StatsEntry) stats.history.items[(stats.history.getReadIndex() + i) % stats.history.getSize()];
			cells.append(entry.column).append('/').append(entry.row).append(' ');
		}
		return cells.toString().trim();
	}

	@Test
	public void theStatsRoadOpensAColumnPerWinnerAndShiftsTwoAtATime() {
		StatsPanel stats = new StatsPanel((GD) RuntimeEnvironment.getApplication());
		stats.ensureHistory();
		stats.addResult(GameResult.E_RESULT_PLAYER_WIN);
		stats.addResult(GameResult.E_RESULT_TIE);
		stats.addResult(GameResult.E_RESULT_PLAYER_WIN);
		stats.addResult(GameResult.E_RESULT_BANKER_WIN);
		// A player win opens column 1. The tie and the repeated player stack in rows 2 and 3, and
		// the banker opens column 2.
		assertEquals("a player opens column 1; ties and repeats stack", "1/1 1/2 1/3 2/1", road(stats));
		for (int i = 0; i < 14; i++) {
			stats.addResult(i % 2 == 0 ? GameResult.E_RESULT_PLAYER_WIN : GameResult.E_RESULT_BANKER_WIN);
		}
		// Fourteen alternating wins would fill columns 3 to 16. Reaching column 16 shifts
		// everything two left, so the last entry sits in column 14 and column 1 becomes -1.
		assertEquals("column 16 shifts the road two left, banker columns stay even", 14, stats.currentColumn);
		assertTrue(road(stats).startsWith("-1/1 -1/2 -1/3 0/1 1/1"));
		assertTrue(road(stats).endsWith("13/1 14/1"));
	}
}
