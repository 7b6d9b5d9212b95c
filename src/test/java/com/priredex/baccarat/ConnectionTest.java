/*
 * Runs the game once per test: with no server, with a server reporting a version name that has
 * more parts, or with a version-check packet injected in the lobby. Each test checks the dialog
 * that appears and what its OK button does.
 */
package com.priredex.baccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.priredex.baccarat.network.MessageType;
import com.priredex.stubs.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the player sees when the server can't be reached or asks for a newer game. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
	@Test
	public void withNoServerTheStartShowsTheNetworkDialogAndOkGoesToLogin() {
		GameHarness game = GameHarness.startOffline();
		try {
			String message = game.activity.getString(R.string.NETWORK_NOT_USE);
			// The wait's result is ignored, so the assertEquals that follows reports the message
			// actually on screen.
			game.runUntil(() -> message.equals(game.dialogMessage()), 1500);
			assertEquals(message, game.dialogMessage());
			game.pressDialog(AlertDialog.BUTTON_POSITIVE);
			game.reach(PlayState.E_PLAY_LOGIN);
		} finally {
			game.stop();
		}
	}

	@Test
	public void aGateVersionWithMorePartsThanTheGamesShowsTheUpdateDialog() throws Exception {
		// VERSION_NAME is static, so the finally block restores it for tests that run later in the
		// same JVM.
		GameServer.VERSION_NAME = "1.0.0.1";
		try {
			GameHarness game = GameHarness.start();
			try {
				String message = game.activity.getString(R.string.VERSION_FAIL);
				assertTrue(game.runUntil(() -> message.equals(game.dialogMessage()), 600));
			} finally {
				game.stop();
			}
		} finally {
			GameServer.VERSION_NAME = "1.0.0";
		}
	}

	@Test
	public void anOtherGameVersionShowsTheUpdateDialogThatOpensTheStorePage() throws Exception {
		GameHarness game = GameHarness.start();
		try {
			game.reach(PlayState.E_PLAY_LOBBY);
			// A sealed version-check packet is handed straight to dispatchSignal, as if it had
			// arrived from the server.
			byte[] packet = GameServer.seal(MessageType.COMM_MSG_VERSION_CHECK.getValue(), game.app.textEncoder.encodeInt(103), 1);
			game.app.connection.dispatchSignal(MessageType.COMM_MSG_VERSION_CHECK.getValue(), packet.length, packet);
			game.frames(2);
			assertEquals(game.activity.getString(R.string.VERSION_FAIL), game.dialogMessage());
			game.pressDialog(AlertDialog.BUTTON_POSITIVE);
			// OK starts an activity whose data is the game's store page.
			assertEquals("market://details?id=com.priredex.baccarat",
					shadowOf(game.activity).getNextStartedActivity().getDataString());
		} finally {
			game.stop();
		}
	}
}
