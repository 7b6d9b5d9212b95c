package com.priredex.baccarat.network;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.GamePhase;
import com.priredex.baccarat.LogLevel;
import com.priredex.baccarat.PlayState;

import java.io.IOException;

public final class PrimaryReader implements Runnable
{
    private int bytesRead;
    public boolean stopped = false;
    GD game;
    byte[] buffer = null;

    public PrimaryReader(final GD game) {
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
                try {
                    this.game.getClass();
                    Thread.sleep(50L);
                }
                catch (InterruptedException ex) {}
                if (this.game.responseHandler == null || !this.game.responseHandler.connected) {
                    continue;
                }
                if (this.game.responseHandler.inStream == null || this.game.responseHandler.socket == null) {
                    GD.releaseUnused();
                }
                else {
                    this.bytesRead = 0;
                    final java.net.Socket socket = this.game.responseHandler.socket;
                    try {
                        this.bytesRead = this.game.responseHandler.inStream.read(this.buffer);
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
                        if (this.game.responseHandler == null) {
                            continue;
                        }
                        if (this.game.responseHandler.inStream != null) {
                            this.game.responseHandler.inStream.close();
                            this.game.responseHandler.inStream = null;
                        }
                        this.game.responseHandler.disconnect();
                        this.game.connected = true;
                    }
                    else if (this.bytesRead < 0) {
                        // end of stream: the connection was closed
                        GD.releaseUnused();
                        if (this.game.responseHandler == null) {
                            continue;
                        }
                        if (this.game.responseHandler.inStream != null) {
                            this.game.responseHandler.inStream.close();
                            this.game.responseHandler.inStream = null;
                        }
                        this.game.responseHandler.disconnect();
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
                        this.game.responseHandler.recvBuffer.write(this.buffer, this.bytesRead);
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
