/*
 * Explicit indices 0 to 5 for the eCOLSND_ fields, with eCOLSND_MAX at 6, one past the last,
 * usable as the field count.
 */
package com.priredex.baccarat.assets;

public enum SoundColumn {
    eCOLSND_ID(0),
    eCOLSND_LOOP(1),
    eCOLSND_BUFF_COUNT(2),
    eCOLSND_VOLUME(3),
    eCOLSND_DIR(4),
    eCOLSND_FILENAME(5),
    eCOLSND_MAX(6);

    private final int index;

    SoundColumn(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }
}
