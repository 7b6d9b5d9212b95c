package com.priredex.baccarat.network;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.GamePhase;
import com.priredex.baccarat.LogLevel;
import com.priredex.baccarat.PlayState;

import java.io.IOException;

public final class SecondaryReader implements Runnable
{
    private int bytesRead;
    public boolean stopped = false;
    GD game;
    
    byte[] buffer = null;
    
    public SecondaryReader(final GD game) {
        super();
        this.game = game;
        this.stopped = false;
        this.bytesRead = 0;
        game.getClass();
        this.buffer = new byte[1024];
    }
    
    @Override
    public final void run() {
        while (!this.stopped) {
            try {
                this.game.getClass();
                try {
                    Thread.sleep(50L);
                }
                catch (InterruptedException ex) {}
                if (this.game.requestHandler == null || !this.game.requestHandler.connected) {
                    continue;
                }
                if (this.game.requestHandler.inStream == null || this.game.requestHandler.socket == null) {
                    GD.releaseUnused();
                }
                else {
                    GD.releaseUnused();
                    this.bytesRead = 0;
                    final java.net.Socket socket = this.game.requestHandler.socket;
                    try {
                        this.bytesRead = this.game.requestHandler.inStream.read(this.buffer);
                    }
                    catch (IOException ex) {
                        // A read that fails while its socket is still open, as on a reset, ends
                        // the stream as a close by the server does.
                        if (socket.isClosed()) {
                            throw ex;
                        }
                        this.bytesRead = -1;
                    }
                    if (this.bytesRead == 0) {
                        GD.releaseUnused();
                        if (this.game.requestHandler == null) {
                            continue;
                        }
                        if (this.game.requestHandler.inStream != null) {
                            this.game.requestHandler.inStream.close();
                            this.game.requestHandler.inStream = null;
                        }
                        this.game.requestHandler.disconnect();
                        this.game.requestConnected = true;
                    }
                    else if (this.bytesRead < 0) {
                        // end of stream: the connection was closed
                        GD.releaseUnused();
                        if (this.game.requestHandler == null) {
                            continue;
                        }
                        if (this.game.requestHandler.inStream != null) {
                            this.game.requestHandler.inStream.close();
                            this.game.requestHandler.inStream = null;
                        }
                        this.game.requestHandler.disconnect();
                        if (this.game.gameController.gamePhase != GamePhase.E_GAME_PLAY) {
                            continue;
                        }
                        if (this.game.gameController.playController.getCurrentState() != PlayState.E_PLAY_LOGIN) {
                            this.game.connection.showConnectionError(1);
                        }
                        if (this.game.loginInProgress) {
                            this.game.loginInProgress = false;
                        }
                        if (this.game.joinInProgress) {
                            this.game.joinInProgress = false;
                        }
                        if (!this.game.awaitingReply) {
                            continue;
                        }
                        this.game.awaitingReply = false;
                    }
                    else {
                        this.game.requestHandler.recvBuffer.write(this.buffer, this.bytesRead);
                    }
                }
            }
            catch (IOException ex2) {
                final LogLevel always = LogLevel.L_E;
                GD.releaseAssets();
            }
            catch (Exception ex3) {
                final LogLevel always2 = LogLevel.L_E;
                GD.releaseAssets();
            }
        }
    }
}
