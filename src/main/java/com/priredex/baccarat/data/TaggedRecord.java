/*
 * Converts a 36-byte round record, seven ints and two 4-byte card blocks, to and from arrays. load
 * decodes each int from four raw bytes with textEncoder.bytesToInt and copies the card bytes
 * unchanged. toBytes writes the ints with the buffer's putInt and the card bytes one at a time.
 * The ints round-trip only when bytesToInt matches the byte order prepareBuffer gives the buffer;
 * card bytes keep their stored order either way.
 */
package com.priredex.baccarat.data;

import com.priredex.baccarat.GD;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 36-byte record laid out as first 0, playerPoints 4, playerCardCount 8, playerCards 12,
 * bankerPoints 16, bankerCardCount 20, bankerCards 24, reshuffle 28, roundNumber 32. The field order here, in load and in toBytes must stay identical.
 */
public final class TaggedRecord {
    GD owner;
    public int first;
    public int playerPoints;
    public int playerCardCount;
    public byte[] playerCards;
    public int bankerPoints;
    public int bankerCardCount;
    public byte[] bankerCards;
    public int reshuffle;
    public int roundNumber;

    /**
     * Every field starts at zero, so toBytes on a fresh record returns 36 zero bytes, since putInt
     * of 0 writes four zero bytes in either byte order.
     */
    public TaggedRecord(GD owner) {
        this.owner = owner;
        this.first = 0;
        this.playerPoints = 0;
        this.playerCardCount = 0;
        this.playerCards = new byte[4];
        Arrays.fill(this.playerCards, (byte) 0);
        this.bankerPoints = 0;
        this.bankerCardCount = 0;
        this.bankerCards = new byte[4];
        Arrays.fill(this.bankerCards, (byte) 0);
        this.reshuffle = 0;
        this.roundNumber = 0;
    }

    // seven 4-byte ints and two 4-byte tags
    public final int getSize() {
        return 36;
    }

    /**
     * Needs at least 36 bytes. For example, an 18-byte array sets first through playerCards (bytes
     * 0 to 15), then throws BufferUnderflowException two bytes into bankerPoints.
     */
    public final void load(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        // Resets the position to 0 so reading starts at the first field, without changing the byte
        // order that prepareBuffer may have set.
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
        this.playerPoints = this.owner.textEncoder.bytesToInt(temp4);
        temp4[0] = buffer.get();
        temp4[1] = buffer.get();
        temp4[2] = buffer.get();
        temp4[3] = buffer.get();
        this.playerCardCount = this.owner.textEncoder.bytesToInt(temp4);
        // playerCards is filled in place, so it must already hold four bytes.
        this.playerCards[0] = buffer.get();
        this.playerCards[1] = buffer.get();
        this.playerCards[2] = buffer.get();
        this.playerCards[3] = buffer.get();
        temp4[0] = buffer.get();
        temp4[1] = buffer.get();
        temp4[2] = buffer.get();
        temp4[3] = buffer.get();
        this.bankerPoints = this.owner.textEncoder.bytesToInt(temp4);
        temp4[0] = buffer.get();
        temp4[1] = buffer.get();
        temp4[2] = buffer.get();
        temp4[3] = buffer.get();
        this.bankerCardCount = this.owner.textEncoder.bytesToInt(temp4);
        // Bytes 24 to 27 go straight into bankerCards without conversion, matching the per-byte
        // loop in toBytes.
        this.bankerCards[0] = buffer.get();
        this.bankerCards[1] = buffer.get();
        this.bankerCards[2] = buffer.get();
        this.bankerCards[3] = buffer.get();
        temp4[0] = buffer.get();
        temp4[1] = buffer.get();
        temp4[2] = buffer.get();
        temp4[3] = buffer.get();
        this.reshuffle = this.owner.textEncoder.bytesToInt(temp4);
        temp4[0] = buffer.get();
        temp4[1] = buffer.get();
        temp4[2] = buffer.get();
        temp4[3] = buffer.get();
        this.roundNumber = this.owner.textEncoder.bytesToInt(temp4);
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[getSize()];
        Arrays.fill(bytes, (byte) 0);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        buffer.putInt(this.first);
        buffer.putInt(this.playerPoints);
        buffer.putInt(this.playerCardCount);
        // Only the first four bytes of playerCards are written, even if the array is longer; a
        // shorter array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) {
            buffer.put(this.playerCards[i]);
        }
        buffer.putInt(this.bankerPoints);
        buffer.putInt(this.bankerCardCount);
        // bankerCards must hold at least four bytes, or this loop throws ArrayIndexOutOfBoundsException.
        for (int i2 = 0; i2 < 4; i2++) {
            buffer.put(this.bankerCards[i2]);
        }
        // After roundNumber the position is 36, equal to the capacity, and the filled backing
        // array is returned without a flip.
        buffer.putInt(this.reshuffle);
        buffer.putInt(this.roundNumber);
        return bytes;
    }
}
