/*
 * Sends a connection-check packet carrying the constant 100 and decodes the four-byte reply into
 * gameCode, which getGameCode returns.
 */
package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.network.MessageType;
import com.priredex.baccarat.network.Packet;

public final class ConnectionCheckMessage extends Packet
{
  int gameCode;

  public ConnectionCheckMessage( GD g )
  {
    game = g;
    reset( g );
  }

  public final int getGameCode()
  {
    return gameCode;
  }

  public final boolean sendConnectionCheck()
  {
    // gameCode is set to the same value that is written below, so it reads 100 from this send
    // until a reply replaces it.
    gameCode = 100;
    signature = MessageType.COMM_MSG_CONNECTION_CHECK.getValue();
    begin( signature );
    writeInt( 100 );
    return true;
  }

  /**
   * A successful parse replaces gameCode with the four-byte value received.
   */
  public final boolean parseResponse( byte[] buffer, int size )
  {
    if ( !receive( buffer, size ) )
      return false;
    // A fresh array per call means no bytes carry over from an earlier reply.
    byte[] bytes = new byte[4];
    readBytes( bytes, bytes.length );
    gameCode = game.textEncoder.toInt( bytes );
    return true;
  }
}
