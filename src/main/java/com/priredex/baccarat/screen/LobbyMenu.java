/*
 * Lobby screen with six buttons: help, rank, play, more, shop and my account. init registers the
 * buttons with the game controller by id; handleTouch, draw and handleClick then address
 * gameController.buttons by those same ids. Touches and clicks are ignored while game.webLoaded is
 * true, but the buttons are still drawn. handleClick turns released buttons into page loads on the
 * input panel or into play-state changes.
 */
package com.priredex.baccarat.screen;

import com.priredex.render.util.Graphics;
import com.priredex.baccarat.GD;
import com.priredex.baccarat.R;
import com.priredex.baccarat.PlayState;
import com.priredex.baccarat.ButtonEvent;
import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.assets.ImageId;

import javax.microedition.khronos.opengles.GL11;

public final class LobbyMenu {
	GD game = null;

	public LobbyMenu(final GD gm) {
		game = gm;
	}

	public final void init() {
		// Each button gets its normal image and the two-image event type; the rank, play, more,
		// shop and account buttons follow the same pattern.
		game.gameController.setupButton(ButtonId.E_BTNOBJ_LOBBY_HELP.getId(), ImageId.IMG_BTN_LOBBY_HELP_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		game.gameController.setupButton(ButtonId.E_BTNOBJ_LOBBY_RANK.getId(), ImageId.IMG_BTN_LOBBY_RANK_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		game.gameController.setupButton(ButtonId.E_BTNOBJ_LOBBY_PLAY.getId(), ImageId.IMG_BTN_BACCARAT_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		game.gameController.setupButton(ButtonId.E_BTNOBJ_LOBBY_MORE.getId(), ImageId.IMG_BTN_MORE_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		game.gameController.setupButton(ButtonId.E_BTNOBJ_LOBBY_SHOP.getId(), ImageId.IMG_BTN_SHOP_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		game.gameController.setupButton(ButtonId.E_BTNOBJ_LOBBY_MYACCOUNT.getId(), ImageId.IMG_BTN_ACCONT_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);

		// Resetting the flag here lets touches and clicks reach the buttons right after init.
		game.webLoaded = false;
	}

	public final void handleTouch(final Graphics event, final float x, final float y) {
		// While a web page is loaded, the lobby buttons receive no touches at all.
		if (!game.webLoaded) {
			game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_HELP.getId()].handleTouch(event, x, y);
			game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_RANK.getId()].handleTouch(event, x, y);
			game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_PLAY.getId()].handleTouch(event, x, y);
			game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_MORE.getId()].handleTouch(event, x, y);
			game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_SHOP.getId()].handleTouch(event, x, y);
			game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_MYACCOUNT.getId()].handleTouch(event, x, y);
		}
	}

	public final void draw(final GL11 gl) {
		game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_HELP.getId()].draw(gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_RANK.getId()].draw(gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_PLAY.getId()].draw(gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_MORE.getId()].draw(gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_SHOP.getId()].draw(gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_MYACCOUNT.getId()].draw(gl);

		// The version text appears only in E_PLAY_LOBBY, even though the buttons are drawn in
		// every state. For example, a versionName of "1.2" prints "Ver.1.2" at versionTextX,
		// versionTextY in whiteColor.
		if (game.gameController.playController.getCurrentState() == PlayState.E_PLAY_LOBBY) {
			game.gameController.font.setColor(game.whiteColor);
			game.gameController.font.begin();

			final String s = String.format("Ver.%s", game.versionName);

			game.gameController.font.print(gl, s, game.versionTextX, game.versionTextY);
		}
	}

	public final void handleClick() {
		if (!game.webLoaded) {
			// Clicks are handled only when no reply is awaited, unless debugMode bypasses that
			// wait.
			if (GD.debugMode || !game.awaitingReply) {
				// Because of the else-if, when HELP reports true, RANK's consumeUpEvent is not
				// called in this pass.
				if (game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_HELP.getId()].consumeUpEvent()) {
					game.mainActivity.inputPanel.loadHelpPage();
				} else if (game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_RANK.getId()].consumeUpEvent()) {
					game.mainActivity.inputPanel.loadRankPage();
				}

				// This chain is separate from the help and rank one, so a page load and a state
				// change can both happen in one pass. Within it, the first button that reports
				// true wins, in the order play, more, shop, my account.
				if (game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_PLAY.getId()].consumeUpEvent()) {
					game.gameController.playController.setState(PlayState.E_PLAY_BETTYPE);
				} else if (game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_MORE.getId()].consumeUpEvent()) {
					game.gameController.playController.setState(PlayState.E_PLAY_MORE);
				} else if (game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_SHOP.getId()].consumeUpEvent()) {
					game.gameController.playController.setState(PlayState.E_PLAY_SHOP);
				} else if (game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_MYACCOUNT.getId()].consumeUpEvent()) {
					game.gameController.playController.setState(PlayState.E_PLAY_MYACCOUNT);
				}
			}
		}
	}

	public final void confirmExit() {
		// Only shows the EXIT_WANT dialog through the main activity; the screen state is not
		// changed here.
		game.mainActivity.showMessageDialog(R.string.EXIT_WANT);
	}

}
