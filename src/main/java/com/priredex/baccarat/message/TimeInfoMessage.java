/*
 * Decodes an incoming packet into a KeyRecord made once in the constructor; getInfo returns that
 * same instance, refreshed by each successful parse.
 */
package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.data.KeyRecord;
import com.priredex.baccarat.network.Packet;

public final class TimeInfoMessage extends Packet
{
  KeyRecord info;

  public TimeInfoMessage( GD g )
  {
    game = g;
    reset( g );
    info = new KeyRecord( game );
    return;
  }

  public final KeyRecord getInfo()
  {
    return info;
  }

  public final boolean parseResponse( byte[] r, int i )
  {
    // b stays false, so a failed receive returns false and leaves the record unchanged.
    boolean b = false;
    if ( !( receive( r, i ) ) )
      return b;
    // toBytes gives the buffer, readBytes fills getSize bytes, load decodes them.
    byte bytes[] = info.toBytes();
    readBytes( bytes, info.getSize() );
    info.load( bytes );
    return true;
  }
}
