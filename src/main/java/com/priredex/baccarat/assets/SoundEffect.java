/*
 * Numbers sound effects from IdCounters.soundIndex in declaration order, each constant taking the
 * counter's current value and then incrementing it. This counter is separate from musicIndex, so
 * sound and music ids overlap. From a zero start, SND_BUTTON is 0.
 */
package com.priredex.baccarat.assets;

public enum SoundEffect {
    SND_BUTTON(IdCounters.soundIndex++),
    /**
     * With SND_BUTTON at 0, the digit sounds SND_0 to SND_9 hold ids 1 to 10, so digit n has id n
     * + 1.
     */
    SND_0(IdCounters.soundIndex++),
    SND_1(IdCounters.soundIndex++),
    SND_2(IdCounters.soundIndex++),
    SND_3(IdCounters.soundIndex++),
    SND_4(IdCounters.soundIndex++),
    SND_5(IdCounters.soundIndex++),
    SND_6(IdCounters.soundIndex++),
    SND_7(IdCounters.soundIndex++),
    SND_8(IdCounters.soundIndex++),
    SND_9(IdCounters.soundIndex++),
    SND_CHIP(IdCounters.soundIndex++),
    SND_CHIP_CLICK(IdCounters.soundIndex++),
    SND_CHIP_RAKE(IdCounters.soundIndex++),
    SND_CARD_CLEAR(IdCounters.soundIndex++),
    SND_CARD_FLY(IdCounters.soundIndex++),
    SND_CARD_FLIP(IdCounters.soundIndex++),
    SND_PLAYER_WIN(IdCounters.soundIndex++),
    SND_BANKER_WIN(IdCounters.soundIndex++),
    SND_TIE_HAND(IdCounters.soundIndex++),
    SND_NOMORE_REBET(IdCounters.soundIndex++),
    SND_CARD_FOR_PLAYER(IdCounters.soundIndex++),
    SND_CARD_FOR_BANKER(IdCounters.soundIndex++),
    SND_JACKPOT(IdCounters.soundIndex++),
    SND_FIRE_WORKS(IdCounters.soundIndex++),
    SND_BET_MAX(IdCounters.soundIndex++),
    SND_BINGO(IdCounters.soundIndex++),
    SND_FIVE_SECOND(IdCounters.soundIndex++),
    SND_BET_DOWN(IdCounters.soundIndex++),
    /**
     * Last constant, with id 29 from a zero start, equal to the number of real effects before it.
     */
    SND_MAX(IdCounters.soundIndex++);

    private final int id;

    SoundEffect(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
