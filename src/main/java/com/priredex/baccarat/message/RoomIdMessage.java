/*
 * Decodes a four-byte reply into jackpot, which starts at 0 and is returned by getJackpot.
 */
package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.network.Packet;

public final class RoomIdMessage extends Packet
{
  int jackpot;

  public RoomIdMessage( GD g )
  {
    game = g;
    reset( g );
    jackpot = 0;
  }

  public final int getJackpot()
  {
    return jackpot;
  }

  /**
   * Returns false when receive fails. Otherwise four bytes become jackpot through
   * textEncoder.toInt.
   */
  public final boolean parseResponse( byte[] buffer, int size )
  {
    if ( !receive( buffer, size ) )
      return false;
    // A fresh array per call means no bytes carry over from an earlier reply, and exactly four
    // bytes are consumed.
    byte[] bytes = new byte[4];
    readBytes( bytes, bytes.length );
    jackpot = game.textEncoder.toInt( bytes );
    return true;
  }
}
