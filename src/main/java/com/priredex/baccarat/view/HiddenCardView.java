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
 * Face-down card the player drags to reveal. cardImageId 0 means no card is assigned, and touch,
 * draw, deal and update then do nothing.
 */
public final class HiddenCardView
{
  private Vector3 position = null;
  private Vector3 rotation = null;
  private Vector3 scale = null;
  private int cardImageId = 0;
  GD game;

  public HiddenCardView( GD g )
  {
    game = g;
    position = new Vector3();
    rotation = new Vector3();
    scale = new Vector3();
    resetState();
  }

  /**
   * Only drops the three vectors. Calling draw or resetState afterwards would fail on the null
   * fields.
   */
  public final void release()
  {
    position = null;
    rotation = null;
    scale = null;
  }

  public final void setCardImageId( int imageId )
  {
    cardImageId = imageId;
  }

  /**
   * Every touch goes to the hidden-card button first. Only a move while the button is held down is
   * clamped afterwards.
   */
  public final void handleTouch( Graphics event, float x, float y )
  {
    if ( cardImageId == 0 )
      return;
    game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_HIDDEN_CARD.getId()].handleTouch( event, x, y );
    if ( event != Graphics.E_TOUCH_MOVE )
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
  }

  public final void draw( GL11 gl )
  {
    if ( cardImageId == 0 )
      return;
    // The sprite is looked up by cardImageId. If it is missing, the card is skipped but the button
    // is still drawn.
    Sprite sprite = game.gameController.images[cardImageId];
    if ( sprite != null )
    {
      sprite.setPosition( position );
      sprite.setRotation( rotation );
      sprite.setScale( scale );
      sprite.draw( gl );
    }
    game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_HIDDEN_CARD.getId()].draw( gl );
  }

  public final void enableTouchMove()
  {
    game.gameController.setupButton( ButtonId.E_BTNOBJ_PLAY_HIDDEN_CARD.getId(), ImageId.IMG_CARD_HIDE.getId(), ButtonEvent.E_BTNEVENT_TOUCH_MOVE );
  }

  public final void reset()
  {
    resetState();
  }

  /**
   * This also clears cardImageId, so the view stays inactive until setCardImageId is called again.
   */
  public final void resetState()
  {
    position.set( game.hiddenCardPosition );
    rotation.set( game.hiddenCardRotation );
    scale.set( game.hiddenCardScale );
    cardImageId = 0;
    game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_HIDDEN_CARD.getId()].reset();
    game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_HIDDEN_CARD.getId()].offsetX = 0;
    game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_HIDDEN_CARD.getId()].offsetY = 0;
    // This must follow the position assignment, because the button's y is taken from it.
    game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_HIDDEN_CARD.getId()].setPosition( 0, position.y );
  }

  public final boolean tryFlipCard()
  {
    if ( cardImageId == 0 )
      return false;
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
      return false;
    // Only the six seat cards are checked. The first face-down card in this slot is sent toward
    // faceUpRotation, and if none matches the result is false.
    for ( int i = 0; i < 6; i++ )
    {
      Card card = game.gameController.playController.playingScreen.dealer.seats.getCard( i );
      if ( ( card != null ) && ( card.faceDown ) && ( card.imageId == cardImageId ) )
      {
        card.flipStarted = false;
        card.targetRotation.set( game.faceUpRotation );
        card.state = CardState.E_CARD_MOVE;
        return true;
      }
    }
    return false;
  }

  /**
   * A pending release on the button is consumed only while a card is assigned.
   */
  public final void handleClick()
  {
    if ( cardImageId == 0 )
      return;
    game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_HIDDEN_CARD.getId()].consumeUpEvent();
  }
}
