package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.network.Packet;

public final class ErrorCodeMessage extends Packet
{
  int errorCode;

  public ErrorCodeMessage( GD g )
  {
    game = g;
    reset( g );
    errorCode = 0;
    return;
  }

  public final int getErrorCode()
  {
    return errorCode;
  }

  /**
   * Returns false when receive fails and keeps the previous code. Otherwise four bytes are read
   * through textEncoder.toInt.
   */
  public final boolean parseResponse( byte[] r, int i )
  {
    boolean b = false;
    if ( !( receive( r, i ) ) )
      return b;
    byte[] bytes = new byte[4];
    readBytes( bytes, bytes.length );
    errorCode = game.textEncoder.toInt( bytes );
    return true;
  }
}
