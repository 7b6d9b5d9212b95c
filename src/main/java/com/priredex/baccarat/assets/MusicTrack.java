/*
 * Numbers music tracks from IdCounters.musicIndex in declaration order, so from zero the tracks
 * get 0, 1 and 2 and MUSIC_MAX gets 3.
 */
package com.priredex.baccarat.assets;

public enum MusicTrack {
    MUSIC_HIDDEN_CARD(IdCounters.musicIndex++),
    MUSIC_BGM(IdCounters.musicIndex++),
    LOBBY_BGM(IdCounters.musicIndex++),
    MUSIC_MAX(IdCounters.musicIndex++);

    private final int id;

    MusicTrack(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
