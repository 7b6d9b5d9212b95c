/*
 * Builds an outgoing lobby-info request that carries only its signature: begin is called and no
 * body is written, and the send returns true.
 */
package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.network.MessageType;
import com.priredex.baccarat.network.Packet;

public final class LobbyInfoRequest extends Packet
{
  public LobbyInfoRequest( GD g )
  {
    game = g;
    reset( g );
  }

  public final boolean sendLobbyInfoRequest()
  {
    signature = MessageType.CLIENT_MSG_GETLOBBY_INFO.getValue();
    begin( signature );
    return true;
  }
}
