/*
 * Decodes an incoming packet into the IntQuad held in request, reusing the same instance on every
 * parse.
 */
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
  }

  public final boolean parseResponse( byte[] buffer, int size )
  {
    if ( !receive( buffer, size ) )
      return false;
    // toBytes supplies the buffer that readBytes fills with getSize bytes before load decodes it
    // back into request.
    byte bytes[] = request.toBytes();
    readBytes( bytes, request.getSize() );
    request.load( bytes );
    return true;
  }
}
