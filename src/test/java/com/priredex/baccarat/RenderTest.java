package com.priredex.baccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.assets.ImageId;
import com.priredex.render.graphics.Color;
import com.priredex.render.graphics.Sprite;
import com.priredex.render.util.Graphics;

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
		Sprite jackpot = game.app.renderer.images[ImageId.IMG_PLAY_JACKPOT_BASE.getId()];
		assertEquals(2, jackpot.getFrameCount());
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
		for (Object[] call : calls) {
			Object[] args = (Object[]) call[1];
			if (call[0].equals("glColor4f")) {
				alpha = (Float) args[3];
			} else if (call[0].equals("glBindTexture")) {
				texture = (Integer) args[1];
			}
		}
		assertEquals(0.4F, alpha, 0.0001F);
		assertEquals(jackpot.textures.get(1).id, texture);
	}

	@Test
	public void buttonsAreHitInDesignUnitsScaledToTheScreen() {
		game.activity.renderer.onSurfaceChanged(game.gl.gl, 1280, 720);
		assertEquals(1.6F, game.app.widthRatio, 0.0001F);
		MenuButton rank = game.app.renderer.betButtons[ButtonId.E_BTNOBJ_LOBBY_RANK.getId()];
		assertFalse(rank.handleTouch(Graphics.E_TOUCH_DOWN, 355.0F, 201.5F));
		assertTrue(rank.handleTouch(Graphics.E_TOUCH_DOWN, 355.0F * 1.6F, 201.5F * 1.5F));
		rank.reset();
		game.tap(ButtonId.E_BTNOBJ_LOBBY_MYACCOUNT);
		assertEquals(PlayState.E_PLAY_MYACCOUNT, game.screen());
	}

	@Test
	public void theFontTakesItsCharacterWidthsFromTheShippedFile() throws Exception {
		byte[] file = Files.readAllBytes(Paths.get("src/main/assets/ArialAlpha.bff"));
		for (char c : "Wi0(".toCharArray()) {
			assertEquals("width of " + c, file[20 + c] & 0xFF, game.app.renderer.font.getCharWidth(c));
		}
		assertTrue(game.app.renderer.font.getCharWidth('W') > game.app.renderer.font.getCharWidth('i'));
	}
}
