/*
 * Decodes an incoming packet whose body is a CounterBlock; the block made in the constructor is
 * refilled on each successful parse and handed out by getInfo.
 */
package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.data.CounterBlock;
import com.priredex.baccarat.network.Packet;

public final class BetInfoMessage extends Packet
{
  CounterBlock info;

  public BetInfoMessage( GD g )
  {
    game = g;
    reset( g );
    info = new CounterBlock( game );
  }

  public final CounterBlock getInfo()
  {
    return info;
  }

  public final boolean parseResponse( byte[] buffer, int size )
  {
    // On a failed receive the block keeps its previous values.
    if ( !receive( buffer, size ) )
      return false;
    byte bytes[] = info.toBytes();
    readBytes( bytes, info.getSize() );
    info.load( bytes );
    return true;
  }
}
