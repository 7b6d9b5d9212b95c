package com.priredex.baccarat.data;

import com.priredex.baccarat.GD;

import java.util.Arrays;

/**
 * 36-byte record with key at offset 0 and money at 32. The money is converted through
 * textEncoder, so load mirrors toBytes.
 */
public final class DigestRecord {
    GD owner;
    byte[] key = null;
    public int money;

    public DigestRecord(GD owner) {
        this.owner = owner;
        if (this.key == null) {
            this.key = new byte[32];
        }
        Arrays.fill(this.key, (byte) 0);
        this.money = 0;
    }

    // 32-byte key followed by the 4-byte money
    public final int getSize() {
        return 36;
    }

    public final void load(byte[] bytes) {
        // Input shorter than 36 bytes makes arraycopy throw IndexOutOfBoundsException.
        byte[] temp = new byte[4];
        System.arraycopy(bytes, 0, this.key, 0, 32);
        System.arraycopy(bytes, 32, temp, 0, 4);
        this.money = this.owner.textEncoder.bytesToInt(temp);
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[getSize()];
        Arrays.fill(bytes, (byte) 0);
        System.arraycopy(this.key, 0, bytes, 0, 32);
        // Only the first 4 bytes returned by intToBytes reach the record.
        System.arraycopy(this.owner.textEncoder.intToBytes(this.money), 0, bytes, 32, 4);
        return bytes;
    }
}
