/*
 * Reads and writes a 36-byte record: a 32-byte key followed by a counter at offset 32. Both
 * directions go through a ByteBuffer that prepareBuffer sets up, using getInt and putInt, so the
 * counter uses the buffer's byte order when it is read and when it is written.
 */
package com.priredex.baccarat.data;

import com.priredex.baccarat.GD;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class KeyRecord {
    GD owner;
    public byte[] key = null;
    public int counter;

    public KeyRecord(GD owner) {
        this.owner = owner;
        if (this.key == null) {
            this.key = new byte[32];
        }
        Arrays.fill(this.key, (byte) 0);
        this.counter = 0;
    }

    // 32-byte key followed by a 4-byte counter
    public final int getSize() {
        return 36;
    }

    /**
     * Overwrites the public key array in place. That array must hold at least 32 bytes and the
     * input at least 36, or get throws.
     */
    public final void load(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        byte[] data = this.key;
        buffer.get(data, 0, 32);
        this.counter = buffer.getInt();
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[getSize()];
        Arrays.fill(bytes, (byte) 0);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        byte[] data = this.key;
        buffer.put(data, 0, 32);
        buffer.putInt(this.counter);
        return bytes;
    }
}
