/*
 * Packet object holding a KeyCountRecord and three zero-filled byte buffers of 32, 32 and 64
 * bytes; only the constructor is defined here.
 */
package com.priredex.baccarat.message;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.data.KeyCountRecord;
import com.priredex.baccarat.network.Packet;

import java.util.Arrays;

public final class DealInfoMessage extends Packet
{
  byte[] buffer1;
  byte[] buffer2;
  byte[] buffer3;
  KeyCountRecord info;

  public DealInfoMessage( GD g )
  {
    game = g;
    reset( g );
    // The buffer sizes are fixed here; nothing in this class resizes or refills them.
    buffer1 = new byte[32];
    buffer2 = new byte[32];
    buffer3 = new byte[64];
    info = new KeyCountRecord( game );
    Arrays.fill( buffer1, ( byte )( 0 ) );
    Arrays.fill( buffer2, ( byte )( 0 ) );
    Arrays.fill( buffer3, ( byte )( 0 ) );
  }
}
