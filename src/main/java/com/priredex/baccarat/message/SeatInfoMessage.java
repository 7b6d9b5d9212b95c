/*
 * Packet holding a SecretBundle created at construction; the class defines no send or parse step
 * of its own.
 */
package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.data.SecretBundle;
import com.priredex.baccarat.network.Packet;

public final class SeatInfoMessage extends Packet
{
  SecretBundle info;

  public SeatInfoMessage( GD g )
  {
    game = g;
    reset( g );
    info = new SecretBundle( game );
  }
}
