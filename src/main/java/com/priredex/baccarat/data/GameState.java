/*
 * Maps the 272-byte game state record onto typed fields: three header ints, five fixed-size byte
 * blocks copied verbatim, seven level ints, then seq and money. load and toBytes walk these fields
 * in the same sequence through a ByteBuffer that the owner's textEncoder prepares. Each offset in
 * the class comment therefore depends on that shared order and on the block lengths the
 * constructor allocates.
 */
package com.priredex.baccarat.data;

import com.priredex.baccarat.GD;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 272-byte record. Offsets: version 0, flags 4, mode 8, seed 12, loginId 76, keyB 108, keyC 140,
 * webCert 172, levels 236 to 260, seq 264, money 268.
 */
public final class GameState {
    GD owner;
    public int version;
    public int flags;
    public int mode;
    public byte[] seed;
    public byte[] loginId;
    public byte[] keyB;
    public byte[] keyC;
    public byte[] webCert;
    public int[] levels;
    public int seq;
    public int money;

    /**
     * Allocates each array at exactly the length that load and toBytes copy, because both use
     * fixed counts of 64, 32 and 7 rather than the arrays' own lengths; replacing a public array
     * with a shorter one makes those copies throw.
     */
    public GameState(GD owner) {
        this.owner = owner;
        this.version = 0;
        this.flags = 0;
        this.mode = 0;
        this.seed = new byte[64];
        this.loginId = new byte[32];
        this.keyB = new byte[32];
        this.keyC = new byte[32];
        this.webCert = new byte[64];
        this.levels = new int[7];
        this.seq = 0;
        this.money = 0;
    }

    // three ints, five byte blocks (64+32+32+32+64), seven levels and two trailing ints
    public final int getSize() {
        return 272;
    }

    /**
     * Fills the existing arrays in place and needs at least 272 bytes; shorter input throws
     * BufferUnderflowException part way through, with earlier fields already overwritten.
     */
    public final void load(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        this.version = buffer.getInt();
        this.flags = buffer.getInt();
        this.mode = buffer.getInt();
        buffer.get(this.seed, 0, 64);
        buffer.get(this.loginId, 0, 32);
        buffer.get(this.keyB, 0, 32);
        buffer.get(this.keyC, 0, 32);
        buffer.get(this.webCert, 0, 64);
        int i = 0;
        while (true) {
            if (i < 7) {
                this.levels[i] = buffer.getInt();
                i++;
            } else {
                // Worked offsets: levels[6] is read at 236 + 6 × 4 = 260, so seq follows at 264
                // and money at 268, ending at 272.
                this.seq = buffer.getInt();
                this.money = buffer.getInt();
                return;
            }
        }
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[getSize()];
        Arrays.fill(bytes, (byte) 0);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        buffer.putInt(this.version);
        buffer.putInt(this.flags);
        buffer.putInt(this.mode);
        buffer.put(this.seed, 0, 64);
        buffer.put(this.loginId, 0, 32);
        buffer.put(this.keyB, 0, 32);
        buffer.put(this.keyC, 0, 32);
        buffer.put(this.webCert, 0, 64);
        int i = 0;
        while (true) {
            if (i < 7) {
                buffer.putInt(this.levels[i]);
                i++;
            } else {
                buffer.putInt(this.seq);
                buffer.putInt(this.money);
                // The position is now 272, so flip sets the limit to 272 and the 272-byte get that
                // follows reads exactly up to it.
                buffer.flip();
                buffer.get(bytes, 0, bytes.length);
                return bytes;
            }
        }
    }
}
