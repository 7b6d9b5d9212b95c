/*
 * Packet whose constructor sets game to the GD, then calls reset.
 */
package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.network.Packet;

public final class CommMessage extends Packet
{
  public CommMessage( GD g )
  {
    game = g;
    reset( g );
  }
}
