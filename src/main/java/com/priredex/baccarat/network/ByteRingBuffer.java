/*
 * Holds bytes in a fixed circular array: write appends at tail, wrapping to index 0 when it passes
 * capacity, and rejects any chunk that would push size over capacity. setCapacity empties the
 * buffer, and since the constructor passes 0, every write fails until setCapacity is called with a
 * positive value.
 */
package com.priredex.baccarat.network;

import com.priredex.baccarat.GD;

public final class ByteRingBuffer
{
    /**
     * Allocated once at 10240 bytes; later setCapacity calls reuse the same array.
     */
    byte[] data;
    int capacity;
    int head;
    int tail;
    int size;
    GD game;
    
    public ByteRingBuffer(final GD game) {
        this.data = null;
        this.game = game;
        this.setCapacity(0);
    }
    
    public final void setCapacity(final int capacity) {
        if (this.data == null) {
            this.data = new byte[10240];
        }
        this.capacity = capacity;
        this.head = 0;
        this.tail = 0;
        this.size = 0;
    }
    
    public final boolean write(final byte[] bytes, final int count) {
        boolean b = false;
        if (this.data != null) {
            if (count > 0) {
                if (this.size + count <= this.capacity) {
                    if (this.tail + count > this.capacity) {
                        // wrap around: fill up to the end, then continue from the start
                        final int firstPart = this.capacity - this.tail;
                        // Example: capacity 100, tail 90, count 20 gives firstPart 10 at indexes
                        // 90-99 and secondPart 10 at 0-9, and tail becomes 10.
                        final int secondPart = this.tail + count - this.capacity;
                        System.arraycopy(bytes, 0, this.data, this.tail, firstPart);
                        System.arraycopy(bytes, firstPart, this.data, 0, secondPart);
                    }
                    else {
                        System.arraycopy(bytes, 0, this.data, this.tail, count);
                    }
                    this.tail += count;
                    if (this.tail >= this.capacity) {
                        this.tail -= this.capacity;
                    }
                    this.size += count;
                    b = true;
                }
            }
        }
        return b;
    }
}
