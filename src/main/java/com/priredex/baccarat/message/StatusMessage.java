/*
 * Holds public result and tier ints, both set to 0 at construction.
 */
package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.network.Packet;

public final class StatusMessage extends Packet
{
  public int result;
  public int tier;

  public StatusMessage( GD g )
  {
    game = g;
    reset( g );
    result = 0;
    tier = 0;
  }
}
