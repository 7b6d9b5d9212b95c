/*
 * Runs a login form. `init` places the cancel and login buttons and fills the game's `loginId` and
 * `loginPassword` byte buffers from private shared preferences. `handleTouch` and `draw` serve
 * those buttons plus the help, back, more and shop buttons, and `handleClick` acts on one released
 * button. A login click validates the typed ID and password, re-encodes them into the same shared
 * buffers, saves the ID, then starts the server connections and marks a login in progress. Touch
 * and click handling is skipped while `game.webLoaded` is set.
 */
package com.priredex.baccarat.screen;

import android.app.Activity;
import android.content.SharedPreferences;

import com.priredex.render.util.Graphics;
import com.priredex.baccarat.GD;
import com.priredex.baccarat.MainActivity;
import com.priredex.baccarat.R;
import com.priredex.baccarat.PlayState;
import com.priredex.baccarat.ButtonEvent;
import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.assets.ImageId;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL11;

public final class LoginScreen {
	private GD game = null;

	public LoginScreen(final GD gm) {
		game = gm;
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// MEMBER

	public final void init() {
		// Both buttons use the two-image event style and sit at y -121 (-34 - 87), with login 150
		// units right of cancel.
		game.gameController.setupButton(ButtonId.E_BTNOBJ_LOGIN_CANCEL.getId(), ImageId.IMG_BTN_LOGIN_CANCEL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		game.gameController.setupButton(ButtonId.E_BTNOBJ_LOGIN_LOGIN.getId(), ImageId.IMG_BTN_LOGIN_LOGIN.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		game.gameController.buttons[ButtonId.E_BTNOBJ_LOGIN_CANCEL.getId()].setPosition(128.f, -34.f - 87.f);
		game.gameController.buttons[ButtonId.E_BTNOBJ_LOGIN_LOGIN.getId()].setPosition(278.f, -34.f - 87.f);

		{
			// Reads the same preferences file that a login click writes, so an ID saved there
			// comes back on the next `init`.
			MainActivity ma = game.mainActivity;
			SharedPreferences prf = ma.getSharedPreferences("G.DF_LOGIN_INFO_FILE", Activity.MODE_PRIVATE);
			game.autoLogin = prf.getBoolean("LoginAuto", false);
			game.autoLogin = true;
			String s = prf.getString("LoginID", "");
			byte[] b = game.textEncoder.encode(s);
			// Each buffer is zeroed before the copy so bytes of a longer earlier value don't trail
			// the new one; `System.arraycopy` throws if the encoded text is longer than the
			// buffer.
			Arrays.fill(game.loginId, (byte) 0);
			if (b != null) {
				System.arraycopy(b, 0, game.loginId, 0, b.length);
			}
			s = prf.getString("LoginPW", "");
			b = game.textEncoder.encode(s);
			Arrays.fill(game.loginPassword, (byte) 0);
			if (b != null) {
				System.arraycopy(b, 0, game.loginPassword, 0, b.length);
			}
		}
	}

	/**
	 * The help, back, more and shop buttons get the touch first, then the two form buttons.
	 */
	public final void handleTouch(final Graphics event, final float x, final float y) {
		if (!game.webLoaded) {
			game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_HELP.getId()].handleTouch(event, x, y);
			game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_BACK.getId()].handleTouch(event, x, y);
			game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_MORE.getId()].handleTouch(event, x, y);
			game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_SHOP.getId()].handleTouch(event, x, y);

			game.gameController.buttons[ButtonId.E_BTNOBJ_LOGIN_CANCEL.getId()].handleTouch(event, x, y);
			game.gameController.buttons[ButtonId.E_BTNOBJ_LOGIN_LOGIN.getId()].handleTouch(event, x, y);
		}
	}

	/**
	 * Draws the shared buttons, then the form and its two input boxes at y -38 and -72 (34 apart),
	 * and the form buttons last in draw order.
	 */
	public final void draw(final GL11 gl) {
		game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_HELP.getId()].draw(gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_BACK.getId()].draw(gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_MORE.getId()].draw(gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_SHOP.getId()].draw(gl);

		game.gameController.drawImage(gl, ImageId.IMG_LOGIN_FORM.getId());
		game.gameController.drawImageAtY(gl, ImageId.IMG_LOGIN_EDITVIEW_FORM.getId(),  - 38);
		game.gameController.drawImageAtY(gl, ImageId.IMG_LOGIN_EDITVIEW_FORM.getId(),  - 72);

		game.gameController.buttons[ButtonId.E_BTNOBJ_LOGIN_CANCEL.getId()].draw(gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_LOGIN_LOGIN.getId()].draw(gl);
	}

	/**
	 * Buttons are tested in a fixed order and the chain stops at the first consumed release, so
	 * one call acts on at most one button. Outside debug mode nothing is handled while a reply is
	 * awaited.
	 */
	public final void handleClick() {
		if (!game.webLoaded) {
			if (GD.debugMode || !game.awaitingReply) {
				if (game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_HELP.getId()].consumeUpEvent()) {
					game.mainActivity.inputPanel.loadHelpPage();
				} else if (game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_BACK.getId()].consumeUpEvent()) {
					goLobby();
				} else if (game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_MORE.getId()].consumeUpEvent()) {
					game.gameController.playController.setState(PlayState.E_PLAY_MORE);
				} else if (game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_SHOP.getId()].consumeUpEvent()) {
					game.gameController.playController.setState(PlayState.E_PLAY_SHOP);
				} else if (game.gameController.buttons[ButtonId.E_BTNOBJ_LOGIN_CANCEL.getId()].consumeUpEvent()) {
					if (GD.debugMode) {
						game.gameController.playController.setState(PlayState.E_PLAY_MYACCOUNT);
					} else if (!game.awaitingReply) {
						game.gameController.playController.setState(PlayState.E_PLAY_MYACCOUNT);
					}
				} else if (game.gameController.buttons[ButtonId.E_BTNOBJ_LOGIN_LOGIN.getId()].consumeUpEvent()) {
					if (GD.debugMode) {
						game.gameController.playController.setState(PlayState.E_PLAY_LOBBY);
					} else {
						// A lobby connection that exists but has dropped leaves stale flags;
						// clearing them lets the `loginInProgress` check below pass so the player
						// can retry.
						if (game.lobbyConnection != null && !game.lobbyConnection.connected) {
							game.loggedIn = false;
							game.connected = false;
							game.reconnecting = false;
							game.loginInProgress = false;
							game.joinInProgress = false;
							game.awaitingReply = false;
						}
						if (game.loginInProgress) {
							return;
						}

						String namebuff = game.mainActivity.inputPanel.loginIdInput.getText().toString();
						String pwbuff = game.mainActivity.inputPanel.loginPasswordInput.getText().toString();
						// ID must be 4 to 20 characters and password 4 to 12; an empty field gets
						// its own message first, and each failure returns before any buffer is
						// changed. A 3-character ID, for example, shows `ID_4_20`.
						if (namebuff.length() == 0) {
							game.mainActivity.showMessageDialog(R.string.ID_INPUT);
							return;
						} else if (namebuff.length() < 4 || namebuff.length() > 20) {
							game.mainActivity.showMessageDialog(R.string.ID_4_20);
							return;
						}
						if (pwbuff.length() == 0) {
							game.mainActivity.showMessageDialog(R.string.PASSWORD_INPUT);
							return;
						} else if (pwbuff.length() < 4 || pwbuff.length() > 12) {
							game.mainActivity.showMessageDialog(R.string.PASSWORD_4_12);
							return;
						}
						// Only the first 32 bytes are cleared, so both buffers must hold at least
						// 32 bytes.
						Arrays.fill(game.loginId, 0, 32, (byte) 0x00);
						Arrays.fill(game.loginPassword, 0, 32, (byte) 0x00);
						byte[] b = game.textEncoder.encode(namebuff);
						if (b != null) {
							System.arraycopy(b, 0, game.loginId, 0, b.length);

						}
						b = game.textEncoder.encode(pwbuff);
						if (b != null) {
							System.arraycopy(b, 0, game.loginPassword, 0, b.length);

						}
						MainActivity ma = game.mainActivity;
						SharedPreferences prf = ma.getSharedPreferences("G.DF_LOGIN_INFO_FILE", Activity.MODE_PRIVATE);
						SharedPreferences.Editor ed = prf.edit();
						ed.putBoolean("LoginAuto", game.autoLogin);
						// The saved ID is decoded back from the buffer rather than taken from the
						// field text, and the auto-login flag is stored with it.
						ed.putString("LoginID", game.textEncoder.decode(game.loginId));
						// The password is not kept: the form asks for it again, and an older stored one is dropped.
						ed.remove("LoginPW");
						ed.commit();

						// When the game server link is down, all connections are closed and the
						// game server is reconnected; the lobby connect runs on every accepted
						// click.
						if (!game.gameConnection.connected) {
							game.connection.closeConnections();
							if (!GD.debugMode) {
								game.connection.connectGameServer();
							}
						}
						game.connection.connectLobbyServer();
						// Set only after the connect calls; later login clicks return early until
						// it is cleared.
						game.loginInProgress = true;
					}
				}
			}
		}

	}

	public final void goLobby() {
		game.gameController.playController.setState(PlayState.E_PLAY_LOBBY);
	}

}
