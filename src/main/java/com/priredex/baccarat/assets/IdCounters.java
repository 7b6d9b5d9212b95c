package com.priredex.baccarat.assets;

/**
 * Counters used to initialize sound/music indices.
 */
public final class IdCounters {
    /**
     * Separate fields keep SoundEffect and MusicTrack numbered independently, each from 0.
     */
    public static int soundIndex = 0;
    public static int musicIndex = 0;
}
