/*
 * Decodes an incoming packet into an IntTriple kept in result; a false return from receive leaves
 * the triple unchanged.
 */
package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.data.IntTriple;
import com.priredex.baccarat.network.Packet;

public final class BetResultMessage extends Packet
{
  IntTriple result;

  public BetResultMessage( GD g )
  {
    game = g;
    reset( g );
    result = new IntTriple( game );
  }

  public final boolean parseResponse( byte[] buffer, int size )
  {
    if ( !receive( buffer, size ) )
      return false;
    // The buffer comes from toBytes, is filled with getSize bytes, then load decodes it back into
    // result.
    byte[] bytes = result.toBytes();
    readBytes( bytes, result.getSize() );
    result.load( bytes );
    return true;
  }
}
