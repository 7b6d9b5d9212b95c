/*
 * Builds a write-only 100-byte record: a 32-byte key at offset 0, a 64-byte salt at 32 and a
 * counter int at 96. It writes through a ByteBuffer that the owner's textEncoder prepares, so the
 * counter takes whatever byte order prepareBuffer sets.
 */
package com.priredex.baccarat.data;

import com.priredex.baccarat.GD;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class SaltedKeyRecord {
    GD owner;
    public byte[] key = null;
    public byte[] salt = null;
    public int counter;

    public SaltedKeyRecord(GD owner) {
        this.owner = owner;
        if (this.key == null) {
            this.key = new byte[32];
        }
        if (this.salt == null) {
            this.salt = new byte[64];
        }
        Arrays.fill(this.key, (byte) 0);
        Arrays.fill(this.salt, (byte) 0);
        this.counter = 0;
    }

    // 32-byte key, 64-byte salt and a 4-byte counter
    public final int getSize() {
        return 100;
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[getSize()];
        Arrays.fill(bytes, (byte) 0);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        byte[] data = this.key;
        // key and salt are public and must hold at least 32 and 64 bytes, or put throws
        // IndexOutOfBoundsException; 32 + 64 + 4 fills the 100 bytes exactly.
        buffer.put(data, 0, 32);
        byte[] data2 = this.salt;
        buffer.put(data2, 0, 64);
        buffer.putInt(this.counter);
        return bytes;
    }
}
