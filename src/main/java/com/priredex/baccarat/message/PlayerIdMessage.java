package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.network.Packet;

public final class PlayerIdMessage extends Packet
{
  int gameVersion;

  public PlayerIdMessage( GD g )
  {
    game = g;
    reset( g );
    gameVersion = 0;
  }

  public final int getGameVersion()
  {
    return gameVersion;
  }

  /**
   * Returns false when receive fails and keeps the previous id. Otherwise four bytes become
   * gameVersion.
   */
  public final boolean parseResponse( byte[] buffer, int size )
  {
    if ( !receive( buffer, size ) )
      return false;
    byte[] bytes = new byte[4];
    readBytes( bytes, bytes.length );
    gameVersion = game.textEncoder.toInt( bytes );
    return true;
  }
}
