package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.data.IntQuad;
import com.priredex.baccarat.network.Packet;

public final class BetRequestMessage extends Packet
{
  IntQuad request;

  public BetRequestMessage( GD g )
  {
    game = g;
    reset( g );
    request = new IntQuad( game );
    return;
  }

  /**
   * Returns false and leaves request untouched when receive fails. Otherwise getSize bytes are
   * loaded into the quad.
   */
  public final boolean parseResponse( byte[] r, int i )
  {
    boolean b = false;
    if ( !( receive( r, i ) ) )
      return b;
    byte bytes[] = request.toBytes();
    readBytes( bytes, request.getSize() );
    request.load( bytes );
    return true;
  }
}
