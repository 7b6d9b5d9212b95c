/*
 * Converts a 40-byte header to and from arrays with System.arraycopy and textEncoder's int
 * conversions: a 32-byte key, then index at offset 32 and jackpotWin at 36. load and toBytes use
 * the same offsets and the same pair of converters, so a header written by toBytes reads back
 * unchanged when bytesToInt inverts intToBytes.
 */
package com.priredex.baccarat.data;

import com.priredex.baccarat.GD;

import java.util.Arrays;

public final class KeyHeader {
    GD owner;
    byte[] key = null;
    int index;
    public int jackpotWin;

    public KeyHeader(GD owner) {
        this.owner = owner;
        if (this.key == null) {
            this.key = new byte[32];
        }
        Arrays.fill(this.key, (byte) 0);
        this.index = 0;
        this.jackpotWin = 0;
    }

    // 32-byte key followed by two 4-byte ints
    public final int getSize() {
        return 40;
    }

    /**
     * Needs at least 40 bytes, or arraycopy throws IndexOutOfBoundsException. The key is copied
     * into the existing array, so any holder of that array sees the new contents.
     */
    public final void load(byte[] bytes) {
        byte[] temp4 = new byte[4];
        System.arraycopy(bytes, 0, this.key, 0, 32);
        System.arraycopy(bytes, 32, temp4, 0, 4);
        this.index = this.owner.textEncoder.bytesToInt(temp4);
        System.arraycopy(bytes, 36, temp4, 0, 4);
        this.jackpotWin = this.owner.textEncoder.bytesToInt(temp4);
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[getSize()];
        Arrays.fill(bytes, (byte) 0);
        System.arraycopy(this.key, 0, bytes, 0, 32);
        System.arraycopy(this.owner.textEncoder.intToBytes(this.index), 0, bytes, 32, 4);
        System.arraycopy(this.owner.textEncoder.intToBytes(this.jackpotWin), 0, bytes, 36, 4);
        return bytes;
    }
}
