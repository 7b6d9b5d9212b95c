package com.priredex.baccarat.screen;

import com.priredex.render.util.Graphics;
import com.priredex.baccarat.BaccaratApplication;
import com.priredex.baccarat.ButtonEvent;
import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.assets.ImageId;

import javax.microedition.khronos.opengles.GL11;

/**
 * Menu of extra pages. It holds no buttons itself; each one lives in the renderer's shared buttons
 * array at its ButtonId index.
 */
public final class MoreMenu {
    private BaccaratApplication game;

    public MoreMenu(BaccaratApplication game) {
        super();
        this.game = null;
        this.game = game;
    }

	/**
	 * Registers five of the six buttons this menu uses. The help button is not added here, so it
	 * must already be in the renderer's array before render, renderGl or onTouch run.
	 */
	public final void addButtons() {
		this.game.renderer.addButton(ButtonId.E_BTNOBJ_MORE_BACK.getId(), ImageId.IMG_BTN_MORE_BACK_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		this.game.renderer.addButton(ButtonId.E_BTNOBJ_MORE_BOARD.getId(), ImageId.IMG_BTN_BOARD_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		this.game.renderer.addButton(ButtonId.E_BTNOBJ_MORE_FREEMONEY.getId(), ImageId.IMG_BTN_FREE_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		this.game.renderer.addButton(ButtonId.E_BTNOBJ_MORE_SPONSOR.getId(), ImageId.IMG_BTN_SPONSOR_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		this.game.renderer.addButton(ButtonId.E_BTNOBJ_MORE_COUPON.getId(), ImageId.IMG_BTN_COUPON_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
	}

	/**
	 * Draws nothing while a web page is loaded. renderGl has no such check and always draws.
	 */
	public final void render(Graphics graphics, float offsetX, float offsetY)
  {
    if (!this.game.webLoaded)
    {
      this.game.renderer.buttons[ButtonId.E_BTNOBJ_LOBBY_HELP.getId()].render(graphics, offsetX, offsetY);
      this.game.renderer.buttons[ButtonId.E_BTNOBJ_MORE_BACK.getId()].render(graphics, offsetX, offsetY);
      this.game.renderer.buttons[ButtonId.E_BTNOBJ_MORE_BOARD.getId()].render(graphics, offsetX, offsetY);
      this.game.renderer.buttons[ButtonId.E_BTNOBJ_MORE_FREEMONEY.getId()].render(graphics, offsetX, offsetY);
      this.game.renderer.buttons[ButtonId.E_BTNOBJ_MORE_SPONSOR.getId()].render(graphics, offsetX, offsetY);
      this.game.renderer.buttons[ButtonId.E_BTNOBJ_MORE_COUPON.getId()].render(graphics, offsetX, offsetY);
    }
  }

  public final void renderGl(GL11 gl)
  {
    this.game.renderer.buttons[ButtonId.E_BTNOBJ_LOBBY_HELP.getId()].renderGl(gl);
    this.game.renderer.buttons[ButtonId.E_BTNOBJ_MORE_BACK.getId()].renderGl(gl);
    this.game.renderer.buttons[ButtonId.E_BTNOBJ_MORE_BOARD.getId()].renderGl(gl);
    this.game.renderer.buttons[ButtonId.E_BTNOBJ_MORE_FREEMONEY.getId()].renderGl(gl);
    this.game.renderer.buttons[ButtonId.E_BTNOBJ_MORE_SPONSOR.getId()].renderGl(gl);
    this.game.renderer.buttons[ButtonId.E_BTNOBJ_MORE_COUPON.getId()].renderGl(gl);
  }

  /**
   * Touches are ignored while a web page is loaded, and while showingWeb is set unless debugMode
   * is on. The else-if chain handles at most one button per touch.
   */
  public final void onTouch()
  {
    if ((!this.game.webLoaded) && ((BaccaratApplication.debugMode) || (!this.game.showingWeb)))
    {
      if (this.game.renderer.buttons[ButtonId.E_BTNOBJ_LOBBY_HELP.getId()].isClicked())
      {
        getClass().getName();
        // Each handled click releases unused resources before it navigates.
        BaccaratApplication.releaseUnused();
        this.game.mainActivity.navigator.showHelp();
      }
      else if (this.game.renderer.buttons[ButtonId.E_BTNOBJ_MORE_BACK.getId()].isClicked())
      {
        getClass().getName();
        BaccaratApplication.releaseUnused();
        goBack();
      }
      else if (this.game.renderer.buttons[ButtonId.E_BTNOBJ_MORE_BOARD.getId()].isClicked())
      {
        getClass().getName();
        BaccaratApplication.releaseUnused();
        this.game.mainActivity.navigator.showBoard();
      }
      else if (this.game.renderer.buttons[ButtonId.E_BTNOBJ_MORE_FREEMONEY.getId()].isClicked())
      {
        getClass().getName();
        BaccaratApplication.releaseUnused();
        this.game.mainActivity.navigator.showFreeMoney();
      }
      else if (this.game.renderer.buttons[ButtonId.E_BTNOBJ_MORE_SPONSOR.getId()].isClicked())
      {
        getClass().getName();
        BaccaratApplication.releaseUnused();
        this.game.mainActivity.navigator.showSponsor();
      }
      else if (this.game.renderer.buttons[ButtonId.E_BTNOBJ_MORE_COUPON.getId()].isClicked())
      {
        getClass().getName();
        BaccaratApplication.releaseUnused();
        this.game.mainActivity.navigator.showCoupon();
      }
    }
  }

  /**
   * The back target is whatever phase came before, so it depends on how this menu was entered.
   * Does nothing while showingWeb is set, unless in debug mode.
   */
  public final void goBack()
  {
    if ((BaccaratApplication.debugMode) || (!this.game.showingWeb))
      this.game.renderer.phaseController.changePhase(this.game.renderer.phaseController.getPreviousPhase());
  }
}
