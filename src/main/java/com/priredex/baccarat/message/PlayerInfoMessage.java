/*
 * Decodes an incoming packet into a TaggedRecord made once in the constructor; getInfo returns
 * that same instance, refreshed by each successful parse.
 */
package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.data.TaggedRecord;
import com.priredex.baccarat.network.Packet;

public final class PlayerInfoMessage extends Packet
{
  TaggedRecord info;

  public PlayerInfoMessage( GD g )
  {
    game = g;
    reset( g );
    info = new TaggedRecord( game );
  }

  public final TaggedRecord getInfo()
  {
    return info;
  }

  public final boolean parseResponse( byte[] buffer, int size )
  {
    // A failed receive returns false and leaves the record as it was.
    if ( !receive( buffer, size ) )
      return false;
    // toBytes gives the buffer, readBytes fills getSize bytes, load decodes them.
    byte bytes[] = info.toBytes();
    readBytes( bytes, info.getSize() );
    info.load( bytes );
    return true;
  }
}
