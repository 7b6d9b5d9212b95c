/*
 * Runs the coin shop screen: it registers six buttons, passes touches to them and draws them. A
 * completed press becomes a store purchase or a return to the previous state. Every button lives
 * in the game controller's shared buttons array, so addButtons must run before handleTouch, draw
 * or handleClick index into it. buyCoins takes a separate path: it packs two strings into a record
 * and sends it over the lobby connection. It then sets awaitingReply, which keeps handleClick and
 * goBack inactive unless debugMode is on.
 */
package com.priredex.baccarat.screen;

import com.priredex.render.util.Graphics;
import com.priredex.baccarat.GD;
import com.priredex.baccarat.ButtonEvent;
import com.priredex.baccarat.GoldSku;
import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.assets.ImageId;
import com.priredex.baccarat.data.SaltedKeyRecord;
import com.priredex.baccarat.message.ChipInfoMessage;
import com.priredex.baccarat.network.MessageType;

import javax.microedition.khronos.opengles.GL11;

public final class ShopMenu {
    /**
     * Shared game object that gives access to the controller, connections, activity and the
     * webLoaded and awaitingReply flags.
     */
    private GD game;

    public ShopMenu(GD game) {
        this.game = game;
    }

	/**
	 * Registers all six buttons the shop uses, back included, and leaves each at the position
	 * setupButton gives it.
	 */
	public final void addButtons() {
		this.game.gameController.setupButton(ButtonId.E_BTNOBJ_SHOP_BACK.getId(), ImageId.IMG_BTN_SHOP_BACK_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		this.game.gameController.setupButton(ButtonId.E_BTNOBJ_SHOP_C10K.getId(), ImageId.IMG_BTN_10000_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		this.game.gameController.setupButton(ButtonId.E_BTNOBJ_SHOP_C30K.getId(), ImageId.IMG_BTN_30000_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		this.game.gameController.setupButton(ButtonId.E_BTNOBJ_SHOP_C50K.getId(), ImageId.IMG_BTN_50000_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		this.game.gameController.setupButton(ButtonId.E_BTNOBJ_SHOP_C100K.getId(), ImageId.IMG_BTN_100000_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		this.game.gameController.setupButton(ButtonId.E_BTNOBJ_SHOP_RANDOM_COIN.getId(), ImageId.IMG_BTN_RANDOM_NORMAL.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
	}

  /**
   * Only webLoaded blocks touches here, not awaitingReply, so buttons still track presses while a
   * reply is pending and handleClick decides whether they act.
   */
  public final void handleTouch(Graphics event, float x, float y)
  {
    if (!this.game.webLoaded)
    {
      this.game.gameController.buttons[ButtonId.E_BTNOBJ_SHOP_BACK.getId()].handleTouch(event, x, y);
      this.game.gameController.buttons[ButtonId.E_BTNOBJ_SHOP_C10K.getId()].handleTouch(event, x, y);
      this.game.gameController.buttons[ButtonId.E_BTNOBJ_SHOP_C30K.getId()].handleTouch(event, x, y);
      this.game.gameController.buttons[ButtonId.E_BTNOBJ_SHOP_C50K.getId()].handleTouch(event, x, y);
      this.game.gameController.buttons[ButtonId.E_BTNOBJ_SHOP_C100K.getId()].handleTouch(event, x, y);
      this.game.gameController.buttons[ButtonId.E_BTNOBJ_SHOP_RANDOM_COIN.getId()].handleTouch(event, x, y);
    }
  }

  /**
   * Draws every button whatever the state of webLoaded or awaitingReply.
   */
  public final void draw(GL11 gl)
  {
    this.game.gameController.buttons[ButtonId.E_BTNOBJ_SHOP_BACK.getId()].draw(gl);
    this.game.gameController.buttons[ButtonId.E_BTNOBJ_SHOP_C10K.getId()].draw(gl);
    this.game.gameController.buttons[ButtonId.E_BTNOBJ_SHOP_C30K.getId()].draw(gl);
    this.game.gameController.buttons[ButtonId.E_BTNOBJ_SHOP_C50K.getId()].draw(gl);
    this.game.gameController.buttons[ButtonId.E_BTNOBJ_SHOP_C100K.getId()].draw(gl);
    this.game.gameController.buttons[ButtonId.E_BTNOBJ_SHOP_RANDOM_COIN.getId()].draw(gl);
  }

  // Encodes both strings into a record, sends it as a CLIENT_MSG_BUY_COIN2 message and marks the game as waiting
  public final boolean buyCoins(String keyText, String saltText)
  {
    // The key and salt arrays of the record must be at least as long as the encoded strings,
    // because System.arraycopy throws IndexOutOfBoundsException rather than truncating. Bytes past
    // the copied length keep their values from construction.
    ChipInfoMessage message = new ChipInfoMessage(this.game);
    SaltedKeyRecord record = new SaltedKeyRecord(this.game);
    byte[] keyBytes = this.game.textEncoder.encode(keyText);
    System.arraycopy(keyBytes, 0, record.key, 0, keyBytes.length);
    byte[] saltBytes = this.game.textEncoder.encode(saltText);
    System.arraycopy(saltBytes, 0, record.salt, 0, saltBytes.length);
    // The message type is stored on the message and also passed to begin before any payload is
    // written. The record bytes then follow, with getSize as the length.
    message.signature = MessageType.CLIENT_MSG_BUY_COIN2.getValue();
    message.begin(message.signature);
    message.writeBytes(record.toBytes(), record.getSize());
    this.game.lobbyConnection.send(message);
    // While awaitingReply is set, handleClick and goBack do nothing unless debugMode is on. The result is
    // always true.
    this.game.awaitingReply = true;
    return true;
  }

  /**
   * Touches are ignored while a web page is loaded, and while awaitingReply is set unless debugMode
   * is on. Only the first clicked button in this chain is handled.
   */
  public final void handleClick()
  {
    if ((!this.game.webLoaded) && ((GD.debugMode) || (!this.game.awaitingReply)))
    {
      if (this.game.gameController.buttons[ButtonId.E_BTNOBJ_SHOP_BACK.getId()].consumeUpEvent())
      {
        goBack();
      }
      else if (this.game.gameController.buttons[ButtonId.E_BTNOBJ_SHOP_C10K.getId()].consumeUpEvent())
      {
        // Each price button maps to one GoldSku whose code indexes GD.tcoinProductIds. For
        // example, the 10K button passes the product id at index E_SKU_GOLD1.getCode() to
        // buyInApp, so every code must lie inside that array.
        this.game.mainActivity.buyInApp(GD.tcoinProductIds[GoldSku.E_SKU_GOLD1.getCode()]);
      }
      else if (this.game.gameController.buttons[ButtonId.E_BTNOBJ_SHOP_C30K.getId()].consumeUpEvent())
      {
        this.game.mainActivity.buyInApp(GD.tcoinProductIds[GoldSku.E_SKU_GOLD2.getCode()]);
      }
      else if (this.game.gameController.buttons[ButtonId.E_BTNOBJ_SHOP_C50K.getId()].consumeUpEvent())
      {
        this.game.mainActivity.buyInApp(GD.tcoinProductIds[GoldSku.E_SKU_GOLD3.getCode()]);
      }
      else if (this.game.gameController.buttons[ButtonId.E_BTNOBJ_SHOP_C100K.getId()].consumeUpEvent())
      {
        this.game.mainActivity.buyInApp(GD.tcoinProductIds[GoldSku.E_SKU_GOLD4.getCode()]);
      }
      else if (this.game.gameController.buttons[ButtonId.E_BTNOBJ_SHOP_RANDOM_COIN.getId()].consumeUpEvent())
      {
        // The random-coin button uses the same lookup with E_SKU_GOLD_RANDOM.
        this.game.mainActivity.buyInApp(GD.tcoinProductIds[GoldSku.E_SKU_GOLD_RANDOM.getCode()]);
      }
    }
  }

  /**
   * Returns to the phase that came before the shop. Does nothing while awaitingReply is set, unless
   * in debug mode.
   */
  public final void goBack()
  {
    if ((GD.debugMode) || (!this.game.awaitingReply))
      this.game.gameController.playController.setState(this.game.gameController.playController.getPreviousState());
  }
}
