/*
 * Background poller for the lobby socket, shaped like the game reader but working on
 * game.lobbyConnection. The run method sleeps 50 ms on each pass until stopped is set, reads into
 * a 1024-byte buffer and appends the bytes to the lobby connection's recvBuffer. A zero-byte read
 * or the end of the stream closes the stream, sets inStream to null and calls disconnect. A
 * zero-byte read then sets game.connected to true. The end of the stream instead clears the
 * pending-request flags and, during play outside login, reports a connection error.
 */
package com.priredex.baccarat.network;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.GamePhase;
import com.priredex.baccarat.PlayState;

import java.io.IOException;

public final class LobbyConnectionReader implements Runnable
{
    private int bytesRead;
    /**
     * Read only at the top of each pass; a blocked read delays the stop until it returns.
     */
    public boolean stopped = false;
    GD game;
    /**
     * Shared by every read; only the first bytesRead bytes are meaningful in a pass.
     */
    byte[] buffer = null;

    public LobbyConnectionReader(final GD game) {
        super();
        this.game = game;
        this.stopped = false;
        this.bytesRead = 0;
        this.buffer = new byte[1024];
    }
    
    @Override
    public final void run() {
        while (!this.stopped) {
            try {
                try {
                    Thread.sleep(50L);
                }
                catch (InterruptedException ex) {}
                // No lobby connection, or one that is not connected, means the pass just sleeps
                // again.
                if (this.game.lobbyConnection == null || !this.game.lobbyConnection.connected) {
                    continue;
                }
                if (this.game.lobbyConnection.inStream != null && this.game.lobbyConnection.socket != null) {
                    this.bytesRead = 0;
                    // Captured before the read so that the closed check tests the same socket that
                    // failed.
                    final java.net.Socket socket = this.game.lobbyConnection.socket;
                    try {
                        this.bytesRead = this.game.lobbyConnection.inStream.read(this.buffer);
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
                        // Rechecked because the read may block for a long time while other code
                        // replaces the connection.
                        if (this.game.lobbyConnection == null) {
                            continue;
                        }
                        if (this.game.lobbyConnection.inStream != null) {
                            this.game.lobbyConnection.inStream.close();
                            this.game.lobbyConnection.inStream = null;
                        }
                        this.game.lobbyConnection.disconnect();
                        // This branch sets game.connected and, unlike the end-of-stream branch,
                        // leaves the phase check and the pending flags untouched.
                        this.game.connected = true;
                    }
                    else if (this.bytesRead < 0) {
                        // end of stream: the connection was closed
                        if (this.game.lobbyConnection == null) {
                            continue;
                        }
                        if (this.game.lobbyConnection.inStream != null) {
                            this.game.lobbyConnection.inStream.close();
                            this.game.lobbyConnection.inStream = null;
                        }
                        this.game.lobbyConnection.disconnect();
                        // Outside E_GAME_PLAY the lobby disconnect is silent and no flag is reset.
                        if (this.game.gameController.gamePhase != GamePhase.E_GAME_PLAY) {
                            continue;
                        }
                        if (this.game.gameController.playController.getCurrentState() != PlayState.E_PLAY_LOGIN) {
                            // The error is not shown in E_PLAY_LOGIN, yet the three flags below
                            // are still cleared in that state.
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
                        // A read of, say, 200 bytes appends buffer[0] through buffer[199].
                        this.game.lobbyConnection.recvBuffer.write(this.buffer, this.bytesRead);
                    }
                }
            }
            catch (IOException ex2) {
            }
            catch (Exception ex3) {
            }
        }
    }
}
