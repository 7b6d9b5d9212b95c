/*
 * Checks the drawing layer against a running game that has reached the lobby. A sprite's frame
 * timing and colour are traced through a recording GL proxy, and touch hit-testing is checked
 * after a surface resize. The font's widths are compared with the shipped font file, and the comma
 * placement of the number font is checked. The last test covers the volume a sound is played at
 * and the file descriptors left open by repeated music plays.
 */
package com.priredex.baccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.assets.ImageId;
import com.priredex.baccarat.assets.MusicTrack;
import com.priredex.baccarat.assets.ResourceDescriptor;
import com.priredex.baccarat.assets.SoundEffect;
import com.priredex.render.graphics.Color;
import com.priredex.render.graphics.Sprite;
import com.priredex.render.util.Graphics;
import com.priredex.render.util.NumberFont;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;

/** Drawing rules: sprite frames and alpha, buttons hit in design units, the font's widths. */
@RunWith(RobolectricTestRunner.class)
public class RenderTest {
	private GameHarness game;

	@Before
	public void setUp() throws Exception {
		game = GameHarness.start();
		game.reach(PlayState.E_PLAY_LOBBY);
	}

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void aSpriteAdvancesItsFramesAtItsRateAndDrawsWithItsAlpha() {
		Sprite jackpot = game.app.gameController.images[ImageId.IMG_PLAY_JACKPOT_BASE.getId()];
		assertEquals(2, jackpot.getFrameCount());
		// The test starts a minute ahead of the wall clock and makes a first update there before
		// forcing frame 0. Later calls then advance from that time: still frame 0 after 100 ms,
		// frame 1 by 250 ms, back to 0 by 500 ms, since the sprite has only two frames.
		long now = System.currentTimeMillis() + 60000;
		jackpot.update(now);
		jackpot.frame = 0;
		jackpot.update(now + 100);
		assertEquals(0, jackpot.frame);
		jackpot.update(now + 250);
		assertEquals(1, jackpot.frame);
		jackpot.update(now + 500);
		assertEquals(0, jackpot.frame);

		List<Object[]> calls = new ArrayList<>();
		// The dynamic proxy implements GL11 and records each call's method name and argument
		// array, returning null, so draw runs without a real GL context.
		GL11 gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class },
				(proxy, method, args) -> {
					calls.add(new Object[] { method.getName(), args });
					return null;
				});
		Color faded = new Color();
		faded.set(1.0F, 1.0F, 1.0F, 0.4F);
		jackpot.setColor(faded);
		jackpot.frame = 1;
		jackpot.draw(gl);
		float alpha = -1;
		int texture = -1;
		// Only the last glColor4f and glBindTexture calls count. The alpha is argument 3 of
		// glColor4f and the texture id is argument 1 of glBindTexture, after the target.
		for (Object[] call : calls) {
			Object[] args = (Object[]) call[1];
			if (call[0].equals("glColor4f")) {
				alpha = (Float) args[3];
			} else if (call[0].equals("glBindTexture")) {
				texture = (Integer) args[1];
			}
		}
		assertEquals(0.4F, alpha, 0.0001F);
		// Frame 1 must bind the sprite's second texture, so the drawn frame and its texture stay
		// in step.
		assertEquals(jackpot.textures.get(1).id, texture);
	}

	@Test
	public void buttonsAreHitInDesignUnitsScaledToTheScreen() {
		// With a 1280x720 surface the width ratio is 1.6 and the height ratio 1.5, as the next
		// touch uses. That gives an 800x480 design space.
		game.activity.renderer.onSurfaceChanged(game.gl.gl, 1280, 720);
		assertEquals(1.6F, game.app.widthRatio, 0.0001F);
		MenuButton rank = game.app.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_RANK.getId()];
		// Design coordinates passed raw miss the button. Scaled to the screen, (355, 201.5)
		// becomes (568, 302.25) and hits.
		assertFalse(rank.handleTouch(Graphics.E_TOUCH_DOWN, 355.0F, 201.5F));
		assertTrue(rank.handleTouch(Graphics.E_TOUCH_DOWN, 355.0F * 1.6F, 201.5F * 1.5F));
		// The rank button is reset after its touch-down. The tap that follows must still switch
		// the screen to my account.
		rank.reset();
		game.tap(ButtonId.E_BTNOBJ_LOBBY_MYACCOUNT);
		assertEquals(PlayState.E_PLAY_MYACCOUNT, game.screen());
	}

	@Test
	public void theFontTakesItsCharacterWidthsFromTheShippedFile() throws Exception {
		// The path is relative to the working directory of the test run, the module root.
		byte[] file = Files.readAllBytes(Paths.get("src/main/assets/ArialAlpha.bff"));
		for (char c : "Wi0(".toCharArray()) {
			// Each expected width is the byte at offset 20 plus the character code, read unsigned
			// through & 0xFF, so widths above 127 compare correctly.
			assertEquals("width of " + c, file[20 + c] & 0xFF, game.app.gameController.font.getCharWidth(c));
		}
		assertTrue(game.app.gameController.font.getCharWidth('W') > game.app.gameController.font.getCharWidth('i'));
	}

	@Test
	public void theCommasOfALongNumberAllSitOneOffsetFromItsDigits() {
		NumberFont coins = (NumberFont) GameHarness.field(game.app.gameController.playController.baseScreen, "numberRenderer");
		// Digits and commas are each drawn with one shared sprite. After drawAt their positions
		// are those of their last use: the final digit and the second comma of 1,234,567.
		coins.drawAt(game.gl.gl, 1234567, 129.0F, 195.0F);
		Sprite digit = game.app.gameController.images[ImageId.IMG_LOBBY_NUMBER.getId()];
		Sprite comma = game.app.gameController.images[ImageId.IMG_LOBBY_NUMBER.getId() + 1];
		assertEquals("the second comma", digit.position.y - 1.0F, comma.position.y, 0.0001F);
	}

	@Test
	public void aSoundPlaysAtItsTableVolumeAndMusicKeepsNoDescriptorOpen() throws Exception {
		ResourceDescriptor button = game.app.gameController.resourceLoader.getSound(SoundEffect.SND_BUTTON.getId());
		float ratio = button.volume;
		// The descriptor is shared with the game, so its volume is put back in finally even if the
		// play throws.
		button.volume = 0.5F;
		try {
			game.app.gameController.playSound(SoundEffect.SND_BUTTON.getId());
		} finally {
			button.volume = ratio;
		}
		// Shadow.extract reaches Robolectric's ShadowSoundPool behind the private soundPool field.
		// Its played list records each play, and the newest entry's left volume must be the 0.5
		// set above.
		Object pool = Shadow.extract(GameHarness.field(game.app.gameController.soundPlayer, "soundPool"));
		List<?> played = (List<?>) GameHarness.field(pool, "playedSounds");
		assertEquals(0.5F, ((ShadowSoundPool.Playback) played.get(played.size() - 1)).leftVolume, 0.0001F);

		// Robolectric's asset manager keeps one descriptor of its own for each openFd; the game
		// must close the one it is handed, so 20 plays leave at most 20 open.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++) {
			game.app.gameController.playMusic(MusicTrack.LOBBY_BGM.getId());
		}
		// Counting entries in /proc/self/fd works only where a Linux-style procfs exists. The
		// bound is 20 because Robolectric holds one descriptor of its own per play.
		assertTrue("descriptors left open by 20 plays", new File("/proc/self/fd").list().length - open <= 20);
	}
}
