package com.priredex.baccarat.network;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.LogLevel;

import java.io.IOException;

public final class SendThread extends Thread
{
    public int channel;
    public boolean stopped = false;
    GD game;
    
    private void sendBytes(final byte[] array, final int n) {
        // Channel 0 writes to the request connection, channel 1 to the response connection.
        final SocketConnection handler = this.channel == 1 ? this.game.responseHandler : this.game.requestHandler;
        try {
            handler.out.write(array, 0, n);
            handler.out.flush();
            synchronized (handler.out) {
                handler.out.notify();
            }
            GD.releaseUnused();
        }
        catch (IOException ex) {
            final LogLevel level = LogLevel.L_E;
            this.getClass().getName();
            ex.toString();
            GD.releaseAssets();
            final LogLevel level2 = LogLevel.L_E;
            GD.releaseAssets();
        }
    }
    
    @Override
    public final void run() {
        while (!this.stopped) {
            try {
                this.game.getClass();
                Thread.sleep(50L);
                if ((this.channel == 0 && (!this.game.requestHandler.connected || this.game.requestHandler.out == null || this.game.requestHandler.socket == null)) || (this.channel == 1 && (!this.game.responseHandler.connected || this.game.responseHandler.out == null || this.game.responseHandler.socket == null))) {
                    continue;
                }
                if (this.channel == 0) {
                    if (this.game.requestHandler.pendingPacket == null) {
                        continue;
                    }
                    final Packet p = this.game.requestHandler.pendingPacket;
                    if (p == null) {
                        continue;
                    }
                    ++this.game.requestHandler.sequence;
                    p.header.seq = (short)this.game.requestHandler.sequence;
                    p.header.writeFields();
                    p.header.copyTo(p.buffer);
                    if (p.header.type != 2) {
                        p.seal();
                    }
                    if (this.game.requestHandler.type == 0) {
                        new StringBuilder().append(" m send sig ").append(p.signature).append(" size ").append(p.length).toString();
                        GD.releaseUnused();
                    }
                    else if (this.game.requestHandler.type == 1) {
                        new StringBuilder().append(" g send sig ").append(p.signature).append(" size ").append(p.length).toString();
                        GD.releaseUnused();
                    }
                    this.sendBytes(p.buffer, p.length);
                    this.game.requestHandler.pendingPacket = null;
                }
                else {
                    if (this.channel != 1 || this.game.responseHandler.pendingPacket == null) {
                        continue;
                    }
                    final Packet p = this.game.responseHandler.pendingPacket;
                    if (p == null) {
                        continue;
                    }
                    ++this.game.responseHandler.sequence;
                    p.header.seq = (short)this.game.responseHandler.sequence;
                    p.header.writeFields();
                    p.header.copyTo(p.buffer);
                    if (p.header.type != 2) {
                        p.seal();
                    }
                    if (this.game.responseHandler.type == 0) {
                        new StringBuilder().append(" m send sig ").append(p.signature).append(" size ").append(p.length).toString();
                        GD.releaseUnused();
                    }
                    else if (this.game.responseHandler.type == 1) {
                        new StringBuilder().append(" g send sig ").append(p.signature).append(" size ").append(p.length).toString();
                        GD.releaseUnused();
                    }
                    this.sendBytes(p.buffer, p.length);
                    this.game.responseHandler.pendingPacket = null;
                }
            }
            catch (Exception ex) {
                final LogLevel level = LogLevel.L_E;
                GD.releaseAssets();
            }
        }
        GD.releaseUnused();
    }
}
