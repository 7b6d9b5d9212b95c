package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.network.Packet;

public final class PlayerIdMessage extends Packet
{
  int playerId;

  public PlayerIdMessage( GD g )
  {
    game = g;
    reset( g );
    playerId = 0;
    return;
  }

  public final int getPlayerId()
  {
    return playerId;
  }

  /**
   * Returns false when receive fails and keeps the previous id. Otherwise four bytes become
   * playerId.
   */
  public final boolean parseResponse( byte[] r, int i )
  {
    boolean b = false;
    if ( !( receive( r, i ) ) )
      return b;
    byte[] bytes = new byte[4];
    readBytes( bytes, bytes.length );
    playerId = game.textEncoder.toInt( bytes );
    return true;
  }
}
