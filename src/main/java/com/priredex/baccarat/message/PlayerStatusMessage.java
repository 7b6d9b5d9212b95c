/*
 * Holds public result and index ints, both starting at 0, and a GameState made at construction; no
 * send or parse method is defined here.
 */
package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.data.GameState;
import com.priredex.baccarat.network.Packet;

public final class PlayerStatusMessage extends Packet
{
  public int result;
  public int index;
  public GameState info;

  public PlayerStatusMessage( GD g )
  {
    game = g;
    reset( g );
    result = 0;
    index = 0;
    info = new GameState( game );
  }
}
