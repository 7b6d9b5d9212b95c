/*
 * Serializes three package-private ints, first, second and third, into a 12-byte array at offsets
 * 0, 4 and 8, and reads them back. Writing goes through putInt on a prepared buffer and reading
 * through textEncoder.bytesToInt on four bytes at a time, so both must use the same byte order.
 */
package com.priredex.baccarat.data;

import com.priredex.baccarat.GD;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class IntTriple {
    GD owner;
    int first;
    int second;
    int third;

    public IntTriple(GD owner) {
        this.owner = owner;
        this.first = 0;
        this.second = 0;
        this.third = 0;
    }

    public final int getSize() {
        return 12;
    }

    /**
     * Needs at least 12 bytes, or a get throws BufferUnderflowException after earlier fields are
     * already assigned; temp4 is overwritten for each field.
     */
    public final void load(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        buffer.clear();
        byte[] temp4 = new byte[4];
        temp4[0] = buffer.get();
        temp4[1] = buffer.get();
        temp4[2] = buffer.get();
        temp4[3] = buffer.get();
        this.first = this.owner.textEncoder.bytesToInt(temp4);
        temp4[0] = buffer.get();
        temp4[1] = buffer.get();
        temp4[2] = buffer.get();
        temp4[3] = buffer.get();
        this.second = this.owner.textEncoder.bytesToInt(temp4);
        temp4[0] = buffer.get();
        temp4[1] = buffer.get();
        temp4[2] = buffer.get();
        temp4[3] = buffer.get();
        this.third = this.owner.textEncoder.bytesToInt(temp4);
    }

    /**
     * Returns the buffer's backing array, which already holds the three ints after the putInt
     * calls fill positions 0 to 11.
     */
    public final byte[] toBytes() {
        byte[] bytes = new byte[getSize()];
        Arrays.fill(bytes, (byte) 0);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        buffer.putInt(this.first);
        buffer.putInt(this.second);
        buffer.putInt(this.third);
        return bytes;
    }
}
