package com.priredex.baccarat.data;

import com.priredex.baccarat.GD;
import com.priredex.render.util.VectorMath;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 272-byte record. Offsets: version 0, flags 4, mode 8, seed 12, keyA 76, keyB 108, keyC 140, tag
 * 172, levels 236 to 260, last 264, total 268.
 */
public final class GameState {
    GD owner;
    public int version;
    public int flags;
    public int mode;
    public byte[] seed;
    public byte[] keyA;
    public byte[] keyB;
    public byte[] keyC;
    public byte[] tag;
    public int[] levels;
    public int last;
    public int total;

    public GameState(GD owner2) {
        this.owner = owner2;
        this.version = 0;
        this.flags = 0;
        this.mode = 0;
        this.seed = new byte[64];
        this.keyA = new byte[32];
        this.keyB = new byte[32];
        this.keyC = new byte[32];
        this.tag = new byte[64];
        this.levels = new int[7];
        this.last = 0;
        this.total = 0;
    }

    // three ints, five byte blocks (64+32+32+32+64), seven levels and two trailing ints
    public final int getSize() {
        // 12 + 224 + 28 + 8 = 272.
        return 272;
    }

    public final void load(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        // No clear is done first, so reading starts at the position prepareBuffer leaves.
        this.version = buffer.getInt();
        this.flags = buffer.getInt();
        this.mode = buffer.getInt();
        byte[] data = this.seed;
        // Byte blocks are copied into the existing arrays. Fewer than 272 input bytes throws
        // BufferUnderflowException.
        buffer.get(data, 0, 64);
        byte[] data2 = this.keyA;
        buffer.get(data2, 0, 32);
        byte[] data3 = this.keyB;
        buffer.get(data3, 0, 32);
        byte[] data4 = this.keyC;
        buffer.get(data4, 0, 32);
        byte[] data5 = this.tag;
        buffer.get(data5, 0, 64);
        int i = 0;
        while (true) {
            if (i < 7) {
                this.levels[i] = buffer.getInt();
                i++;
            } else {
                this.last = buffer.getInt();
                this.total = buffer.getInt();
                return;
            }
        }
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[getSize()];
        Arrays.fill(bytes, (byte) 0);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        // Field order must match load exactly. Moving one field shifts every later offset.
        buffer.putInt(this.version);
        buffer.putInt(this.flags);
        buffer.putInt(this.mode);
        byte[] data = this.seed;
        buffer.put(data, 0, 64);
        byte[] data2 = this.keyA;
        buffer.put(data2, 0, 32);
        byte[] data3 = this.keyB;
        buffer.put(data3, 0, 32);
        byte[] data4 = this.keyC;
        buffer.put(data4, 0, 32);
        byte[] data5 = this.tag;
        buffer.put(data5, 0, 64);
        int i = 0;
        while (true) {
            if (i < 7) {
                buffer.putInt(this.levels[i]);
                i++;
            } else {
                buffer.putInt(this.last);
                buffer.putInt(this.total);
                // flip limits the buffer to the 272 bytes written. get copies them over the same
                // array, so writing fewer bytes makes get throw.
                buffer.flip();
                buffer.get(bytes, 0, bytes.length);
                return bytes;
            }
        }
    }
}
