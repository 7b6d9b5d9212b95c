/*
 * Decodes a four-byte reply into result, which starts at 0 and is returned by getResult.
 */
package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.network.Packet;

public final class SeqNumberMessage extends Packet
{
  int result;

  public SeqNumberMessage( GD g )
  {
    game = g;
    reset( g );
    result = 0;
  }

  public final int getResult()
  {
    return result;
  }

  public final boolean parseResponse( byte[] buffer, int size )
  {
    if ( !receive( buffer, size ) )
      return false;
    byte bytes[] = new byte[4];
    // The literal 4 matches the array length, so exactly four bytes are read.
    readBytes( bytes, 4 );
    result = game.textEncoder.toInt( bytes );
    return true;
  }
}
