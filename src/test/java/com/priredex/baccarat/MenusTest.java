/*
 * Drives the game from its lobby through menu taps, back-key presses and stepped frames, then
 * checks what each action leaves behind. The checks cover the coin count on the lobby screen, the
 * store intent, the URLs loaded into the web view, the coin minimum for a tier and the exit
 * dialog. Each test starts the harness and reaches the lobby before it runs, and stops the harness
 * afterwards. Two tests switch the JVM's default locale, so it is saved and restored around every
 * test.
 */
package com.priredex.baccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.Locale;

import com.priredex.baccarat.assets.ButtonId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lobby and the menus around it, reached from the device login. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	private GameHarness game;
	/**
	 * Captured when the test instance is built, before any test changes the default, so tearDown
	 * can put it back and a Persian locale never carries into the next test in the same process.
	 */
	private final Locale locale = Locale.getDefault();

	@Before
	public void setUp() throws Exception {
		game = GameHarness.start();
		game.reach(PlayState.E_PLAY_LOBBY);
	}

	@After
	public void tearDown() {
		Locale.setDefault(locale);
		game.stop();
	}

	private String pageUrl() {
		// Reads the last URL the web view loaded, as recorded by Robolectric's shadow. The tests
		// check only a prefix of it, because the query continues after "gamecode=100&".
		return shadowOf(game.activity.inputPanel.webView).getLastLoadedUrl();
	}

	@Test
	public void lobbyShowsTheCoinsAndOpensAPromotedGamesStorePage() {
		// A few frames let the lobby screen take up the account balance before its private coins
		// field is read by reflection.
		game.frames(5);
		assertEquals(game.app.account.money, GameHarness.field(game.app.gameController.playController.baseScreen, "coins"));
		game.tap(ButtonId.E_BTNOBJ_LOBBY_VSLOT1);
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		// The first promoted package must give a market: URI. The next check rules out a match
		// that only works because that name is empty.
		assertEquals("market://details?id=" + game.app.promotedPackages[0], intent.getDataString());
		assertTrue(game.app.promotedPackages[0].length() > 0);
	}

	@Test
	public void helpOpensInTheWebViewAndClosesBackToTheLobby() {
		// The prefix check fails if the query's numbers are formatted with the locale's own digits
		// instead of ASCII digits.
		Locale.setDefault(new Locale("fa"));
		game.tap(ButtonId.E_BTNOBJ_LOBBY_HELP);
		game.frames(5);
		assertTrue("ASCII digits under a Persian locale: " + pageUrl(), pageUrl().startsWith(game.app.serverSettings.helpUrl + "?gamecode=100&"));
		assertEquals(View.VISIBLE, game.activity.inputPanel.webLayout.getVisibility());
		game.activity.inputPanel.closeButton.performClick();
		// Thirty frames let the close take effect. Afterwards webLoaded must be cleared, the web
		// layout hidden and the lobby still the current screen.
		game.frames(30);
		assertFalse(game.app.webLoaded);
		assertEquals(View.INVISIBLE, game.activity.inputPanel.webLayout.getVisibility());
		assertEquals(PlayState.E_PLAY_LOBBY, game.screen());
	}

	@Test
	public void moreMenuOpensEachOfItsPages() {
		Locale.setDefault(new Locale("fa"));
		game.tap(ButtonId.E_BTNOBJ_LOBBY_MORE);
		game.reach(PlayState.E_PLAY_MORE);
		// The two arrays pair by index: button i must open page i, so adding a button needs its
		// URL at the same position.
		ButtonId[] buttons = { ButtonId.E_BTNOBJ_MORE_BOARD, ButtonId.E_BTNOBJ_MORE_FREEMONEY, ButtonId.E_BTNOBJ_MORE_SPONSOR,
				ButtonId.E_BTNOBJ_MORE_COUPON };
		String[] pages = { game.app.serverSettings.boardUrl, game.app.serverSettings.freeMoneyUrl, game.app.serverSettings.sponsorUrl,
				game.app.serverSettings.couponUrl };
		for (int i = 0; i < buttons.length; i++) {
			game.tap(buttons[i]);
			game.frames(5);
			assertTrue(pageUrl(), pageUrl().startsWith(pages[i] + "?gamecode=100&"));
			// Each page is closed before the next button is tapped, so each check sees the URL
			// loaded by its own button.
			game.activity.inputPanel.closeButton.performClick();
			game.frames(30);
		}
		game.tap(ButtonId.E_BTNOBJ_MORE_BACK);
		game.reach(PlayState.E_PLAY_LOBBY);
	}

	@Test
	public void aTierNeedsItsCoinMinimum() {
		game.tap(ButtonId.E_BTNOBJ_LOBBY_PLAY);
		game.reach(PlayState.E_PLAY_BETTYPE);
		game.tap(ButtonId.E_BTNOBJ_BETTYPE_PREMIER);
		game.frames(5);
		// The default account falls short of the premier minimum, so a dialog reports the 100000
		// coin minimum through the JOIN_MIN format. Its OK button dismisses it and leaves the
		// bet-type screen active.
		assertEquals(String.format(game.activity.getString(R.string.JOIN_MIN), 100000), game.dialogMessage());
		game.pressDialog(AlertDialog.BUTTON_POSITIVE);
		game.tap(ButtonId.E_BTNOBJ_BETTYPE_EXPERT);
		game.reach(PlayState.E_PLAY_PLAYING);
		// Tier index 1 is the expert tier, which this account is allowed to join.
		assertEquals(1, game.app.tierIndex);
	}

	@Test
	public void backInTheLobbyAsksToExitAndOkExits() {
		game.tap(ButtonId.E_BTNOBJ_LOBBY_MYACCOUNT);
		game.reach(PlayState.E_PLAY_MYACCOUNT);
		// The first back press leaves the my-account screen for the lobby. A second back press in
		// the lobby brings up the exit question instead of leaving at once.
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.reach(PlayState.E_PLAY_LOBBY);
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.frames(3);
		assertEquals(game.activity.getString(R.string.EXIT_WANT), game.dialogMessage());
		game.pressDialog(AlertDialog.BUTTON_POSITIVE);
		// Only the positive button of the exit dialog finishes the activity.
		assertTrue(game.activity.isFinishing());
	}
}
