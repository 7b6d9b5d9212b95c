/*
 * Shows the table-tier menu: a back button and three tier buttons drawn over a background, with
 * touches forwarded to each button and clicks read later by handleClick. Outside debug mode,
 * choosing a tier records game.tierIndex (0, 1 or 2), sends a JoinRoomRequest over the lobby
 * connection and sets awaitingReply. The expert and premier tiers first require a minimum balance.
 * In debug mode every tier skips the request and switches straight to the playing state.
 * registerButtons sets up the four buttons that the other methods look up by id.
 */
package com.priredex.baccarat.screen;

import com.priredex.baccarat.ButtonEvent;
import com.priredex.baccarat.GD;
import com.priredex.baccarat.PlayState;
import com.priredex.baccarat.R;
import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.assets.ImageId;
import com.priredex.baccarat.message.JoinRoomRequest;
import com.priredex.render.util.Graphics;

import javax.microedition.khronos.opengles.GL11;

public final class BetTypeMenu
{
	private GD game = null;

	public BetTypeMenu(GD baccaratApplication)
	{
		game = baccaratApplication;
	}

	/**
	 * Each button uses the two-image event type, paired with the image id of the same name.
	 */
	public final void registerButtons()
	{
		game.gameController.setupButton(ButtonId.E_BTNOBJ_BETTYPE_BACK.getId(), ImageId.IMG_BETTYPE_BACK.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		game.gameController.setupButton(ButtonId.E_BTNOBJ_BETTYPE_NORMAL.getId(), ImageId.IMG_BETTYPE_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		game.gameController.setupButton(ButtonId.E_BTNOBJ_BETTYPE_EXPERT.getId(), ImageId.IMG_BETTYPE_EXPERT.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		game.gameController.setupButton(ButtonId.E_BTNOBJ_BETTYPE_PREMIER.getId(), ImageId.IMG_BETTYPE_PREMIER.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
	}

	public final void handleTouch(Graphics event, float x, float y)
	{
		game.gameController.buttons[ButtonId.E_BTNOBJ_BETTYPE_BACK.getId()].handleTouch(event, x, y);
		game.gameController.buttons[ButtonId.E_BTNOBJ_BETTYPE_NORMAL.getId()].handleTouch(event, x, y);
		game.gameController.buttons[ButtonId.E_BTNOBJ_BETTYPE_EXPERT.getId()].handleTouch(event, x, y);
		game.gameController.buttons[ButtonId.E_BTNOBJ_BETTYPE_PREMIER.getId()].handleTouch(event, x, y);
	}

	public final void draw(GL11 gl)
	{
		game.gameController.drawImage(gl, ImageId.IMG_BETTYPE_BG.getId());
		game.gameController.buttons[ButtonId.E_BTNOBJ_BETTYPE_BACK.getId()].draw(gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_BETTYPE_NORMAL.getId()].draw(gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_BETTYPE_EXPERT.getId()].draw(gl);
		game.gameController.buttons[ButtonId.E_BTNOBJ_BETTYPE_PREMIER.getId()].draw(gl);
	}

	public final void handleClick()
	{
		// Buttons are checked in the order back, normal, expert, premier. The first one reporting
		// an up event acts, and the buttons after it are not consumed in this call.
		if (game.gameController.buttons[ButtonId.E_BTNOBJ_BETTYPE_BACK.getId()].consumeUpEvent())
		{
			goToLobby();
		}
		else
		if (game.gameController.buttons[ButtonId.E_BTNOBJ_BETTYPE_NORMAL.getId()].consumeUpEvent())
		{
			if (GD.debugMode)
			{
				game.gameController.playController.setState(PlayState.E_PLAY_PLAYING);
			}
			else
			{
				// The normal tier has no coin check, so the request is always sent.
				game.tierIndex = 0;
				JoinRoomRequest msg = new JoinRoomRequest(game);
				msg.sendJoinRoom(game.tierIndex);
				game.lobbyConnection.send(msg);
				// While awaitingReply is set, goToLobby does nothing outside debug mode.
				game.awaitingReply = true;
			}
		}
		else
		if (game.gameController.buttons[ButtonId.E_BTNOBJ_BETTYPE_EXPERT.getId()].consumeUpEvent())
		{
			if (GD.debugMode)
			{
				game.gameController.playController.setState(PlayState.E_PLAY_PLAYING);
			}
			else
			{
				// tierIndex is updated before the coin check, so it changes even when the join is
				// refused.
				game.tierIndex = 1;
				// Expert needs at least 20000 coins. With 19999 coins only the JOIN_MIN message is shown.
				if (game.account.money < 20000)
				{
					game.mainActivity.showMessageDialog(R.string.JOIN_MIN);
				}
				else
				{
					JoinRoomRequest msg = new JoinRoomRequest(game);
					msg.sendJoinRoom(game.tierIndex);
					game.lobbyConnection.send(msg);
					game.awaitingReply = true;
				}
			}		
		}
		else
		if (game.gameController.buttons[ButtonId.E_BTNOBJ_BETTYPE_PREMIER.getId()].consumeUpEvent())
		{
			if (GD.debugMode)
			{
				game.gameController.playController.setState(PlayState.E_PLAY_PLAYING);
			}
			else
			{
				game.tierIndex = 2;
				// Premier needs at least 100000 coins. As with expert, tierIndex is already 2 when
				// the join is refused.
				if (game.account.money < 100000)
				{
					game.mainActivity.showMessageDialog(R.string.JOIN_MIN);
				}
				else
				{
					JoinRoomRequest msg = new JoinRoomRequest(game);
					msg.sendJoinRoom(game.tierIndex);
					game.lobbyConnection.send(msg);
					game.awaitingReply = true;
				}
			}
		}
	}

	/**
	 * Returns to the lobby unless a join reply is pending; debug mode ignores the pending flag.
	 */
	public final void goToLobby()
	{
		if (GD.debugMode || !game.awaitingReply)
			game.gameController.playController.setState(PlayState.E_PLAY_LOBBY);
	}
}
