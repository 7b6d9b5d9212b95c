/*
 * Decodes an incoming packet into a MatrixRecord made once in the constructor; getState returns
 * that same instance, refreshed by each successful parse.
 */
package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.data.MatrixRecord;
import com.priredex.baccarat.network.Packet;

public final class RoomStateMessage extends Packet
{
  MatrixRecord state;

  public RoomStateMessage( GD g )
  {
    game = g;
    reset( g );
    state = new MatrixRecord( game );
  }

  public final MatrixRecord getState()
  {
    return state;
  }

  public final boolean parseResponse( byte[] buffer, int size )
  {
    // A failed receive returns false and leaves the record as it was.
    if ( !receive( buffer, size ) )
      return false;
    // toBytes gives the buffer, readBytes fills getSize bytes, load decodes them.
    byte bytes[] = state.toBytes();
    readBytes( bytes, state.getSize() );
    state.load( bytes );
    return true;
  }
}
