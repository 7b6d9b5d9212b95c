/*
 * Explicit indices 0 to 9 for the eCOLIMG_ fields, with eCOLIMG_MAX at 10, one past the last,
 * usable as the field count.
 */
package com.priredex.baccarat.assets;

public enum ImageColumn {
    eCOLIMG_ID(0),
    eCOLIMG_X(1),
    eCOLIMG_Y(2),
    eCOLIMG_WIDTH(3),
    eCOLIMG_HEIGHT(4),
    eCOLIMG_WANTFPS(5),
    eCOLIMG_STARTFRAME(6),
    eCOLIMG_FRAMEMAX(7),
    eCOLIMG_DIR(8),
    eCOLIMG_FILENAME(9),
    eCOLIMG_MAX(10);

    private final int index;

    ImageColumn(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }
}
