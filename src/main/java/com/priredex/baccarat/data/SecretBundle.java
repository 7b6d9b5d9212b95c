package com.priredex.baccarat.data;

import com.priredex.baccarat.GD;
import com.priredex.render.util.VectorMath;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Write-only 224-byte bundle: keyA at offset 0, keyB at 32, keyC at 64, macA at 96, macB at 160.
 */
public final class SecretBundle {
    GD owner;
    public byte[] keyA = null;
    public byte[] keyB = null;
    public byte[] keyC = null;
    public byte[] macA = null;
    public byte[] macB = null;

    public SecretBundle(GD owner2) {
        this.owner = owner2;
        // reset is what allocates the buffers, so it must run before any toBytes.
        reset();
    }

    // allocates missing buffers and zeroes all of them
    public final void reset() {
        // Existing arrays are reused and zeroed in place, so references held elsewhere also see
        // zeros. An array swapped in with another length is kept and zeroed whole.
        if (this.keyA == null) {
            this.keyA = new byte[32];
        }
        Arrays.fill(this.keyA, (byte) 0);
        if (this.keyB == null) {
            this.keyB = new byte[32];
        }
        Arrays.fill(this.keyB, (byte) 0);
        if (this.keyC == null) {
            this.keyC = new byte[32];
        }
        Arrays.fill(this.keyC, (byte) 0);
        if (this.macA == null) {
            this.macA = new byte[64];
        }
        Arrays.fill(this.macA, (byte) 0);
        if (this.macB == null) {
            this.macB = new byte[64];
        }
        Arrays.fill(this.macB, (byte) 0);
    }

    public final int getSize() {
        // 3 * 32 + 2 * 64 = 224.
        return 224;
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[getSize()];
        Arrays.fill(bytes, (byte) 0);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        // Writing always starts at offset 0.
        buffer.clear();
        byte[] data = this.keyA;
        // Each array must hold at least the length written, or put throws
        // IndexOutOfBoundsException.
        buffer.put(data, 0, 32);
        byte[] data2 = this.keyB;
        buffer.put(data2, 0, 32);
        byte[] data3 = this.keyC;
        buffer.put(data3, 0, 32);
        byte[] data4 = this.macA;
        buffer.put(data4, 0, 64);
        byte[] data5 = this.macB;
        buffer.put(data5, 0, 64);
        return bytes;
    }
}
