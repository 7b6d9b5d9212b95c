package com.priredex.baccarat.data;

import com.priredex.baccarat.GD;
import com.priredex.render.util.VectorMath;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 48-byte record of four rows with three ints each, stored row by row: first at offset 0, second
 * at 12, third at 24, fourth at 36.
 */
public final class MatrixRecord {
    GD owner;
    public int[] first = null;
    public int[] second = null;
    public int[] third = null;
    public int[] fourth = null;

    public MatrixRecord(GD owner2) {
        this.owner = owner2;
        this.first = new int[3];
        this.second = new int[3];
        this.third = new int[3];
        this.fourth = new int[3];
        // Rows are zeroed after allocation, so a fresh record serializes to 48 zero bytes.
        clear();
    }

    /**
     * Zeroes the row arrays in place, so references to them stay valid.
     */
    private void clear() {
        int i = 0;
        while (true) {
            if (i < 3) {
                this.first[i] = 0;
                this.second[i] = 0;
                this.third[i] = 0;
                this.fourth[i] = 0;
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

    public final void load(byte[] bytes) {
        byte[] temp4 = new byte[4];
        // offset2 runs through all four loops and is never reset. Each row starts where the
        // previous one ended: 0, 12, 24, 36, finishing at 48.
        int offset2 = 0;
        int i = 0;
        while (true) {
            if (i >= 3) {
                break;
            }
            // Input shorter than 48 bytes makes arraycopy throw IndexOutOfBoundsException partway,
            // with the earlier rows already overwritten.
            System.arraycopy(bytes, offset2, temp4, 0, 4);
            this.first[i] = this.owner.textEncoder.bytesToInt(temp4);
            offset2 = offset2 + 4;
            i++;
        }
        int i2 = 0;
        while (true) {
            if (i2 >= 3) {
                break;
            }
            System.arraycopy(bytes, offset2, temp4, 0, 4);
            this.second[i2] = this.owner.textEncoder.bytesToInt(temp4);
            offset2 = offset2 + 4;
            i2++;
        }
        int i3 = 0;
        while (true) {
            if (i3 >= 3) {
                break;
            }
            System.arraycopy(bytes, offset2, temp4, 0, 4);
            this.third[i3] = this.owner.textEncoder.bytesToInt(temp4);
            offset2 = offset2 + 4;
            i3++;
        }
        int i4 = 0;
        while (true) {
            if (i4 >= 3) {
                return;
            }
            System.arraycopy(bytes, offset2, temp4, 0, 4);
            this.fourth[i4] = this.owner.textEncoder.bytesToInt(temp4);
            offset2 = offset2 + 4;
            i4++;
        }
    }

    /**
     * Writes with putInt while load reads with bytesToInt, so both must agree on byte order for a
     * round trip. The nested loops still emit first, second, third, fourth in that order.
     */
    public final byte[] toBytes() {
        byte[] bytes = new byte[getSize()];
        Arrays.fill(bytes, (byte) 0);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        this.owner.textEncoder.prepareBuffer(buffer);
        int i = 0;
        while (true) {
            if (i < 3) {
                buffer.putInt(this.first[i]);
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
                                        buffer.putInt(this.fourth[i4]);
                                        i4++;
                                    } else {
                                        return bytes;
                                    }
                                }
                            } else {
                                buffer.putInt(this.third[i3]);
                                i3++;
                            }
                        }
                    } else {
                        buffer.putInt(this.second[i2]);
                        i2++;
                    }
                }
            }
        }
    }
}
