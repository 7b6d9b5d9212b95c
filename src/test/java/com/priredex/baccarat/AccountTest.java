/*
 * Drives login and member join through the real screens with GameHarness, against a GameServer
 * that holds one account with a set coin amount at the start of each test. Tests wait by running
 * frames and then read results from the game's state, its saved preferences and the Robolectric
 * dialog shadows. setUp and tearDown give every test a fresh server and activity, so an account
 * created by join never reaches another test.
 */
package com.priredex.baccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.priredex.baccarat.assets.ButtonId;
import com.priredex.stubs.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Login and member join against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private GameHarness game;

	@Before
	public void setUp() throws Exception {
		game = GameHarness.start();
		// This coin amount is what the lobby test later expects in account.money after login.
		game.server.addAccount("alice", "secret1", 77000);
	}

	@After
	public void tearDown() {
		game.stop();
	}

	private String text(int id) {
		return game.activity.getString(id);
	}

	@Test
	public void loginTakesTheAccountIntoTheLobbyWithItsCoins() {
		game.logIn("alice", "secret1");
		game.reach(PlayState.E_PLAY_LOBBY);
		// Polled for up to 200 frames, because the coins may not be set on the first lobby frame.
		assertTrue(game.runUntil(() -> game.app.account.money == 77000, 200));
		// loginId is held encoded, so it is compared after textEncoder.decode.
		assertEquals("alice", game.app.textEncoder.decode(game.app.account.loginId));
		assertTrue("lobby music plays", lobbyMusic().isPlaying());
		android.content.SharedPreferences saved = game.activity.getSharedPreferences("G.DF_LOGIN_INFO_FILE", 0);
		assertEquals("alice", saved.getString("LoginID", null));
		// Only the ID is kept in the preferences; the password key must be absent.
		assertTrue("the password is not stored", !saved.contains("LoginPW"));
	}

	private android.media.MediaPlayer lobbyMusic() {
		try {
			// MediaPool keeps its players private, so reflection reads the lobby track's player
			// array, and the first player is the one checked.
			java.lang.reflect.Field players = com.priredex.render.audio.MediaPool.class.getDeclaredField("players");
			players.setAccessible(true);
			Object track = game.app.gameController.musicPlayers[com.priredex.baccarat.assets.MusicTrack.LOBBY_BGM.getId()];
			return ((android.media.MediaPlayer[]) players.get(track))[0];
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void aWrongPasswordEndsInTheLoginFailureDialog() {
		game.logIn("alice", "wrong12");
		assertTrue(game.runUntil(() -> text(R.string.LOGIN_FAIL).equals(game.dialogMessage()), 300));
		assertEquals(text(R.string.FAILURE), org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(PlayState.E_PLAY_LOGIN, game.screen());
		game.pressDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(!game.app.loginInProgress);
	}

	@Test
	public void loginFieldsAreCheckedBeforeAnythingIsSent() {
		// Each row is an ID, a password and the dialog text expected: an empty ID, a
		// three-character ID, an empty password and a three-character password, each expected to
		// show its dialog within 5 frames.
		String[][] cases = { { "", "secret1", text(R.string.ID_INPUT) }, { "abc", "secret1", text(R.string.ID_4_20) },
				{ "alice", "", text(R.string.PASSWORD_INPUT) }, { "alice", "abc", text(R.string.PASSWORD_4_12) } };
		for (String[] c : cases) {
			game.logIn(c[0], c[1]);
			game.frames(5);
			assertEquals(c[0] + "/" + c[1], c[2], game.dialogMessage());
			game.pressDialog(AlertDialog.BUTTON_POSITIVE);
			// Cancel then Back must bring back the lobby, because the next logIn first waits for
			// the lobby and fails without it.
			game.tap(ButtonId.E_BTNOBJ_LOGIN_CANCEL);
			game.tap(ButtonId.E_BTNOBJ_MORE_BACK);
		}
	}

	private void join(String id, String password, String confirm, String email) {
		game.reach(PlayState.E_PLAY_LOBBY);
		game.tap(ButtonId.E_BTNOBJ_LOBBY_MYACCOUNT);
		game.tap(ButtonId.E_BTNOBJ_MYACCOUNT_MEMBERJOIN);
		game.reach(PlayState.E_PLAY_MEMBERJOIN);
		// The join form is filled directly through the activity's InputPanel fields, as typing
		// would.
		InputPanel form = game.activity.inputPanel;
		form.joinIdInput.setText(id);
		form.joinPasswordInput.setText(password);
		form.joinPasswordConfirmInput.setText(confirm);
		form.joinEmailInput.setText(email);
		game.tap(ButtonId.E_BTNOBJ_MEMBERJOIN_MEMBERJOIN);
	}

	@Test
	public void memberJoinStoresTheAccountAndFillsTheLoginForm() {
		join("bobby", "pass99", "pass99", "bob@x.io");
		game.reach(PlayState.E_PLAY_LOGIN);
		assertEquals(GameServer.START_COINS, game.server.coinsOf("bobby"));
		game.frames(5);
		// After a join, the login form already holds the new ID and password.
		assertEquals("bobby", game.activity.inputPanel.loginIdInput.getText().toString());
		assertEquals("pass99", game.activity.inputPanel.loginPasswordInput.getText().toString());
	}

	@Test
	public void aTakenIdIsRefusedWithItsDialog() {
		join("alice", "pass99", "pass99", "bob@x.io");
		assertTrue(game.runUntil(() -> text(R.string.ID_DUPLICATE).equals(game.dialogMessage()), 300));
		assertEquals(text(R.string.FAILURE), org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void memberJoinFieldsAreChecked() {
		// The confirmation differs from the password; once it is fixed, a three-character email
		// brings the next check's message.
		join("bobby", "pass99", "pass98", "bob@x.io");
		game.frames(5);
		assertEquals(text(R.string.PASSWORD_MATCH), game.dialogMessage());
		game.pressDialog(AlertDialog.BUTTON_POSITIVE);
		InputPanel form = game.activity.inputPanel;
		form.joinPasswordConfirmInput.setText("pass99");
		form.joinEmailInput.setText("b@x");
		game.tap(ButtonId.E_BTNOBJ_MEMBERJOIN_MEMBERJOIN);
		assertEquals(text(R.string.EMAIL_4), game.dialogMessage());
	}
}
