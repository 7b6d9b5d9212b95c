/*
 * Builds a write-only 40-byte record: a 32-byte key copied verbatim, then counter at offset 32 and
 * count at 36, each converted by textEncoder.intToBytes. No load is defined, and the fields are
 * package-private.
 */
package com.priredex.baccarat.data;

import com.priredex.baccarat.GD;

import java.util.Arrays;

public final class KeyCountRecord {
    GD owner;
    byte[] key = null;
    int counter;
    int count;

    public KeyCountRecord(GD owner) {
        this.owner = owner;
        if (this.key == null) {
            this.key = new byte[32];
        }
        Arrays.fill(this.key, (byte) 0);
        this.counter = 0;
        this.count = 0;
    }

    // 32-byte key followed by two 4-byte ints
    public final int getSize() {
        return 40;
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[getSize()];
        Arrays.fill(bytes, (byte) 0);
        System.arraycopy(this.key, 0, bytes, 0, 32);
        // intToBytes must return at least four bytes: only the first four are copied, and a
        // shorter result makes arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(this.owner.textEncoder.intToBytes(this.counter), 0, bytes, 32, 4);
        System.arraycopy(this.owner.textEncoder.intToBytes(this.count), 0, bytes, 36, 4);
        return bytes;
    }
}
