package com.priredex.baccarat.network;

import com.priredex.baccarat.GD;

import java.util.Arrays;

public class Packet
{
    byte[] buffer;
    PacketHeader header;
    int length;
    public int signature;
    int readPos;
    public GD game;
    
    public Packet() {
        this.signature = 0;
        this.buffer = null;
        this.header = null;
    }
    
    // Scrambles the payload with the decode table and stores the checksum in the header.
    public final void seal() {
        this.header.readFrom(this.buffer);
        if (this.header.type == 2) {
            return;
        }
        final byte[] buffer = this.buffer;
        this.header.readFrom(buffer);
        final PacketHeader header = this.header;
        final short signature = (short)this.signature;
        header.sig = signature;
        if (this.header.type == 2) {
            return;
        }
        final short mask = (short)(this.game.decodeTable[header.seq & 0x00FF] & 0x00FF);
        this.game.getClass();
        header.tailMark = mask & 0x0000003F;
        for (int i = 0; i < this.header.size; ++i) {
            final PacketHeader header2 = this.header;
            final int tailMark = header2.tailMark;
            this.game.getClass();
            final byte b = buffer[i + 20];
            this.game.getClass();
            header2.tailMark = tailMark + (b & 0x0000005F);
            final byte[] decodeTable = this.game.decodeTable;
            final int seq = this.header.seq;
            this.game.getClass();
            final byte b2 = decodeTable[(seq + 95 & 0x00FF)];
            this.game.getClass();
            final int n = i + 20;
            buffer[n] += b2;
            this.game.getClass();
            final int n2 = i + 20;
            buffer[n2] ^= b2;
        }
        final PacketHeader header3 = this.header;
        header3.tailMark += this.header.sig;
        final PacketHeader header4 = this.header;
        header4.sig += (short)(this.game.decodeTable[header4.seq & 0x00FF] & 0x00FF);
        this.header.type = 2;
        final short sig = this.header.sig;
        final byte type = this.header.type;
        final int tailMark2 = this.header.tailMark;
        this.header.readFrom(buffer);
        this.header.sig = sig;
        this.header.type = type;
        this.header.tailMark = tailMark2;
        this.header.writeFields();
        this.header.copyTo(buffer);
    }
    
    public final void begin(final int sig) {
        this.reset(this.game);
        this.game.getClass();
        this.length = 20;
        this.header.readFrom(this.buffer);
        final PacketHeader header = this.header;
        this.game.getClass();
        header.head = 30591;
        this.header.sig = (short)sig;
        this.header.type = 1;
        this.header.writeFields();
        this.header.copyTo(this.buffer);
    }
    
    public final void reset(final GD game) {
        this.game = game;
        if (this.buffer == null) {
            this.game.getClass();
            this.buffer = new byte[1024];
        }
        if (this.header == null) {
            this.header = new PacketHeader(this.game);
        }
        this.length = 0;
        this.readPos = 0;
        Arrays.fill(this.buffer, (byte)0);
        this.header.reset();
    }
    
    // Copies in received bytes; a scrambled packet is unscrambled and rejected if its checksum fails.
    public final boolean receive(final byte[] array, final int n) {
        boolean b = false;
        this.reset(this.game);
        if (this.buffer != null) {
            if (n < 0 || n > this.buffer.length || n > array.length) {
                return b;
            }
            System.arraycopy(array, 0, this.buffer, 0, n);
            this.header.readFrom(this.buffer);
            if (this.header.type == 2) {
                final byte[] buffer = this.buffer;
                final int readPos = this.readPos;
                this.header.readFromOffset(buffer, readPos);
                boolean b2 = false;
                if (this.header.size < 0 || readPos + 20 + this.header.size > buffer.length) {
                    return b;
                }
                if (this.header.type == 2) {
                    final short mask = (short)(this.game.decodeTable[this.header.seq & 0x00FF] & 0x00FF);
                    this.header.sig -= mask;
                    this.game.getClass();
                    int checksum = mask & 0x0000003F;
                    for (int i = 0; i < this.header.size; ++i) {
                        final short key = (short)(this.game.decodeTable[(this.header.seq + 95 & 0x00FF)] & 0x00FF);
                        this.game.getClass();
                        buffer[readPos + 20 + i] ^= key;
                        this.game.getClass();
                        buffer[readPos + 20 + i] -= key;
                        this.game.getClass();
                        final byte b3 = buffer[readPos + 20 + i];
                        this.game.getClass();
                        checksum += b3 & 0x0000005F;
                    }
                    if (this.header.tailMark - checksum == this.header.sig) {
                        this.header.type = 1;
                        final short sig = this.header.sig;
                        final byte type = this.header.type;
                        this.header.readFromOffset(buffer, readPos);
                        this.header.sig = sig;
                        this.header.type = type;
                        this.header.writeFields();
                        final PacketHeader header2 = this.header;
                        final byte[] raw = header2.raw;
                        header2.game.getClass();
                        System.arraycopy(raw, 0, buffer, readPos, 20);
                        b2 = true;
                    }
                }
                if (!b2) {
                    return b;
                }
            }
            this.game.getClass();
            this.readPos = 20;
            this.length = n;
            b = true;
            return b;
        }
        return b;
    }
    
    public final void writeInt(final int n) {
        this.header.readFrom(this.buffer);
        System.arraycopy(this.game.textEncoder.encodeInt(n), 0, this.buffer, this.length, 4);
        this.length += 4;
        final PacketHeader header = this.header;
        header.size += 4;
        this.header.writeFields();
        this.header.copyTo(this.buffer);
    }
    
    public final void writeBytes(final byte[] array, final int n) {
        if (n != 0) {
            if (array != null) {
                this.header.readFrom(this.buffer);
                System.arraycopy(array, 0, this.buffer, this.length, n);
                final Packet packet = this;
                packet.length += n;
                final PacketHeader header = this.header;
                header.size += n;
                this.header.writeFields();
                this.header.copyTo(this.buffer);
            }
        }
    }
    
    public final void readBytes(final byte[] array, final int n) {
        if (n > 0) {
            System.arraycopy(this.buffer, this.readPos, array, 0, n);
            this.readPos += n;
        }
    }
}
