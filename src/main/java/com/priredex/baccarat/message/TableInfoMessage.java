/*
 * Decodes an incoming packet into an IntPair made once in the constructor; getInfo returns that
 * same instance, refreshed by each successful parse.
 */
package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.data.IntPair;
import com.priredex.baccarat.network.Packet;

public final class TableInfoMessage extends Packet
{
  IntPair info;

  public TableInfoMessage( GD g )
  {
    game = g;
    reset( g );
    info = new IntPair( game );
  }

  public final IntPair getInfo()
  {
    return info;
  }

  public final boolean parseResponse( byte[] buffer, int size )
  {
    // A failed receive returns false and leaves the pair as it was.
    if ( !receive( buffer, size ) )
      return false;
    // toBytes gives the buffer, readBytes fills getSize bytes, load decodes them.
    byte bytes[] = info.toBytes();
    readBytes( bytes, info.getSize() );
    info.load( bytes );
    return true;
  }
}
