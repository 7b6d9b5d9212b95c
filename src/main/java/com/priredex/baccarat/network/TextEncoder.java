package com.priredex.baccarat.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Converts the protocol's ints and strings to and from bytes: every int is little-endian, every
 * string UTF-8, and a fixed string field ends at its first zero byte.
 */
public final class TextEncoder {
    static final Charset CHARSET = Charset.forName("UTF-8");

    public final byte[] encode(String text) {
        return text == null ? null : text.getBytes(CHARSET);
    }

    public final String decode(byte[] bytes) {
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end, CHARSET);
    }

    public final void applyByteOrder(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Sets the byte order and moves the position back to 0. */
    public final void prepareBuffer(ByteBuffer buffer) {
        applyByteOrder(buffer);
        buffer.clear();
    }

    public final byte[] encodeInt(int value) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        prepareBuffer(buffer);
        buffer.putInt(value);
        return buffer.array();
    }

    public final byte[] intToBytes(int value) {
        return encodeInt(value);
    }

    public final int toInt(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes, 0, 4);
        applyByteOrder(buffer);
        return buffer.getInt();
    }

    public final int bytesToInt(byte[] bytes) {
        return toInt(bytes);
    }
}
