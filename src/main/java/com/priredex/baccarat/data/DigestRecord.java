package com.priredex.baccarat.data;

import com.priredex.baccarat.GD;
import com.priredex.render.util.VectorMath;

import java.util.Arrays;

/**
 * 36-byte record with key at offset 0 and counter at 32. The counter is converted through
 * textEncoder, so load mirrors toBytes.
 */
public final class DigestRecord {
    GD owner;
    byte[] key = null;
    public int counter;

    public DigestRecord(GD owner2) {
        this.owner = owner2;
        if (this.key == null) {
            this.key = new byte[32];
        }
        Arrays.fill(this.key, (byte) 0);
        this.counter = 0;
    }

    // 32-byte key followed by a 4-byte counter
    public final int getSize() {
        return 36;
    }

    public final void load(byte[] bytes) {
        // Input shorter than 36 bytes makes arraycopy throw IndexOutOfBoundsException.
        byte[] temp = new byte[4];
        byte[] data = this.key;
        System.arraycopy(bytes, 0, data, 0, 32);
        System.arraycopy(bytes, 32, temp, 0, 4);
        this.counter = this.owner.textEncoder.bytesToInt(temp);
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[getSize()];
        Arrays.fill(bytes, (byte) 0);
        byte[] data = this.key;
        System.arraycopy(data, 0, bytes, 0, 32);
        // Only the first 4 bytes returned by intToBytes reach the record.
        System.arraycopy(this.owner.textEncoder.intToBytes(this.counter), 0, bytes, 32, 4);
        return bytes;
    }
}
