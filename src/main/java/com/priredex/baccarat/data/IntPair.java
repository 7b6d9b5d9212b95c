/*
 * Packs two ints, winner and second, into an 8-byte array and reads them back. toBytes writes with
 * the buffer's putInt, while load builds each value from four raw bytes passed to
 * textEncoder.bytesToInt. A round trip therefore needs bytesToInt to use the byte order that
 * prepareBuffer gives the buffer.
 */
package com.priredex.baccarat.data;

import com.priredex.baccarat.GD;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 8-byte record: winner at offset 0, second at 4.
 */
public final class IntPair {
    GD owner;
    public int winner;
    public int second;

    public IntPair(GD owner) {
        this.owner = owner;
        this.winner = 0;
        this.second = 0;
    }

    public final int getSize() {
        return 8;
    }

    public final void load(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        buffer.clear();
        byte[] temp4 = new byte[4];
        // temp4 is reused: it holds bytes 0 to 3 for winner, then is overwritten with bytes 4 to 7
        // for second. Input shorter than 8 bytes throws BufferUnderflowException.
        temp4[0] = buffer.get();
        temp4[1] = buffer.get();
        temp4[2] = buffer.get();
        temp4[3] = buffer.get();
        this.winner = this.owner.textEncoder.bytesToInt(temp4);
        temp4[0] = buffer.get();
        temp4[1] = buffer.get();
        temp4[2] = buffer.get();
        temp4[3] = buffer.get();
        this.second = this.owner.textEncoder.bytesToInt(temp4);
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[getSize()];
        Arrays.fill(bytes, (byte) 0);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        // putInt writes straight into the wrapped array, so bytes already holds both ints and is
        // returned without a flip.
        buffer.putInt(this.winner);
        buffer.putInt(this.second);
        return bytes;
    }
}
