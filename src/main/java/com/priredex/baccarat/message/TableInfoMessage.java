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
    return;
  }

  public final IntPair getInfo()
  {
    return info;
  }

  /**
   * Returns false when receive fails. Otherwise the IntPair returned by getInfo is overwritten
   * with getSize bytes.
   */
  public final boolean parseResponse( byte[] r, int i )
  {
    boolean b = false;
    if ( !( receive( r, i ) ) )
      return b;
    byte bytes[] = info.toBytes();
    readBytes( bytes, info.getSize() );
    info.load( bytes );
    return true;
  }
}
