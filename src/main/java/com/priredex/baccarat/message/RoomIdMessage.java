package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.network.Packet;

public final class RoomIdMessage extends Packet
{
  int roomId;

  public RoomIdMessage( GD g )
  {
    game = g;
    reset( g );
    roomId = 0;
    return;
  }

  public final int getRoomId()
  {
    return roomId;
  }

  /**
   * Returns false when receive fails. Otherwise four bytes become roomId through
   * textEncoder.toInt.
   */
  public final boolean parseResponse( byte[] r, int i )
  {
    boolean b = false;
    if ( !( receive( r, i ) ) )
      return b;
    byte[] bytes = new byte[4];
    readBytes( bytes, bytes.length );
    roomId = game.textEncoder.toInt( bytes );
    return true;
  }
}
