package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.network.Packet;

public final class SeqNumberMessage extends Packet
{
  int seq;

  public SeqNumberMessage( GD g )
  {
    game = g;
    reset( g );
    seq = 0;
    return;
  }

  public final int getSeq()
  {
    return seq;
  }

  /**
   * Returns false when receive fails and keeps the old seq. Otherwise four bytes are read and
   * converted.
   */
  public final boolean parseResponse( byte[] r, int i )
  {
    boolean b = false;
    if ( !( receive( r, i ) ) )
      return b;
    byte bytes[] = new byte[4];
    readBytes( bytes, 4 );
    seq = game.textEncoder.toInt( bytes );
    return true;
  }
}
