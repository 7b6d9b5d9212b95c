/*
 * Assembles five fixed-size byte fields into one 224-byte array, copying each verbatim in field
 * order with no int conversion. reset runs from the constructor and prepares the fields. toBytes
 * then copies fixed counts of 32, 32, 32, 64 and 64 bytes from them.
 */
package com.priredex.baccarat.data;

import com.priredex.baccarat.GD;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Write-only 224-byte bundle: loginId at offset 0, password at 32, nickname at 64, email at 96, deviceKey at 160.
 */
public final class SecretBundle {
    GD owner;
    public byte[] loginId = null;
    public byte[] password = null;
    public byte[] nickname = null;
    public byte[] email = null;
    public byte[] deviceKey = null;

    public SecretBundle(GD owner) {
        this.owner = owner;
        reset();
    }

    // allocates missing buffers and zeroes all of them
    public final void reset() {
        if (this.loginId == null) {
            this.loginId = new byte[32];
        }
        Arrays.fill(this.loginId, (byte) 0);
        if (this.password == null) {
            this.password = new byte[32];
        }
        Arrays.fill(this.password, (byte) 0);
        if (this.nickname == null) {
            this.nickname = new byte[32];
        }
        Arrays.fill(this.nickname, (byte) 0);
        if (this.email == null) {
            this.email = new byte[64];
        }
        Arrays.fill(this.email, (byte) 0);
        if (this.deviceKey == null) {
            this.deviceKey = new byte[64];
        }
        Arrays.fill(this.deviceKey, (byte) 0);
    }

    public final int getSize() {
        return 224;
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[getSize()];
        Arrays.fill(bytes, (byte) 0);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        // Returns the position to 0, so loginId lands at offset 0 whatever prepareBuffer leaves;
        // the five puts total 224 bytes and fill the buffer exactly.
        buffer.clear();
        buffer.put(this.loginId, 0, 32);
        buffer.put(this.password, 0, 32);
        buffer.put(this.nickname, 0, 32);
        buffer.put(this.email, 0, 64);
        buffer.put(this.deviceKey, 0, 64);
        return bytes;
    }
}
