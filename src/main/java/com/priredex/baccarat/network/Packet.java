/*
 * Builds and parses messages whose first 20 bytes are a header and whose payload follows at offset
 * 20. An outgoing packet is started with begin, filled with writeInt or writeBytes, each of which
 * refreshes the header size, and then sealed, which transforms the payload with keys from
 * GD.decodeTable chosen by the header sequence number and records a checksum. receive reverses
 * that transformation, verifies the checksum, and leaves readPos at the payload for readBytes.
 */
package com.priredex.baccarat.network;

import com.priredex.baccarat.GD;

import java.util.Arrays;

public class Packet
{
    byte[] buffer;
    PacketHeader header;
    /**
     * Bytes in use including the 20-byte header; appended data is written at this offset.
     */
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
        // Type 2 marks an already sealed payload, so a packet is never transformed twice.
        if (this.header.type == 2) {
            return;
        }
        final byte[] buffer = this.buffer;
        this.header.readFrom(buffer);
        this.header.sig = (short)this.signature;
        if (this.header.type == 2) {
            return;
        }
        // seq must be set before sealing, since both this mask and the per-byte key come from it;
        // every payload byte uses the same key.
        final short mask = (short)(GD.decodeTable[this.header.seq & 0x00FF] & 0x00FF);
        this.header.checksum = mask & 0x0000003F;
        for (int i = 0; i < this.header.size; ++i) {
            // The checksum sums the plain bytes masked with 0x5F before they are changed, e.g.
            // bytes 0x41 and 0x62 add 0x41 and 0x42.
            this.header.checksum += buffer[i + 20] & 0x0000005F;
            final byte key = GD.decodeTable[(this.header.seq + 95 & 0x00FF)];
            buffer[i + 20] += key;
            buffer[i + 20] ^= key;
        }
        this.header.checksum += this.header.sig;
        this.header.sig += (short)(GD.decodeTable[this.header.seq & 0x00FF] & 0x00FF);
        this.header.type = 2;
        // readFrom reloads every field from the buffer, so the three updated values are saved and
        // put back before the header is written out.
        final short sig = this.header.sig;
        final byte type = this.header.type;
        final int checksum = this.header.checksum;
        this.header.readFrom(buffer);
        this.header.sig = sig;
        this.header.type = type;
        this.header.checksum = checksum;
        this.header.writeFields();
        this.header.copyTo(buffer);
    }
    
    public final void begin(final int sig) {
        this.reset(this.game);
        // Reserves the header bytes so appended data lands at offset 20.
        this.length = 20;
        this.header.readFrom(this.buffer);
        this.header.head = 30591;
        this.header.sig = (short)sig;
        this.header.type = 1;
        this.header.writeFields();
        this.header.copyTo(this.buffer);
    }
    
    public final void reset(final GD game) {
        this.game = game;
        if (this.buffer == null) {
            this.buffer = new byte[1024];
        }
        if (this.header == null) {
            this.header = new PacketHeader(this.game);
        }
        this.length = 0;
        this.readPos = 0;
        // Zeroing keeps bytes of an earlier packet out of the reused buffer.
        Arrays.fill(this.buffer, (byte)0);
        this.header.reset();
    }
    
    // Copies in received bytes; a scrambled packet is unscrambled and rejected if its checksum fails.
    public final boolean receive(final byte[] data, final int size) {
        boolean b = false;
        this.reset(this.game);
        if (this.buffer != null) {
            if (size < 0 || size > this.buffer.length || size > data.length) {
                return b;
            }
            System.arraycopy(data, 0, this.buffer, 0, size);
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
                    final short mask = (short)(GD.decodeTable[this.header.seq & 0x00FF] & 0x00FF);
                    // Undoes the mask added to sig in seal, giving back the signature the sender
                    // started from.
                    this.header.sig -= mask;
                    int sum = mask & 0x0000003F;
                    for (int i = 0; i < this.header.size; ++i) {
                        final short key = (short)(GD.decodeTable[(this.header.seq + 95 & 0x00FF)] & 0x00FF);
                        // XOR then subtract reverses seal's add then XOR, in the opposite order.
                        buffer[readPos + 20 + i] ^= key;
                        buffer[readPos + 20 + i] -= key;
                        sum += buffer[readPos + 20 + i] & 0x0000005F;
                    }
                    // seal stored checksum as (mask & 0x3F) plus the sum of masked bytes plus the
                    // original sig, so subtracting the recomputed sum must leave the sig restored
                    // above.
                    if (this.header.checksum - sum == this.header.sig) {
                        this.header.type = 1;
                        final short sig = this.header.sig;
                        final byte type = this.header.type;
                        this.header.readFromOffset(buffer, readPos);
                        this.header.sig = sig;
                        this.header.type = type;
                        this.header.writeFields();
                        System.arraycopy(this.header.raw, 0, buffer, readPos, 20);
                        b2 = true;
                    }
                }
                if (!b2) {
                    return b;
                }
            }
            // Reading starts past the header, at the payload.
            this.readPos = 20;
            this.length = size;
            b = true;
            return b;
        }
        return b;
    }
    
    public final void writeInt(final int n) {
        this.header.readFrom(this.buffer);
        System.arraycopy(this.game.textEncoder.encodeInt(n), 0, this.buffer, this.length, 4);
        this.length += 4;
        // header.size counts payload bytes only, while length also counts the header.
        this.header.size += 4;
        this.header.writeFields();
        this.header.copyTo(this.buffer);
    }
    
    public final void writeBytes(final byte[] bytes, final int count) {
        if (count != 0) {
            if (bytes != null) {
                this.header.readFrom(this.buffer);
                System.arraycopy(bytes, 0, this.buffer, this.length, count);
                this.length += count;
                this.header.size += count;
                this.header.writeFields();
                this.header.copyTo(this.buffer);
            }
        }
    }
    
    public final void readBytes(final byte[] dest, final int count) {
        if (count > 0) {
            System.arraycopy(this.buffer, this.readPos, dest, 0, count);
            this.readPos += count;
        }
    }
}
