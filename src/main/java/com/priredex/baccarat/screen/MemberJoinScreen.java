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
		game.renderer.setupButton(ButtonId.E_BTNOBJ_MEMBERJOIN_CANCEL.getId(), ImageId.IMG_BTN_LOGIN_CANCEL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		game.renderer.setupButton(ButtonId.E_BTNOBJ_MEMBERJOIN_MEMBERJOIN.getId(), ImageId.IMG_BTN_MEMBERJOIN_MEMBERJOIN.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		game.renderer.betButtons[ButtonId.E_BTNOBJ_MEMBERJOIN_CANCEL.getId()].setPosition(128.f, -34.f - 150.f);
		game.renderer.betButtons[ButtonId.E_BTNOBJ_MEMBERJOIN_MEMBERJOIN.getId()].setPosition(278.f, -34.f - 150.f);
	}

	public final void drawAt(final Graphics g, final float y, final float z) {
		if (!game.webLoaded) {
			game.renderer.betButtons[ButtonId.E_BTNOBJ_LOBBY_HELP.getId()].handleTouch(g, y, z);
			game.renderer.betButtons[ButtonId.E_BTNOBJ_MORE_BACK.getId()].handleTouch(g, y, z);
			game.renderer.betButtons[ButtonId.E_BTNOBJ_MYACCOUNT_MORE.getId()].handleTouch(g, y, z);
			game.renderer.betButtons[ButtonId.E_BTNOBJ_MYACCOUNT_SHOP.getId()].handleTouch(g, y, z);

			game.renderer.betButtons[ButtonId.E_BTNOBJ_MEMBERJOIN_CANCEL.getId()].handleTouch(g, y, z);
			game.renderer.betButtons[ButtonId.E_BTNOBJ_MEMBERJOIN_MEMBERJOIN.getId()].handleTouch(g, y, z);
		}
	}

	public final void draw(final GL11 gl) {
		game.renderer.betButtons[ButtonId.E_BTNOBJ_LOBBY_HELP.getId()].draw(gl);
		game.renderer.betButtons[ButtonId.E_BTNOBJ_MORE_BACK.getId()].draw(gl);
		game.renderer.betButtons[ButtonId.E_BTNOBJ_MYACCOUNT_MORE.getId()].draw(gl);
		game.renderer.betButtons[ButtonId.E_BTNOBJ_MYACCOUNT_SHOP.getId()].draw(gl);

		game.renderer.drawImage(gl, ImageId.IMG_MEMBERJOIN_FORM.getId());
		game.renderer.drawImageAlpha(gl, ImageId.IMG_LOGIN_EDITVIEW_FORM.getId(),  - 38);
		game.renderer.drawImageAlpha(gl, ImageId.IMG_LOGIN_EDITVIEW_FORM.getId(),  - 72);
		game.renderer.drawImageAlpha(gl, ImageId.IMG_LOGIN_EDITVIEW_FORM.getId(),  - 106);
		game.renderer.drawImageAlpha(gl, ImageId.IMG_LOGIN_EDITVIEW_FORM.getId(),  - 140);

		game.renderer.betButtons[ButtonId.E_BTNOBJ_MEMBERJOIN_CANCEL.getId()].draw(gl);
		game.renderer.betButtons[ButtonId.E_BTNOBJ_MEMBERJOIN_MEMBERJOIN.getId()].draw(gl);
	}

	public final void handleTap() {
		if (!game.webLoaded) {
			if (GD.debugMode || !game.showingWeb) {
				if (game.renderer.betButtons[ButtonId.E_BTNOBJ_LOBBY_HELP.getId()].consumeUpEvent()) {
					game.mainActivity.sceneController.loadGamePageA();
				} else if (game.renderer.betButtons[ButtonId.E_BTNOBJ_MORE_BACK.getId()].consumeUpEvent()) {
					goLobby();
				} else if (game.renderer.betButtons[ButtonId.E_BTNOBJ_MYACCOUNT_MORE.getId()].consumeUpEvent()) {
					game.renderer.playController.setState(PlayState.E_PLAY_MORE);
				} else if (game.renderer.betButtons[ButtonId.E_BTNOBJ_MYACCOUNT_SHOP.getId()].consumeUpEvent()) {
					game.renderer.playController.setState(PlayState.E_PLAY_SHOP);
				} else if (game.renderer.betButtons[ButtonId.E_BTNOBJ_MEMBERJOIN_CANCEL.getId()].consumeUpEvent()) {
					if (GD.debugMode) {
						game.renderer.playController.setState(PlayState.E_PLAY_MYACCOUNT);
					} else if (!game.showingWeb) {
						game.renderer.playController.setState(PlayState.E_PLAY_MYACCOUNT);
					}
				} else if (game.renderer.betButtons[ButtonId.E_BTNOBJ_MEMBERJOIN_MEMBERJOIN.getId()].consumeUpEvent()) {
					if (!GD.debugMode) {
						if (game.responseHandler != null && !game.responseHandler.connected) {
							game.loggedIn = false;
							game.connected = false;
							game.reconnecting = false;
							game.wasLoggedIn = false;
							game.saveRequested = false;
							game.showingWeb = false;
						}
						if (game.saveRequested) {
							return;
						}
						game.saveRequested = true;
						String namebuff = game.mainActivity.sceneController.thirdInput.getText().toString();
						String pwbuff = game.mainActivity.sceneController.fourthInput.getText().toString();
						String rpwbuff = game.mainActivity.sceneController.fifthInput.getText().toString();
						String emailbuff = game.mainActivity.sceneController.sixthInput.getText().toString();
						boolean parseFailed = false;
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
							game.saveRequested = false;
							return;
						}
						// the e-mail field also carries the device info after "|A"
						String strdev = String.format("%s|A%s", emailbuff, game.mainActivity.getDeviceIdOrDefault());
						if (strdev.length() > 32) {
							game.mainActivity.showMessageDialog(R.string.EMAIL_LONG);
							game.saveRequested = false;
							return;
						}
						SeatInfoMessage tp = new SeatInfoMessage(game);
						SecretBundle b = new SecretBundle(game);

						byte[] by = game.textEncoder.encode(namebuff);
						System.arraycopy(by, 0, b.keyA, 0, by.length);

						by = game.textEncoder.encode(pwbuff);
						System.arraycopy(by, 0, b.keyB, 0, by.length);

						by = game.textEncoder.encode(namebuff);
						System.arraycopy(by, 0, b.keyC, 0, by.length);

						by = game.textEncoder.encode(strdev);
						System.arraycopy(by, 0, b.macA, 0, by.length);

						by = game.textEncoder.encode(game.couponCode);
						System.arraycopy(by, 0, b.macB, 0, by.length);

						game.scene.reset();
						System.arraycopy(b.keyA, 0, game.scene.keyA, 0, b.keyA.length);
						System.arraycopy(b.keyB, 0, game.scene.keyB, 0, b.keyB.length);
						System.arraycopy(b.keyC, 0, game.scene.keyC, 0, b.keyC.length);
						System.arraycopy(b.macA, 0, game.scene.macA, 0, b.macA.length);
						System.arraycopy(b.macB, 0, game.scene.macB, 0, b.macB.length);
						tp.signature = MessageType.CLIENT_MSG_JOIN_MEMBER.getValue();
						tp.begin(tp.signature);
						tp.writeBytes(b.toBytes(), b.getSize());
						game.requestHandler.send(tp);
					}
				}
			}
		}

	}

	public final void goLobby() {
		game.renderer.playController.setState(PlayState.E_PLAY_LOBBY);
	}

}
