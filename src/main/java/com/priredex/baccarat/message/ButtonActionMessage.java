/*
 * Builds an outgoing button-action packet: sendButtonAction sets the signature, starts the packet,
 * then writes the serialized IntQuad passed in.
 */
package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.data.IntQuad;
import com.priredex.baccarat.network.MessageType;
import com.priredex.baccarat.network.Packet;

public final class ButtonActionMessage extends Packet
{
  IntQuad request;

  public ButtonActionMessage( GD g )
  {
    game = g;
    reset( g );
    request = new IntQuad( game );
  }

  public final boolean sendButtonAction( IntQuad r )
  {
    signature = MessageType.BACARA_MSG_BUTTON_ACTION.getValue();
    begin( signature );
    // The argument is written, not the request field, which stays as constructed.
    writeBytes( r.toBytes(), r.getSize() );
    return true;
  }
}
