package com.priredex.baccarat.network;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.GameState;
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
                if (this.game.requestHandler == null || !this.game.requestHandler.isOpen) {
                    continue;
                }
                if (this.game.requestHandler.input == null || this.game.requestHandler.socket == null) {
                    GD.releaseUnused();
                }
                else {
                    GD.releaseUnused();
                    this.bytesRead = 0;
                    this.bytesRead = this.game.requestHandler.input.read(this.buffer);
                    if (this.bytesRead == 0) {
                        GD.releaseUnused();
                        if (this.game.requestHandler == null) {
                            continue;
                        }
                        if (this.game.requestHandler.input != null) {
                            this.game.requestHandler.input.close();
                            this.game.requestHandler.input = null;
                        }
                        this.game.requestHandler.requestGateInfo();
                        this.game.requestConnected = true;
                    }
                    else if (this.bytesRead < 0) {
                        // end of stream: the connection was closed
                        GD.releaseUnused();
                        if (this.game.requestHandler == null) {
                            continue;
                        }
                        if (this.game.requestHandler.input != null) {
                            this.game.requestHandler.input.close();
                            this.game.requestHandler.input = null;
                        }
                        this.game.requestHandler.requestGateInfo();
                        if (this.game.renderer.gameState != GameState.E_GAME_PLAY) {
                            continue;
                        }
                        if (this.game.renderer.playStatus.getCode() != PlayState.E_PLAY_LOGIN) {
                            this.game.connection.showConnectionError(1);
                        }
                        if (this.game.wasLoggedIn) {
                            this.game.wasLoggedIn = false;
                        }
                        if (this.game.saveRequested) {
                            this.game.saveRequested = false;
                        }
                        if (!this.game.showingWeb) {
                            continue;
                        }
                        this.game.showingWeb = false;
                    }
                    else {
                        this.game.requestHandler.receiveBuffer.write(this.buffer, this.bytesRead);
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
