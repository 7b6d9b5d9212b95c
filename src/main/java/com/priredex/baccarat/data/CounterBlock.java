/*
 * Converts a money value and seven level ints to and from a fixed 32-byte array, using a
 * ByteBuffer that the owner's textEncoder prepares. load and toBytes both walk money first, then
 * levels[0] to levels[6], so a block written by toBytes reads back field for field with load when
 * prepareBuffer sets the same buffer state both times.
 */
package com.priredex.baccarat.data;

import com.priredex.baccarat.GD;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 32-byte block: money at offset 0, then levels[0..6] at offsets 4 to 28.
 */
public final class CounterBlock {
    GD owner;
    public int money;
    public int[] levels;

    public CounterBlock(GD owner) {
        this.owner = owner;
        this.money = 0;
        this.levels = new int[7];
    }

    // one int for the money plus seven level ints
    public final int getSize() {
        return 32;
    }

    /**
     * Needs at least 32 bytes, or getInt throws BufferUnderflowException after some fields are
     * already overwritten; any bytes past 32 are ignored.
     */
    public final void load(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        // clear puts the position back to 0 and the limit at capacity without changing byte order,
        // so reading starts at the money field whatever position prepareBuffer leaves.
        buffer.clear();
        this.money = buffer.getInt();
        int i = 0;
        while (true) {
            if (i < 7) {
                this.levels[i] = buffer.getInt();
                i++;
            } else {
                return;
            }
        }
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[getSize()];
        Arrays.fill(bytes, (byte) 0);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        buffer.putInt(this.money);
        int i = 0;
        while (true) {
            if (i < 7) {
                buffer.putInt(this.levels[i]);
                i++;
            } else {
                // After eight putInt calls the position is 32, so flip sets the limit to 32 and
                // the following 32-byte get has exactly enough bytes to read.
                buffer.flip();
                buffer.get(bytes, 0, bytes.length);
                return bytes;
            }
        }
    }
}
