/*
 * Maps a fixed 20-byte packet header to typed fields and back. The bytes live in raw, which reset
 * allocates once and then zeroes. readFrom and readFromOffset copy 20 bytes in and decode them
 * into the fields. writeFields encodes the fields into raw and copyTo copies raw out, so
 * writeFields must run before copyTo for field changes to reach the output. Byte order on both
 * paths comes from the game's text encoder.
 */
package com.priredex.baccarat.network;

import com.priredex.baccarat.GD;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class PacketHeader {
    GD game;
    public short head;
    public short sig;
    public int size;
    public byte type;
    public byte flag;
    public byte ext;
    public byte ext2;
    public short seq;
    public short crc;
    public int checksum;
    public byte[] raw = null;

    /**
     * raw is still null here, so reset allocates the 20-byte array before zeroing everything.
     */
    public PacketHeader(GD application) {
        this.game = application;
        reset();
    }

    /**
     * Field widths 2+2+4+1+1+1+1+2+2+4 add up to the 20 bytes of raw; writeFields must keep the
     * same order and widths.
     */
    private void readFields() {
        ByteBuffer byteBuffer = ByteBuffer.wrap(this.raw);
        this.game.textEncoder.applyByteOrder(byteBuffer);
        byteBuffer.clear();
        this.head = byteBuffer.getShort();
        this.sig = byteBuffer.getShort();
        this.size = byteBuffer.getInt();
        this.type = byteBuffer.get();
        this.flag = byteBuffer.get();
        this.ext = byteBuffer.get();
        this.ext2 = byteBuffer.get();
        this.seq = byteBuffer.getShort();
        this.crc = byteBuffer.getShort();
        this.checksum = byteBuffer.getInt();
    }

    public final void reset() {
        if (this.raw == null) {
            this.raw = new byte[20];
        }
        Arrays.fill(this.raw, (byte) 0);
        this.head = 0;
        this.sig = 0;
        this.size = 0;
        this.type = 0;
        this.flag = 0;
        this.ext = 0;
        this.ext2 = 0;
        this.seq = 0;
        this.crc = 0;
        this.checksum = 0;
    }

    /**
     * data must hold at least 20 bytes; only the first 20 are copied, and any bytes after them are
     * ignored.
     */
    public final void readFrom(byte[] data) {
        System.arraycopy(data, 0, this.raw, 0, 20);
        readFields();
    }

    public final void readFromOffset(byte[] data, int offset) {
        // Example: offset 100 decodes data[100] through data[119].
        System.arraycopy(data, offset, this.raw, 0, 20);
        readFields();
    }

    final void writeFields() {
        ByteBuffer byteBuffer = ByteBuffer.wrap(this.raw);
        this.game.textEncoder.applyByteOrder(byteBuffer);
        byteBuffer.clear();
        byteBuffer.putShort(this.head);
        byteBuffer.putShort(this.sig);
        byteBuffer.putInt(this.size);
        byteBuffer.put(this.type);
        byteBuffer.put(this.flag);
        byteBuffer.put(this.ext);
        byteBuffer.put(this.ext2);
        byteBuffer.putShort(this.seq);
        byteBuffer.putShort(this.crc);
        byteBuffer.putInt(this.checksum);
    }

    public final void copyTo(byte[] dest) {
        System.arraycopy(this.raw, 0, dest, 0, 20);
    }
}
