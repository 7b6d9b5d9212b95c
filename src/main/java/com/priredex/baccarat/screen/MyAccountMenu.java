package com.priredex.baccarat.screen;

import com.priredex.render.util.Graphics;
import com.priredex.baccarat.GD;
import com.priredex.baccarat.ButtonEvent;
import com.priredex.baccarat.PlayState;
import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.assets.ImageId;

import javax.microedition.khronos.opengles.GL11;

public final class MyAccountMenu {
    private GD game;

    public MyAccountMenu(GD game) {
        this.game = game;
    }

	/**
	 * Help and back are not added here and must already exist in the renderer's array. Only more
	 * and shop get fixed positions. They are set right after adding, so the array entries exist.
	 * Both sit at y -109, with more 200 units left of shop. Login and member-join keep the
	 * position setupButton gives them.
	 */
	public final void addButtons() {
		this.game.gameController.setupButton(ButtonId.E_BTNOBJ_MYACCOUNT_MORE.getId(), ImageId.IMG_BTN_MORE_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		this.game.gameController.setupButton(ButtonId.E_BTNOBJ_MYACCOUNT_SHOP.getId(), ImageId.IMG_BTN_SHOP_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		this.game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_MORE.getId()].setPosition( - 300.5F, -109.0F);
		this.game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_SHOP.getId()].setPosition( - 100.5F, -109.0F);
		this.game.gameController.setupButton(ButtonId.E_BTNOBJ_MYACCOUNT_LOGIN.getId(), ImageId.IMG_BTN_MYACCOUNT_LOGIN.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		this.game.gameController.setupButton(ButtonId.E_BTNOBJ_MYACCOUNT_MEMBERJOIN.getId(), ImageId.IMG_BTN_MYACCOUNT_MEMBERJOIN.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
	}

  public final void handleTouch(Graphics event, float x, float y)
  {
    if (!this.game.webLoaded)
    {
      this.game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_HELP.getId()].handleTouch(event, x, y);
      this.game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_BACK.getId()].handleTouch(event, x, y);
      this.game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_MORE.getId()].handleTouch(event, x, y);
      this.game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_SHOP.getId()].handleTouch(event, x, y);
      this.game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_LOGIN.getId()].handleTouch(event, x, y);
      this.game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_MEMBERJOIN.getId()].handleTouch(event, x, y);
    }
  }

  public final void draw(GL11 gl)
  {
    this.game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_HELP.getId()].draw(gl);
    this.game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_BACK.getId()].draw(gl);
    this.game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_MORE.getId()].draw(gl);
    this.game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_SHOP.getId()].draw(gl);
    // The form is drawn after the top buttons and before login and member-join, so those two
    // appear on top of it.
    this.game.gameController.drawImage(gl, ImageId.IMG_MYACCOUNT_FORM.getId());
    this.game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_LOGIN.getId()].draw(gl);
    this.game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_MEMBERJOIN.getId()].draw(gl);
  }

  /**
   * Touches are ignored while a web page is loaded, and while awaitingReply is set unless debugMode
   * is on. At most one button is handled per touch.
   */
  public final void handleClick()
  {
    if ((!this.game.webLoaded) && ((GD.debugMode) || (!this.game.awaitingReply)))
    {
      if (this.game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_HELP.getId()].consumeUpEvent())
      {
        this.game.mainActivity.inputPanel.loadHelpPage();
      }
      else if (this.game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_BACK.getId()].consumeUpEvent())
      {
        goBack();
      }
      else if (this.game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_MORE.getId()].consumeUpEvent())
      {
        this.game.gameController.playController.setState(PlayState.E_PLAY_MORE);
      }
      else if (this.game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_SHOP.getId()].consumeUpEvent())
      {
        this.game.gameController.playController.setState(PlayState.E_PLAY_SHOP);
      }
      else if (this.game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_LOGIN.getId()].consumeUpEvent())
      {
        this.game.gameController.playController.setState(PlayState.E_PLAY_LOGIN);
      }
      else if ((this.game.gameController.buttons[ButtonId.E_BTNOBJ_MYACCOUNT_MEMBERJOIN.getId()].consumeUpEvent()) && (!GD.debugMode))
      {
        if (!this.game.gameConnection.connected)
        {
          this.game.connection.connectGameServer();
          this.game.connection.connectLobbyServer();
        }
        if (this.game.gameConnection.connected)
          this.game.gameController.playController.setState(PlayState.E_PLAY_MEMBERJOIN);
      }
    }
  }

  /**
   * Always returns to the lobby, whatever phase came before, and only when awaitingReply is clear or
   * debugMode is on.
   */
  public final void goBack()
  {
    if ((GD.debugMode) || (!this.game.awaitingReply))
      this.game.gameController.playController.setState(PlayState.E_PLAY_LOBBY);
  }
}
