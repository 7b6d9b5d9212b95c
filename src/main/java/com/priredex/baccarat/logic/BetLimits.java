package com.priredex.baccarat.logic;

import com.priredex.baccarat.GD;

/**
 * Bet limits of the three table tiers, indexed by GD.tierIndex: the player and banker areas take
 * minBet to maxBet, the tie area minTieBet to maxTieBet.
 */
public final class BetLimits {
    GD owner;
    public int[] maxBet = new int[3];
    public int[] minBet = new int[3];
    public int[] maxTieBet = new int[3];
    public int[] minTieBet = new int[3];

    public BetLimits(GD owner) {
        this.owner = owner;
    }
}
