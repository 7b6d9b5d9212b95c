/*
 * Tests coin packs in the shop for an account with a known balance. setUp registers carol on the
 * server with 1000 coins, logs in and waits until the client also shows 1000. One test buys a pack
 * that is never paid and expects an error with both balances unchanged. The other registers an
 * owned purchase first, then opens the shop and waits for the 30000 credit on both sides.
 */
package com.priredex.baccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priredex.baccarat.assets.ButtonId;
import com.priredex.billing.BillingHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Coin packs bought in the shop through the billing stand-in, credited by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private GameHarness game;

	@Before
	public void setUp() throws Exception {
		game = GameHarness.start();
		game.server.addAccount("carol", "secret1", 1000);
		game.logIn("carol", "secret1");
		game.reach(PlayState.E_PLAY_LOBBY);
		// The balance arrives after the lobby is reached, so the test waits for it rather than
		// reading it at once.
		assertTrue(game.runUntil(() -> game.app.account.money == 1000, 200));
	}

	@After
	public void tearDown() {
		game.stop();
	}

	@Test
	public void aPackThatIsNotPaidEndsInTheErrorAndNoCoins() {
		game.tap(ButtonId.E_BTNOBJ_LOBBY_SHOP);
		game.reach(PlayState.E_PLAY_SHOP);
		game.tap(ButtonId.E_BTNOBJ_SHOP_C10K);
		game.frames(10);
		assertTrue(game.dialogMessage(), game.dialogMessage().startsWith("Error: Error purchasing:"));
		assertEquals(1000, game.server.coinsOf("carol"));
		assertEquals(1000, game.app.account.money);
	}

	@Test
	public void anOwnedPurchaseIsConsumedAndCreditedByTheServer() {
		// The owned purchase exists before the shop opens. Opening the shop is what leads to it
		// being consumed and credited here.
		BillingHelper.addOwnedPurchaseForTest(game.activity, "tcoin_30k", "order-7");
		game.tap(ButtonId.E_BTNOBJ_LOBBY_SHOP);
		game.reach(PlayState.E_PLAY_SHOP);
		// 1000 + 30000 = 31000: the server is credited first, then the client's balance follows.
		assertTrue(game.runUntil(() -> game.server.coinsOf("carol") == 31000, 300));
		assertTrue(game.runUntil(() -> game.app.account.money == 31000, 300));
		game.frames(3);
		assertEquals("You have received 30000P in Game Money.", game.dialogMessage());
		game.tap(ButtonId.E_BTNOBJ_SHOP_BACK);
		game.reach(PlayState.E_PLAY_LOBBY);
		game.frames(5);
		// The lobby's coin field must show the new balance after coming back from the shop.
		assertEquals(31000, GameHarness.field(game.app.gameController.playController.baseScreen, "coins"));
	}
}
