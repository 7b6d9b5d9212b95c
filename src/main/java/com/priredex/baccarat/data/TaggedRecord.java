package com.priredex.baccarat.data;

import com.priredex.baccarat.GD;
import com.priredex.render.util.VectorMath;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 36-byte record laid out as first 0, second 4, third 8, tagA 12, fourth 16, fifth 20, tagB 24,
 * sixth 28, seventh 32. The field order here, in load and in toBytes must stay identical.
 */
public final class TaggedRecord {
    GD owner;
    public int first;
    public int second;
    public int third;
    public byte[] tagA;
    public int fourth;
    public int fifth;
    public byte[] tagB;
    public int sixth;
    public int seventh;

    public TaggedRecord(GD owner2) {
        this.owner = owner2;
        this.first = 0;
        this.second = 0;
        this.third = 0;
        // Tags are raw 4-byte values, not ints. They are copied byte for byte and never converted.
        this.tagA = new byte[4];
        Arrays.fill(this.tagA, (byte) 0);
        this.fourth = 0;
        this.fifth = 0;
        this.tagB = new byte[4];
        Arrays.fill(this.tagB, (byte) 0);
        this.sixth = 0;
        this.seventh = 0;
    }

    // seven 4-byte ints and two 4-byte tags
    public final int getSize() {
        return 36;
    }

    public final void load(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        // Reading always starts at offset 0. Fewer than 36 bytes throws BufferUnderflowException.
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
        // tagA is filled in place, so it must already hold four bytes.
        this.tagA[0] = buffer.get();
        this.tagA[1] = buffer.get();
        this.tagA[2] = buffer.get();
        this.tagA[3] = buffer.get();
        temp4[0] = buffer.get();
        temp4[1] = buffer.get();
        temp4[2] = buffer.get();
        temp4[3] = buffer.get();
        this.fourth = this.owner.textEncoder.bytesToInt(temp4);
        temp4[0] = buffer.get();
        temp4[1] = buffer.get();
        temp4[2] = buffer.get();
        temp4[3] = buffer.get();
        this.fifth = this.owner.textEncoder.bytesToInt(temp4);
        this.tagB[0] = buffer.get();
        this.tagB[1] = buffer.get();
        this.tagB[2] = buffer.get();
        this.tagB[3] = buffer.get();
        temp4[0] = buffer.get();
        temp4[1] = buffer.get();
        temp4[2] = buffer.get();
        temp4[3] = buffer.get();
        this.sixth = this.owner.textEncoder.bytesToInt(temp4);
        temp4[0] = buffer.get();
        temp4[1] = buffer.get();
        temp4[2] = buffer.get();
        temp4[3] = buffer.get();
        this.seventh = this.owner.textEncoder.bytesToInt(temp4);
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[getSize()];
        Arrays.fill(bytes, (byte) 0);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        buffer.putInt(this.first);
        buffer.putInt(this.second);
        buffer.putInt(this.third);
        // Single-byte puts ignore the buffer's byte order, so tags keep their stored order
        // whatever prepareBuffer sets.
        for (int i = 0; i < 4; i++) {
            buffer.put(this.tagA[i]);
        }
        buffer.putInt(this.fourth);
        buffer.putInt(this.fifth);
        // tagB must hold at least four bytes, or this loop throws ArrayIndexOutOfBoundsException.
        for (int i2 = 0; i2 < 4; i2++) {
            buffer.put(this.tagB[i2]);
        }
        buffer.putInt(this.sixth);
        buffer.putInt(this.seventh);
        return bytes;
    }
}
