package com.priredex.baccarat.data;

import com.priredex.baccarat.GD;
import com.priredex.render.util.VectorMath;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 32-byte block: total at offset 0, then slots[0..6] at offsets 4 to 28.
 */
public final class CounterBlock {
    GD owner;
    public int total;
    public int[] slots;

    public CounterBlock(GD owner) {
        this.owner = owner;
        this.total = 0;
        this.slots = new int[7];
    }

    // one int for the total plus seven slot ints
    public final int getSize() {
        return 32;
    }

    public final void load(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        // Resets position to 0 and limit to capacity, so reading starts at the first byte whatever
        // state prepareBuffer leaves.
        buffer.clear();
        this.total = buffer.getInt();
        int i = 0;
        while (true) {
            if (i < 7) {
                this.slots[i] = buffer.getInt();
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
        buffer.putInt(this.total);
        int i = 0;
        while (true) {
            if (i < 7) {
                buffer.putInt(this.slots[i]);
                i++;
            } else {
                // flip caps the limit at the 32 bytes written. get then copies them back over the
                // same backing array, so bytes.length must equal the written count or get throws.
                buffer.flip();
                buffer.get(bytes, 0, bytes.length);
                return bytes;
            }
        }
    }
}
