package com.priredex.baccarat.screen;

import com.priredex.render.util.Graphics;
import com.priredex.baccarat.GD;
import com.priredex.baccarat.ButtonEvent;
import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.assets.ImageId;

import javax.microedition.khronos.opengles.GL11;

/**
 * Menu of extra pages. It holds no buttons itself; each one lives in the renderer's shared buttons
 * array at its ButtonId index.
 */
public final class MoreMenu {
    private GD game;

    public MoreMenu(GD game) {
        this.game = game;
    }

	/**
	 * Registers five of the six buttons this menu uses. The help button is not added here, so it
	 * must already be in the game controller's buttons array before handleTouch, draw or
	 * handleClick run.
	 */
	public final void addButtons() {
		this.game.gameController.setupButton(ButtonId.E_BTNOBJ_MORE_BACK.getId(), ImageId.IMG_BTN_MORE_BACK_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		this.game.gameController.setupButton(ButtonId.E_BTNOBJ_MORE_BOARD.getId(), ImageId.IMG_BTN_BOARD_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		this.game.gameController.setupButton(ButtonId.E_BTNOBJ_MORE_FREEMONEY.getId(), ImageId.IMG_BTN_FREE_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		this.game.gameController.setupButton(ButtonId.E_BTNOBJ_MORE_SPONSOR.getId(), ImageId.IMG_BTN_SPONSOR_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		this.game.gameController.setupButton(ButtonId.E_BTNOBJ_MORE_COUPON.getId(), ImageId.IMG_BTN_COUPON_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
	}

	/**
	 * Passes no touches while a web page is loaded. draw has no such check and always draws.
	 */
	public final void handleTouch(Graphics event, float x, float y)
  {
    if (!this.game.webLoaded)
    {
      this.game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_HELP.getId()].handleTouch(event, x, y);
      this.game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_BACK.getId()].handleTouch(event, x, y);
      this.game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_BOARD.getId()].handleTouch(event, x, y);
      this.game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_FREEMONEY.getId()].handleTouch(event, x, y);
      this.game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_SPONSOR.getId()].handleTouch(event, x, y);
      this.game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_COUPON.getId()].handleTouch(event, x, y);
    }
  }

  public final void draw(GL11 gl)
  {
    this.game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_HELP.getId()].draw(gl);
    this.game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_BACK.getId()].draw(gl);
    this.game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_BOARD.getId()].draw(gl);
    this.game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_FREEMONEY.getId()].draw(gl);
    this.game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_SPONSOR.getId()].draw(gl);
    this.game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_COUPON.getId()].draw(gl);
  }

  /**
   * Touches are ignored while a web page is loaded, and while awaitingReply is set unless debugMode
   * is on. The else-if chain handles at most one button per touch.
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
      else if (this.game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_BOARD.getId()].consumeUpEvent())
      {
        this.game.mainActivity.inputPanel.loadBoardPage();
      }
      else if (this.game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_FREEMONEY.getId()].consumeUpEvent())
      {
        this.game.mainActivity.inputPanel.loadFreeMoneyPage();
      }
      else if (this.game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_SPONSOR.getId()].consumeUpEvent())
      {
        this.game.mainActivity.inputPanel.loadSponsorPage();
      }
      else if (this.game.gameController.buttons[ButtonId.E_BTNOBJ_MORE_COUPON.getId()].consumeUpEvent())
      {
        this.game.mainActivity.inputPanel.loadCouponPage();
      }
    }
  }

  /**
   * The back target is whatever phase came before, so it depends on how this menu was entered.
   * Does nothing while awaitingReply is set, unless in debug mode.
   */
  public final void goBack()
  {
    if ((GD.debugMode) || (!this.game.awaitingReply))
      this.game.gameController.playController.setState(this.game.gameController.playController.getPreviousState());
  }
}
