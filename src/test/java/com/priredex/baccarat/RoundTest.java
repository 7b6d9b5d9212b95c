/*
 * Plays whole rounds through the frame loop against the harness server and the game's saved
 * statistics. playRound steps frames from the deal to the next betting time, dragging the hidden
 * card whenever the round waits for it, and returns the shown result as text. The round test seeds
 * the server's random source, so the cards are fixed. It then checks the balances on the client
 * and the server, and the two entries saved in the stats preferences. The stats test writes a road
 * into those preferences before the game starts, then checks mark positions and the effect of
 * clearing.
 */
package com.priredex.baccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.assets.ImageId;
import com.priredex.baccarat.game.BaccaratRule;
import com.priredex.baccarat.game.GameResult;
import com.priredex.baccarat.screen.PlayScreen;
import com.priredex.baccarat.screen.StatsPanel;
import com.priredex.render.graphics.Sprite;

import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jobs at the table, as the frame loop drives them with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {
	private GameHarness game;

	@After
	public void tearDown() {
		if (game != null) {
			game.stop();
		}
	}

	private static String state(PlayScreen table) {
		// The table's state field is private and read by reflection. String.valueOf turns the enum
		// into its name for comparison with string literals.
		return String.valueOf(GameHarness.field(table, "state"));
	}

	private static SharedPreferences stats() {
		// This is the same preferences file the game writes its road to, so the tests can seed it
		// and read it back.
		return RuntimeEnvironment.getApplication().getSharedPreferences("G.DF_STATS_INFO_FILE", Context.MODE_PRIVATE);
	}

	/**
	 * Plays a dealt round to the next betting time, dragging the hidden card when the squeeze
	 * waits for it. Returns the result with the scores shown under its banner and the squeezes.
	 */
	private String playRound(PlayScreen table) throws InterruptedException {
		assertTrue(game.runUntil(() -> "E_PLAYING_DEAL".equals(state(table)), 300));
		String shown = null;
		int squeezes = 0;
		// The loop is capped at 3000 frames, so a round that never returns to betting ends with a
		// wrong result string instead of hanging.
		for (int i = 0; i < 3000 && !"E_PLAYING_BETTING".equals(state(table)); i++) {
			if (table.round.state == BaccaratRule.E_BACCARAT_RULE_HIDDEN) {
				// Fifty idle frames prove the hidden state does not move on by itself; only the
				// drag below releases it.
				game.frames(50);
				assertEquals("waits for the drag", BaccaratRule.E_BACCARAT_RULE_HIDDEN, table.round.state);
				game.drag(ButtonId.E_BTNOBJ_PLAY_HIDDEN_CARD, 70, 0);
				assertTrue(game.runUntil(() -> table.round.state != BaccaratRule.E_BACCARAT_RULE_HIDDEN, 200));
				squeezes++;
			}
			// The result and both scores are captured once, on the first frame a result exists.
			if (shown == null && table.round.result != GameResult.E_RESULT_NULL) {
				shown = table.round.result + " " + table.dealerStatus.playerScore + ":" + table.dealerStatus.bankerScore;
			}
			game.frame();
			// Each frame is at least a millisecond apart in wall-clock time.
			Thread.sleep(1);
		}
		game.frames(2);
		return shown + ", squeezes " + squeezes;
	}

	@Test
	public void aRoundDealsSqueezesPaysOutAndARebetPushesOnATie() throws Exception {
		game = GameHarness.start();
		assertTrue(game.runUntil(() -> game.screen() == PlayState.E_PLAY_LOBBY, 1500));
		// This seed makes the server's shoe deal player Q 10 4 / banker K 2 10, then a 3:3 tie.
		((Random) GameHarness.field(game.server, "random")).setSeed(13);
		PlayScreen table = game.joinNormalTable();
		// The login id is kept encoded and must be decoded before the server is asked for its
		// coins.
		String id = game.app.textEncoder.decode(game.app.account.loginId);
		int start = table.bets.money;

		game.tap(ButtonId.E_BTNOBJ_PLAY_PLAYER_FOCUS);
		game.tap(ButtonId.E_BTNOBJ_PLAY_BET_A);
		game.tap(ButtonId.E_BTNOBJ_PLAY_BET_DEAL);
		assertEquals("E_RESULT_PLAYER_WIN 4:2, squeezes 1", playRound(table));
		// The 200 player bet wins 1:1, so the balance rises by 200 and must equal the server's own
		// record.
		assertEquals(start + 200, table.bets.money);
		assertEquals(game.server.coinsOf(id), table.bets.money);

		// Rebet restores the 200 on player and lets the betting timer send the deal.
		game.tap(ButtonId.E_BTNOBJ_PLAY_BET_REBET);
		assertEquals("E_RESULT_TIE 3:3, squeezes 1", playRound(table));
		// A tie pushes the player bet, so the balance stays at start + 200 after the second round.
		assertEquals(start + 200, table.bets.money);
		assertEquals(game.server.coinsOf(id), table.bets.money);

		StatsPanel road = game.app.gameController.playController.statsScreen;
		assertEquals(2, road.history.getSize());
		assertEquals(2, stats().getInt("StatsSize", 0));
		// Results are saved in play order: index 0 is the player win and index 1 is the tie.
		assertEquals(GameResult.E_RESULT_PLAYER_WIN.getValue(), stats().getInt("StatsResult0", 0));
		assertEquals(GameResult.E_RESULT_TIE.getValue(), stats().getInt("StatsResult1", 0));
	}

	@Test
	public void theStatsPanelDrawsTheSavedRoadAndClearsIt() throws Exception {
		int banker = GameResult.E_RESULT_BANKER_WIN.getValue();
		int[] road = { banker, banker, GameResult.E_RESULT_PLAYER_WIN.getValue(), GameResult.E_RESULT_TIE.getValue(), banker };
		// The road is written before GameHarness.start, so the game loads it from the preferences
		// when it starts.
		SharedPreferences.Editor saved = stats().edit().putInt("StatsSize", road.length);
		for (int i = 0; i < road.length; i++) {
			saved.putInt("StatsResult" + i, road[i]);
		}
		saved.commit();
		game = GameHarness.start();
		game.joinNormalTable();

		game.tap(ButtonId.E_BTNOBJ_PLAY_STATS);
		assertEquals(PlayState.E_PLAY_STATS, game.screen());
		// Column 0 banker, 1 player with the tie under it, 2 banker again; row 0 holds the labels.
		Sprite[] images = game.app.gameController.images;
		assertMark(images[ImageId.IMG_STATS_PLAYER_ROUND.getId()], 1, 1);
		assertMark(images[ImageId.IMG_STATS_TIE_SLASH.getId()], 1, 2);
		assertMark(images[ImageId.IMG_STATS_BANKER_ROUND.getId()], 2, 1);
		// The selection mask lies in row 0, over column 2, the column of the latest result.
		assertMark(images[ImageId.IMG_STATS_MASK_SELECTION.getId()], 2, 0);

		game.tap(ButtonId.E_BTNOBJ_STATS_CLEAR);
		assertEquals(0, game.app.gameController.playController.statsScreen.history.getSize());
		// The default of -1 tells a written 0 apart from a missing key, so the clear must really
		// write the size.
		assertEquals(0, stats().getInt("StatsSize", -1));
		game.tap(ButtonId.E_BTNOBJ_STATS_BACK);
		assertEquals(PlayState.E_PLAY_PLAYING, game.screen());
	}

	private static void assertMark(Sprite mark, int column, int row) {
		// A column steps 47.06 to the right from -354 and a row steps 42.75 down from 177.5.
		// Column 1, row 2 is at (-306.94, 92.0).
		assertEquals(-354.0F + column * 47.06F, mark.position.x, 0.01F);
		assertEquals(177.5F - row * 42.75F, mark.position.y, 0.01F);
	}

	@Test
	public void backLeavesTheTableForTheLobby() throws Exception {
		game = GameHarness.start();
		game.joinNormalTable();
		game.tap(ButtonId.E_BTNOBJ_PLAY_BACK);
		// Leaving the table takes frames, so the test waits up to 200 runs for the lobby.
		assertTrue(game.runUntil(() -> game.screen() == PlayState.E_PLAY_LOBBY, 200));
	}
}
