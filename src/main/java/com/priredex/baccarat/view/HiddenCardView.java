package com.priredex.baccarat.view;

import com.priredex.baccarat.ButtonEvent;
import com.priredex.baccarat.ButtonState;
import com.priredex.baccarat.GD;
import com.priredex.baccarat.MenuButton;
import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.assets.ImageId;
import com.priredex.baccarat.card.Card;
import com.priredex.baccarat.card.CardState;
import com.priredex.render.graphics.Sprite;
import com.priredex.render.graphics.Vector3;
import com.priredex.render.util.Graphics;

import javax.microedition.khronos.opengles.GL11;

/**
 * Face-down card the player drags to reveal. cardIndex 0 means no card is assigned, and touch,
 * draw, deal and update then do nothing.
 */
public final class HiddenCardView
{
  private Vector3 frontSprite = null;
  private Vector3 backSprite = null;
  private Vector3 shadowSprite = null;
  private int cardIndex = 0;
  GD game;

  public HiddenCardView( GD g )
  {
    game = g;
    frontSprite = new Vector3();
    backSprite = new Vector3();
    shadowSprite = new Vector3();
    resetState();
  }

  /**
   * Only drops the three vectors. Calling draw or resetState afterwards would fail on the null
   * fields.
   */
  public final void release()
  {
    if ( frontSprite != null )
      frontSprite = null;
    if ( backSprite != null )
      backSprite = null;
    if ( shadowSprite != null )
      shadowSprite = null;
    return;
  }

  public final void setCardIndex( int i )
  {
    cardIndex = i;
    return;
  }

  /**
   * Every touch goes to the hidden-card button first. Only a move while the button is held down is
   * clamped afterwards.
   */
  public final void onTouch( Graphics t, float x, float y )
  {
    if ( cardIndex == 0 )
      return;
    game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_HIDDEN_CARD.getId()].handleTouch( t, x, y );
    if ( t != Graphics.E_TOUCH_MOVE )
      return;
    MenuButton button = game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_HIDDEN_CARD.getId()];
    if ( button.state != ButtonState.E_BTNSTATE_DOWN )
      return;
    // Keep the dragged card within the allowed tilt range
    if ( button.offsetX > 80.0F )
      button.offsetX = 80.0F;
    else if ( button.offsetX < -80.0F )
      button.offsetX = -80.0F;
    if ( button.offsetY > 65.0F )
      button.offsetY = 65.0F;
    else if ( button.offsetY < -65.0F )
      button.offsetY = -65.0F;
    return;
  }

  public final void draw( GL11 gl )
  {
    if ( cardIndex == 0 )
      return;
    // The sprite is looked up by cardIndex. If it is missing, the card is skipped but the button
    // is still drawn.
    Sprite sprite = game.gameController.images[cardIndex];
    if ( sprite != null )
    {
      sprite.setPosition( frontSprite );
      sprite.setRotation( backSprite );
      sprite.setScale( shadowSprite );
      sprite.draw( gl );
    }
    game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_HIDDEN_CARD.getId()].draw( gl );
    return;
  }

  public final void enableTouchMove()
  {
    game.gameController.setupButton( ButtonId.E_BTNOBJ_PLAY_HIDDEN_CARD.getId(), ImageId.IMG_CARD_HIDE.getId(), ButtonEvent.E_BTNEVENT_TOUCH_MOVE );
    return;
  }

  public final void reset()
  {
    resetState();
    return;
  }

  /**
   * This also clears cardIndex, so the view stays inactive until setCardIndex is called again.
   */
  public final void resetState()
  {
    frontSprite.set( game.hiddenCardPosition );
    backSprite.set( game.hiddenCardRotation );
    shadowSprite.set( game.hiddenCardScale );
    cardIndex = 0;
    game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_HIDDEN_CARD.getId()].reset();
    game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_HIDDEN_CARD.getId()].offsetX = 0;
    game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_HIDDEN_CARD.getId()].offsetY = 0;
    // This must follow the frontSprite assignment, because the button's y is taken from it.
    game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_HIDDEN_CARD.getId()].setPosition( 0, frontSprite.y );
    return;
  }

  public final boolean tryDealCard()
  {
    boolean dealt = false;
    if ( cardIndex == 0 )
      return dealt;
    float tiltX = game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_HIDDEN_CARD.getId()].offsetX;
    float tiltY = game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_HIDDEN_CARD.getId()].offsetY;
    // Only the size of the drag counts. For example, -70 horizontally becomes 70 and passes the 60
    // test, while exactly 60 or 45 does not.
    if ( tiltX < 0 )
      tiltX *= -1;
    if ( tiltY < 0 )
      tiltY *= -1;
    // The card is only revealed once it has been tilted far enough
    if ( !( tiltX > 60.0F ) && !( tiltY > 45.0F ) )
      return dealt;
    // Only the first six deck cards are checked. The first moving card in this slot is sent toward
    // faceUpRotation, and if none matches the result is false.
    for ( int i = 0; i < 6; i++ )
    {
      Card card = game.gameController.playController.playingScreen.dealer.seats.getCard( i );
      if ( ( card != null ) && ( card.faceDown ) && ( card.imageId == cardIndex ) )
      {
        card.flipStarted = false;
        card.targetRotation.set( game.faceUpRotation );
        card.state = CardState.E_CARD_MOVE;
        return true;
      }
    }
    return dealt;
  }

  /**
   * A pending release on the button is consumed only while a card is assigned.
   */
  public final void updateState()
  {
    if ( cardIndex == 0 )
      return;
    game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_HIDDEN_CARD.getId()].consumeUpEvent();
    return;
  }
}
