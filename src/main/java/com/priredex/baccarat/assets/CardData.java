package com.priredex.baccarat.assets;

/**
 * One image row of the table. The loader fills the table columns; row, column, index, selected and
 * group keep their defaults until a caller sets them.
 */
public final class CardData {
    final ResourceLoader owner;

    public String name;
    public float x;
    public float y;
    public float width;
    public float height;
    public float wantFps;
    public int startFrame;
    public int frameMax;
    public String dir;
    public String fileName;

    public int row;
    public int column;
    public int index;
    public boolean selected;
    public int group;

    public CardData(ResourceLoader owner) {
        this.owner = owner;
    }
}
