/*
 * Decodes a four-byte reply into resultCode, which starts at 0 and is returned by getResultCode.
 */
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
  }

  public final int getResultCode()
  {
    return resultCode;
  }

  public final boolean parseResponse( byte[] buffer, int size )
  {
    // A failed receive returns false and keeps the earlier code.
    if ( !receive( buffer, size ) )
      return false;
    // A fresh array per call means no bytes carry over from an earlier reply.
    byte[] bytes = new byte[4];
    readBytes( bytes, bytes.length );
    resultCode = game.textEncoder.toInt( bytes );
    return true;
  }
}
