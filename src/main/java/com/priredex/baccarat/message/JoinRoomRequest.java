/*
 * Builds an outgoing join-room packet whose body is the single int tier passed to sendJoinRoom.
 */
package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.network.MessageType;
import com.priredex.baccarat.network.Packet;

public final class JoinRoomRequest extends Packet
{
  int roomId;

  public JoinRoomRequest( GD g )
  {
    game = g;
    reset( g );
    roomId = 0;
  }

  public final boolean sendJoinRoom( int tier )
  {
    signature = MessageType.CLIENT_MSG_JOINROOM.getValue();
    begin( signature );
    // roomId is not written; only the argument goes into the body.
    writeInt( tier );
    return true;
  }
}
