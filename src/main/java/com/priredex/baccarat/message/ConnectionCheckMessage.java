package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.network.MessageType;
import com.priredex.baccarat.network.Packet;

public final class ConnectionCheckMessage extends Packet
{
  int checkValue;

  public ConnectionCheckMessage( GD g )
  {
    game = g;
    reset( g );
    return;
  }

  public final int getCheckValue()
  {
    return checkValue;
  }

  /**
   * Sends the fixed value 100 and stores it, so getCheckValue returns 100 until a reply is parsed.
   */
  public final boolean sendConnectionCheck()
  {
    checkValue = 100;
    signature = MessageType.COMM_MSG_CONNECTION_CHECK.getValue();
    begin( signature );
    writeInt( 100 );
    return true;
  }

  /**
   * A successful parse replaces checkValue with the four-byte value received.
   */
  public final boolean parseResponse( byte[] r, int i )
  {
    boolean b = false;
    if ( !( receive( r, i ) ) )
      return b;
    byte[] bytes = new byte[4];
    readBytes( bytes, bytes.length );
    checkValue = game.textEncoder.toInt( bytes );
    return true;
  }
}
