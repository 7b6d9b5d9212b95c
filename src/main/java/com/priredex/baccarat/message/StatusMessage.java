package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.network.Packet;

public final class StatusMessage extends Packet
{
  public int status;
  public int flag;

  /**
   * The public status and flag fields both start at 0.
   */
  public StatusMessage( GD g )
  {
    game = g;
    reset( g );
    status = 0;
    flag = 0;
    return;
  }
}
