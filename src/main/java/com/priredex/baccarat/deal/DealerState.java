package com.priredex.baccarat.deal;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.game.GameResult;

/**
 * Dealer runtime round state and timers.
 */
public final class DealerState {

    GD game;

    public DealerPhase phase;
    public long phaseTime;
    public float phaseElapsed;
    public int playerScore;
    public int bankerScore;
    public int round;
    public GameResult result;
    public int shoeIndex = 0;
    public int pauseCount = 0;
    public int tick = 0;

    /* constructor */
    public DealerState(GD game) {
        this.game = game;
        // Running reset in the constructor gives every field a defined start value.
        this.reset();
    }

    public final void reset() {
        this.phase = DealerPhase.E_DEALER_IDLE;
        this.phaseTime = 0;
        this.phaseElapsed = 0.f;
        this.playerScore = 0;
        this.bankerScore = 0;
        this.round = 0;
        this.result = GameResult.E_RESULT_NULL;
        this.shoeIndex = 0;
        this.pauseCount = 0;
        this.tick = 0;
    }

    /* reset the round */
    public final void resetRound() {
        
        // Leaves phase, playerScore, pauseCount and tick untouched; only the listed fields return
        // to their start values.
        this.phaseTime = 0;
        this.phaseElapsed = 0;
        this.bankerScore = 0;
        this.round = 0;
        this.result = GameResult.E_RESULT_NULL;
        this.shoeIndex = 0;
    }
}
