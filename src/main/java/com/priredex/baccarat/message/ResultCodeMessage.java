package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.network.Packet;

public final class ResultCodeMessage extends Packet
{
  int resultCode;

  public ResultCodeMessage( GD g )
  {
    game = g;
    reset( g );
    resultCode = 0;
    return;
  }

  public final int getResultCode()
  {
    return resultCode;
  }

  /**
   * Returns false when receive fails. Otherwise exactly four bytes are read and converted with
   * textEncoder.toInt.
   */
  public final boolean parseResponse( byte[] r, int i )
  {
    boolean b = false;
    if ( !( receive( r, i ) ) )
      return b;
    byte[] bytes = new byte[4];
    readBytes( bytes, bytes.length );
    resultCode = game.textEncoder.toInt( bytes );
    return true;
  }
}
