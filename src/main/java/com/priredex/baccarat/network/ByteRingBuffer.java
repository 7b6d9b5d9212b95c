package com.priredex.baccarat.network;

import com.priredex.baccarat.GD;

public final class ByteRingBuffer
{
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
    
    public final boolean write(final byte[] array, final int n) {
        boolean b = false;
        if (this.data != null) {
            if (n > 0) {
                if (this.size + n <= this.capacity) {
                    if (this.tail + n > this.capacity) {
                        // wrap around: fill up to the end, then continue from the start
                        final int firstPart = this.capacity - this.tail;
                        final int secondPart = this.tail + n - this.capacity;
                        System.arraycopy(array, 0, this.data, this.tail, firstPart);
                        System.arraycopy(array, firstPart, this.data, 0, secondPart);
                    }
                    else {
                        System.arraycopy(array, 0, this.data, this.tail, n);
                    }
                    this.tail += n;
                    if (this.tail >= this.capacity) {
                        this.tail -= this.capacity;
                    }
                    this.size += n;
                    b = true;
                }
            }
        }
        return b;
    }
}
