/*
 * Runs one polling loop per connection: every 50 ms it checks whether the connection picked by
 * channel is open and has a pendingPacket, stamps the next sequence number into that packet's
 * header, seals it if needed, writes it, and clears pendingPacket. At most one packet leaves per
 * pass, and exceptions are swallowed so the loop keeps running until stopped is set.
 */
package com.priredex.baccarat.network;

import com.priredex.baccarat.GD;

import java.io.IOException;

public final class SendThread extends Thread
{
    public int channel;
    public boolean stopped = false;
    GD game;
    
    private void sendBytes(final byte[] array, final int n) {
        // Channel 0 writes to the game connection, channel 1 to the lobby connection.
        final SocketConnection connection = this.channel == 1 ? this.game.lobbyConnection : this.game.gameConnection;
        try {
            connection.out.write(array, 0, n);
            connection.out.flush();
            // Wakes a thread waiting on the stream's monitor after each write; an IOException
            // skips this step.
            synchronized (connection.out) {
                connection.out.notify();
            }
        }
        catch (IOException ex) {
        }
    }
    
    @Override
    public final void run() {
        while (!this.stopped) {
            try {
                Thread.sleep(50L);
                // A closed connection or a missing stream or socket skips this pass without
                // touching pendingPacket.
                if ((this.channel == 0 && (!this.game.gameConnection.connected || this.game.gameConnection.out == null || this.game.gameConnection.socket == null)) || (this.channel == 1 && (!this.game.lobbyConnection.connected || this.game.lobbyConnection.out == null || this.game.lobbyConnection.socket == null))) {
                    continue;
                }
                if (this.channel == 0) {
                    if (this.game.gameConnection.pendingPacket == null) {
                        continue;
                    }
                    final Packet p = this.game.gameConnection.pendingPacket;
                    if (p == null) {
                        continue;
                    }
                    // The sequence is stamped before seal because seal derives its mask and key
                    // from header.seq.
                    ++this.game.gameConnection.sequence;
                    p.header.seq = (short)this.game.gameConnection.sequence;
                    p.header.writeFields();
                    p.header.copyTo(p.buffer);
                    if (p.header.type != 2) {
                        p.seal();
                    }
                    this.sendBytes(p.buffer, p.length);
                    // Cleared even when sendBytes caught an IOException, so the packet is not sent
                    // again.
                    this.game.gameConnection.pendingPacket = null;
                }
                else {
                    if (this.channel != 1 || this.game.lobbyConnection.pendingPacket == null) {
                        continue;
                    }
                    final Packet p = this.game.lobbyConnection.pendingPacket;
                    if (p == null) {
                        continue;
                    }
                    // Same steps as channel 0, using the lobby connection's own sequence counter.
                    ++this.game.lobbyConnection.sequence;
                    p.header.seq = (short)this.game.lobbyConnection.sequence;
                    p.header.writeFields();
                    p.header.copyTo(p.buffer);
                    if (p.header.type != 2) {
                        p.seal();
                    }
                    this.sendBytes(p.buffer, p.length);
                    this.game.lobbyConnection.pendingPacket = null;
                }
            }
            catch (Exception ex) {
            }
        }
    }
}
