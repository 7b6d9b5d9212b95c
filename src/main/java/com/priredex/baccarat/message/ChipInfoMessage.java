/*
 * Packet holding a SaltedKeyRecord created at construction; the class defines no send or parse
 * step of its own.
 */
package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.data.SaltedKeyRecord;
import com.priredex.baccarat.network.Packet;

public final class ChipInfoMessage extends Packet
{
  SaltedKeyRecord info;

  public ChipInfoMessage( GD g )
  {
    game = g;
    reset( g );
    info = new SaltedKeyRecord( game );
    return;
  }
}
