/*
 * Checks startup: loading every image, texture, sound and music track, then logging the device
 * into the lobby with the server's starting coins. A second test points one image at a directory
 * that does not exist while loading runs. That image must stay null, and the game must still reach
 * the lobby.
 */
package com.priredex.baccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.priredex.baccarat.assets.CardData;
import com.priredex.baccarat.assets.ImageId;
import com.priredex.baccarat.assets.ResourceLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private GameHarness game;

	@After
	public void tearDown() {
		if (game != null) {
			game.stop();
		}
	}

	@Test
	public void startLoadsEveryAssetAndLogsTheDeviceIntoTheLobby() throws Exception {
		game = GameHarness.start();
		assertTrue(game.runUntil(() -> game.app.gameController.gamePhase == GamePhase.E_GAME_PLAY, 600));
		for (int i = 0; i < ImageId.IMG_MAX.getId(); i++) {
			assertTrue("image " + i, game.app.gameController.images[i] != null);
		}
		assertEquals(302, game.app.gameController.resourceLoader.getTotalFrames());
		assertTrue(game.gl.texturesMade >= 302);
		// Sound ids are kept in a private map read by reflection, with 29 entries once loading is
		// done.
		assertEquals(29, ((java.util.Map<?, ?>) GameHarness.field(game.app.gameController.soundPlayer, "soundIds")).size());
		for (int i = 0; i < 3; i++) {
			assertTrue("music " + i, game.app.gameController.musicPlayers[i] != null);
		}
		assertTrue(game.runUntil(() -> game.screen() == PlayState.E_PLAY_LOBBY, 500));
		assertEquals(GameServer_START_COINS, game.app.account.money);
	}

	@Test
	public void anImageThatFailsToLoadLeavesTheGamePlayable() throws Exception {
		game = GameHarness.start();
		// The directory is changed as soon as the image table exists, before the lobby is reached,
		// so the load of this image fails.
		assertTrue(game.runUntil(() -> ResourceLoader.getImageCount() > 0, 50));
		CardData image = ResourceLoader.getImage(ImageId.IMG_STATS_P.getId());
		String dir = image.dir;
		image.dir = "Missing/";
		try {
			game.reach(PlayState.E_PLAY_LOBBY);
			assertNull(game.app.gameController.images[ImageId.IMG_STATS_P.getId()]);
		} finally {
			// The image table comes from static calls and is shared by later tests in the process,
			// so the directory is put back in finally.
			image.dir = dir;
		}
	}

	/**
	 * Copies the server's starting coin count, which the first test expects as the account's
	 * balance.
	 */
	private static final int GameServer_START_COINS = com.priredex.stubs.GameServer.START_COINS;
}
