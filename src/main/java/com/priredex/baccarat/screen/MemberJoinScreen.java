/*
 * Runs a member sign-up form with four input boxes. `init` places its cancel and join buttons,
 * while `handleTouch` and `draw` serve them along with the help, back, more and shop buttons.
 * `handleClick` acts on one released button per call. A join click validates ID, password,
 * confirmation and e-mail, then packs them with device data into a `SecretBundle`. It keeps a copy
 * in `game.joinRecord` and sends a join-member message over the game connection.
 * `game.joinInProgress` keeps a second join from starting while one is pending.
 */
package com.priredex.baccarat.screen;

import com.priredex.render.util.Graphics;
import com.priredex.baccarat.GD;
import com.priredex.baccarat.R;
import com.priredex.baccarat.PlayState;
import com.priredex.baccarat.ButtonEvent;
import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.assets.ImageId;
import com.priredex.baccarat.network.MessageType;
import com.priredex.baccarat.message.SeatInfoMessage;
import com.priredex.baccarat.data.SecretBundle;

import javax.microedition.khronos.opengles.GL11;

public final class MemberJoinScreen {
	private GD game = null;

	public MemberJoinScreen(final GD gm) {
		game = gm;
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// MEMBER

	public final void init() {
		game.gameController.setupButton(ButtonId.E_BTNOBJ_MEMBERJOIN_CANCEL.getId(), ImageId.IMG_BTN_LOGIN_CANCEL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		game.gameController.setupButton(ButtonId.E_BTNOBJ_MEMBERJOIN_MEMBERJOIN.getId(), ImageId.IMG_BTN_MEMBERJOIN_MEMBERJOIN.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		// Buttons sit at y -184 (-34 - 150), below the fourth input box.
		game.gameController.buttons[ButtonId.E_BTNOBJ_MEMBERJOIN_CANCEL.getId()].setPosition(128.f, -34.f - 150.f);
		game.gameController.buttons[ButtonId.E_BTNOBJ_MEMBERJOIN_MEMBERJOIN.getId()].setPosition(278.f, -34.f - 150.f);
	}

	public final void handleTouch(final Graphics event, final float x, final float y) {
		if (!game.webLoaded) {
			game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_HELP.getId()].handleTouch(event, x, y);
			game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_BACK.getId()].handleTouch(event, x, y);
			game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_MORE.getId()].handleTouch(event, x, y);
			game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_SHOP.getId()].handleTouch(event, x, y);

			game.gameController.buttons[ButtonId.E_BTNOBJ_MEMBERJOIN_CANCEL.getId()].handleTouch(event, x, y);
			game.gameController.buttons[ButtonId.E_BTNOBJ_MEMBERJOIN_MEMBERJOIN.getId()].handleTouch(event, x, y);
		}
	}

	public final void draw(final GL11 gl) {
		game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_HELP.getId()].draw(gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_BACK.getId()].draw(gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_MORE.getId()].draw(gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_SHOP.getId()].draw(gl);

		game.gameController.drawImage(gl, ImageId.IMG_MEMBERJOIN_FORM.getId());
		game.gameController.drawImageAtY(gl, ImageId.IMG_LOGIN_EDITVIEW_FORM.getId(),  - 38);
		game.gameController.drawImageAtY(gl, ImageId.IMG_LOGIN_EDITVIEW_FORM.getId(),  - 72);
		// The four input boxes are 34 units apart, at y -38, -72, -106 and -140.
		game.gameController.drawImageAtY(gl, ImageId.IMG_LOGIN_EDITVIEW_FORM.getId(),  - 106);
		game.gameController.drawImageAtY(gl, ImageId.IMG_LOGIN_EDITVIEW_FORM.getId(),  - 140);

		game.gameController.buttons[ButtonId.E_BTNOBJ_MEMBERJOIN_CANCEL.getId()].draw(gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_MEMBERJOIN_MEMBERJOIN.getId()].draw(gl);
	}

	/**
	 * Same order as the login form: the first consumed release wins and the other buttons are not
	 * checked in that call. Outside debug mode nothing is handled while a reply is awaited.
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
				} else if (game.gameController.buttons[ButtonId.E_BTNOBJ_MEMBERJOIN_CANCEL.getId()].consumeUpEvent()) {
					if (GD.debugMode) {
						game.gameController.playController.setState(PlayState.E_PLAY_MYACCOUNT);
					} else if (!game.awaitingReply) {
						game.gameController.playController.setState(PlayState.E_PLAY_MYACCOUNT);
					}
				} else if (game.gameController.buttons[ButtonId.E_BTNOBJ_MEMBERJOIN_MEMBERJOIN.getId()].consumeUpEvent()) {
					// In debug mode a join click is consumed and does nothing.
					if (!GD.debugMode) {
						// Clears stale flags when the lobby link has dropped so the
						// `joinInProgress` check below doesn't block a retry.
						if (game.lobbyConnection != null && !game.lobbyConnection.connected) {
							game.loggedIn = false;
							game.connected = false;
							game.reconnecting = false;
							game.loginInProgress = false;
							game.joinInProgress = false;
							game.awaitingReply = false;
						}
						if (game.joinInProgress) {
							return;
						}
						// Set before validation; every failure path below clears it again before
						// returning.
						game.joinInProgress = true;
						String namebuff = game.mainActivity.inputPanel.joinIdInput.getText().toString();
						String pwbuff = game.mainActivity.inputPanel.joinPasswordInput.getText().toString();
						String rpwbuff = game.mainActivity.inputPanel.joinPasswordConfirmInput.getText().toString();
						String emailbuff = game.mainActivity.inputPanel.joinEmailInput.getText().toString();
						boolean parseFailed = false;
						// Checks run in order and only the first failure is shown: ID 4 to 20
						// characters, password and confirmation 4 to 12, e-mail 4 to 32, then the
						// two passwords must match. A short ID with mismatched passwords therefore
						// reports only the ID.
						if (namebuff.length() < 4 || namebuff.length() > 20) {
							game.mainActivity.showMessageDialog(R.string.ID_4_20);
							parseFailed = true;
						} else if (pwbuff.length() < 4 || pwbuff.length() > 12) {
							game.mainActivity.showMessageDialog(R.string.PASSWORD_4_12);
							parseFailed = true;
						} else if (rpwbuff.length() < 4 || rpwbuff.length() > 12) {
							game.mainActivity.showMessageDialog(R.string.PASSWORD_CONFIRM_4);
							parseFailed = true;
						} else if (emailbuff.length() < 4) {
							game.mainActivity.showMessageDialog(R.string.EMAIL_4);
							parseFailed = true;
						} else if (emailbuff.length() > 32) {
							game.mainActivity.showMessageDialog(R.string.EMAIL_LONG);
							parseFailed = true;

						} else if (!pwbuff.equals(rpwbuff)) {
							game.mainActivity.showMessageDialog(R.string.PASSWORD_MATCH);
							parseFailed = true;
						}
						if (parseFailed) {
							game.joinInProgress = false;
							return;
						}
						// the e-mail field also carries the device info after "|A"
						String strdev = String.format("%s|A%s", emailbuff, game.mainActivity.getDeviceIdOrDefault());
						if (strdev.length() > 32) {
							game.mainActivity.showMessageDialog(R.string.EMAIL_LONG);
							game.joinInProgress = false;
							return;
						}
						// The bundle's buffers receive encoded text, and the ID is written both as
						// login ID and as nickname.
						SeatInfoMessage tp = new SeatInfoMessage(game);
						SecretBundle b = new SecretBundle(game);

						// `arraycopy` throws if an encoded value is longer than its bundle buffer,
						// so these copies rely on the length checks above fitting the buffer
						// sizes.
						byte[] by = game.textEncoder.encode(namebuff);
						System.arraycopy(by, 0, b.loginId, 0, by.length);

						by = game.textEncoder.encode(pwbuff);
						System.arraycopy(by, 0, b.password, 0, by.length);

						by = game.textEncoder.encode(namebuff);
						System.arraycopy(by, 0, b.nickname, 0, by.length);

						by = game.textEncoder.encode(strdev);
						System.arraycopy(by, 0, b.email, 0, by.length);

						by = game.textEncoder.encode(game.deviceKey);
						System.arraycopy(by, 0, b.deviceKey, 0, by.length);

						// The join record is reset and then gets full-length copies of each bundle
						// buffer, so it holds exactly the values being sent.
						game.joinRecord.reset();
						System.arraycopy(b.loginId, 0, game.joinRecord.loginId, 0, b.loginId.length);
						System.arraycopy(b.password, 0, game.joinRecord.password, 0, b.password.length);
						System.arraycopy(b.nickname, 0, game.joinRecord.nickname, 0, b.nickname.length);
						System.arraycopy(b.email, 0, game.joinRecord.email, 0, b.email.length);
						System.arraycopy(b.deviceKey, 0, game.joinRecord.deviceKey, 0, b.deviceKey.length);
						// The join-member signature is set and passed to `begin`, then the
						// bundle's bytes up to `getSize()` are written; the message goes over the
						// game connection, not the lobby one.
						tp.signature = MessageType.CLIENT_MSG_JOIN_MEMBER.getValue();
						tp.begin(tp.signature);
						tp.writeBytes(b.toBytes(), b.getSize());
						// `joinInProgress` stays set after sending, so further join clicks return
						// early until the flag is cleared.
						game.gameConnection.send(tp);
					}
				}
			}
		}

	}

	public final void goLobby() {
		game.gameController.playController.setState(PlayState.E_PLAY_LOBBY);
	}

}
