/*
 * Serializes four ints, action, second, amount and focus, as a 16-byte array at offsets 0, 4, 8
 * and 12. toBytes writes them with putInt on a buffer that textEncoder prepares, while load
 * rebuilds each one from four raw bytes with bytesToInt. The two directions agree only when
 * bytesToInt matches the buffer's byte order.
 */
package com.priredex.baccarat.data;

import com.priredex.baccarat.GD;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class IntQuad {
    GD owner;
    public int action;
    public int second;
    public int amount;
    public int focus;

    public IntQuad(GD owner) {
        this.owner = owner;
        this.action = 0;
        this.second = 0;
        this.amount = 0;
        this.focus = 0;
    }

    public final int getSize() {
        return 16;
    }

    /**
     * Needs at least 16 bytes. For example, a 10-byte array sets action and second, then throws
     * BufferUnderflowException two bytes into amount.
     */
    public final void load(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        // Resets the position to 0, so the first get reads byte 0 whatever position prepareBuffer
        // leaves.
        buffer.clear();
        byte[] temp4 = new byte[4];
        temp4[0] = buffer.get();
        temp4[1] = buffer.get();
        temp4[2] = buffer.get();
        temp4[3] = buffer.get();
        this.action = this.owner.textEncoder.bytesToInt(temp4);
        temp4[0] = buffer.get();
        temp4[1] = buffer.get();
        temp4[2] = buffer.get();
        temp4[3] = buffer.get();
        this.second = this.owner.textEncoder.bytesToInt(temp4);
        temp4[0] = buffer.get();
        temp4[1] = buffer.get();
        temp4[2] = buffer.get();
        temp4[3] = buffer.get();
        this.amount = this.owner.textEncoder.bytesToInt(temp4);
        temp4[0] = buffer.get();
        temp4[1] = buffer.get();
        temp4[2] = buffer.get();
        temp4[3] = buffer.get();
        this.focus = this.owner.textEncoder.bytesToInt(temp4);
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[getSize()];
        Arrays.fill(bytes, (byte) 0);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        // The four putInt calls fill positions 0 to 15 exactly; a fifth would overflow the 16-byte
        // buffer.
        buffer.putInt(this.action);
        buffer.putInt(this.second);
        buffer.putInt(this.amount);
        buffer.putInt(this.focus);
        return bytes;
    }
}
