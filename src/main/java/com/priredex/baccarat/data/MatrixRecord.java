/*
 * Holds four rows of three bet-limit ints and converts them to and from a 48-byte array. load
 * moves a single running offset through the rows in field order and decodes each int with
 * textEncoder.bytesToInt. toBytes writes the same twelve ints through a prepared ByteBuffer. clear
 * runs once from the constructor, after the four arrays are allocated.
 */
package com.priredex.baccarat.data;

import com.priredex.baccarat.GD;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 48-byte record of four rows with three ints each, stored row by row: maxBet at offset 0, minBet
 * at 12, maxTieBet at 24, minTieBet at 36.
 */
public final class MatrixRecord {
    GD owner;
    /**
     * Each row must keep a length of at least 3: clear, load and toBytes index 0 to 2 directly, so
     * a shorter replacement array throws ArrayIndexOutOfBoundsException.
     */
    public int[] maxBet = null;
    public int[] minBet = null;
    public int[] maxTieBet = null;
    public int[] minTieBet = null;

    public MatrixRecord(GD owner) {
        this.owner = owner;
        this.maxBet = new int[3];
        this.minBet = new int[3];
        this.maxTieBet = new int[3];
        this.minTieBet = new int[3];
        clear();
    }

    /**
     * Zeroes the rows in place instead of reallocating them, so existing references to the arrays
     * see the zeros.
     */
    private void clear() {
        int i = 0;
        while (true) {
            if (i < 3) {
                this.maxBet[i] = 0;
                this.minBet[i] = 0;
                this.maxTieBet[i] = 0;
                this.minTieBet[i] = 0;
                i++;
            } else {
                return;
            }
        }
    }

    // four rows of three 4-byte ints
    public final int getSize() {
        return 48;
    }

    /**
     * Needs at least 48 bytes; past the end, arraycopy throws IndexOutOfBoundsException, with
     * earlier rows already updated.
     */
    public final void load(byte[] bytes) {
        // temp4 is reused for all twelve ints and overwritten before each bytesToInt call.
        byte[] temp4 = new byte[4];
        // offset2 carries across all four loops: 12 after maxBet, 24 after minBet, 36 after
        // maxTieBet and 48 at the end. For example, minTieBet[1] is read from 36 + 1 × 4 = 40.
        int offset2 = 0;
        int i = 0;
        while (true) {
            if (i >= 3) {
                break;
            }
            System.arraycopy(bytes, offset2, temp4, 0, 4);
            this.maxBet[i] = this.owner.textEncoder.bytesToInt(temp4);
            offset2 = offset2 + 4;
            i++;
        }
        int i2 = 0;
        while (true) {
            if (i2 >= 3) {
                break;
            }
            System.arraycopy(bytes, offset2, temp4, 0, 4);
            this.minBet[i2] = this.owner.textEncoder.bytesToInt(temp4);
            offset2 = offset2 + 4;
            i2++;
        }
        int i3 = 0;
        while (true) {
            if (i3 >= 3) {
                break;
            }
            System.arraycopy(bytes, offset2, temp4, 0, 4);
            this.maxTieBet[i3] = this.owner.textEncoder.bytesToInt(temp4);
            offset2 = offset2 + 4;
            i3++;
        }
        int i4 = 0;
        while (true) {
            if (i4 >= 3) {
                return;
            }
            System.arraycopy(bytes, offset2, temp4, 0, 4);
            this.minTieBet[i4] = this.owner.textEncoder.bytesToInt(temp4);
            offset2 = offset2 + 4;
            i4++;
        }
    }

    /**
     * Writes with putInt while load reads with bytesToInt, so both must agree on byte order for a
     * round trip. The nested loops still emit maxBet, minBet, maxTieBet, minTieBet in that order.
     */
    public final byte[] toBytes() {
        byte[] bytes = new byte[getSize()];
        Arrays.fill(bytes, (byte) 0);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        // Twelve putInt calls fill positions 0 to 47, exactly the buffer's capacity, and the
        // backing array is returned without a flip.
        int i = 0;
        while (true) {
            if (i < 3) {
                buffer.putInt(this.maxBet[i]);
                i++;
            } else {
                int i2 = 0;
                while (true) {
                    if (i2 >= 3) {
                        int i3 = 0;
                        while (true) {
                            if (i3 >= 3) {
                                int i4 = 0;
                                while (true) {
                                    if (i4 < 3) {
                                        buffer.putInt(this.minTieBet[i4]);
                                        i4++;
                                    } else {
                                        return bytes;
                                    }
                                }
                            } else {
                                buffer.putInt(this.maxTieBet[i3]);
                                i3++;
                            }
                        }
                    } else {
                        buffer.putInt(this.minBet[i2]);
                        i2++;
                    }
                }
            }
        }
    }
}
