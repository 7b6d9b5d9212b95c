/*
 * Decodes an incoming packet into a KeyHeader held for reuse; getInfo returns that one instance,
 * whose contents each successful parseResponse overwrites.
 */
package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.data.KeyHeader;
import com.priredex.baccarat.network.Packet;

public final class CardInfoMessage extends Packet
{
  KeyHeader info;

  public CardInfoMessage( GD g )
  {
    game = g;
    reset( g );
    info = new KeyHeader( game );
  }

  public final KeyHeader getInfo()
  {
    return info;
  }

  public final boolean parseResponse( byte[] buffer, int size )
  {
    if ( !receive( buffer, size ) )
      return false;
    // getSize bytes are read into the toBytes buffer and then loaded into info.
    byte bytes[] = info.toBytes();
    readBytes( bytes, info.getSize() );
    info.load( bytes );
    return true;
  }
}
