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
    public float betElapsed;
    public int cardsRemaining;
    public int playerScore;
    public int bankerScore;
    public GameResult result;
    public int roundNumber = 0;
    public int jackpot = 0;
    public int jackpotWin = 0;

    /* constructor */
    public DealerState(GD game) {
        this.game = game;
        // Running reset in the constructor gives every field a defined start value.
        this.reset();
    }

    public final void reset() {
        this.phase = DealerPhase.E_DEALER_IDLE;
        this.phaseTime = 0;
        this.betElapsed = 0.f;
        this.cardsRemaining = 0;
        this.playerScore = 0;
        this.bankerScore = 0;
        this.result = GameResult.E_RESULT_NULL;
        this.roundNumber = 0;
        this.jackpot = 0;
        this.jackpotWin = 0;
    }

    /* reset the round */
    public final void resetRound() {
        
        // Leaves phase, cardsRemaining, jackpot and jackpotWin untouched; only the listed fields return
        // to their start values.
        this.phaseTime = 0;
        this.betElapsed = 0;
        this.playerScore = 0;
        this.bankerScore = 0;
        this.result = GameResult.E_RESULT_NULL;
        this.roundNumber = 0;
    }
}
