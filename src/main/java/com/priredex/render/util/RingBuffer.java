/*
 * Fixed-capacity first-in first-out queue over a caller-supplied Object array. push writes at
 * writeIndex and pop reads at readIndex, each wrapping to 0 at capacity, while size counts the
 * stored items. pop returns null when the queue is empty, so callers treat null as no item, and a
 * pushed null cannot be told apart from that. clear and reset only rewind the indices and count,
 * leaving the old references in the array.
 */
package com.priredex.render.util;

import com.priredex.baccarat.GD;

public final class RingBuffer {

	GD game;

	public Object[] items = null;
	protected int capacity;
	protected int size;
	/**
	 * Set only inside push; pop returns null while it is true.
	 */
	protected boolean busy;
	protected int writeIndex;
	protected int readIndex;

	public RingBuffer(GD game, Object[] items, int buffersize) {
		this.game = game;
	    if (this.items == null) {
	      this.items = items;
	      this.capacity = buffersize;
	    }

	    reset();
	}

	  public final void clearAll()
	  {
	    if (this.items != null) {
	      this.items = null;
	    }
	    // With capacity 0, push sees size == capacity and rejects every item.
	    this.capacity = 0;
	    reset();
	  }

	  public final boolean push(Object inObject) {
	    boolean ret = false;

	    this.busy = true;
	    // When full, the item is dropped and push returns false.
	    if (this.size == this.capacity) {
	      this.busy = false;
	    }
	    else {
	      this.items[(this.writeIndex++)] = inObject;
	      this.size += 1;

	      if (this.writeIndex == this.capacity) {
	        this.writeIndex = 0;
	      }
	      this.busy = false;
	      ret = true;
	    }

	    return ret;
	  }

	  public final void reset() {
		    this.writeIndex = 0;
		    this.readIndex = 0;
		    this.size = 0;
		    this.busy = false;
	  }

	  public final Object pop() {
	    Object temp = null;
	    // readIndex wraps at the start of the next pop, so it can equal capacity right after a
	    // read.
	    if (this.readIndex == this.capacity) {
	      this.readIndex = 0;
	    }

	    if (!this.busy && this.size != 0) {
	      this.size -= 1;
	      temp = this.items[this.readIndex];
	      this.readIndex += 1;
	    }

	    return temp;
	  }
	  public final void clear() {
	    reset();
	  }

	  public final int getSize()
	  {
	    return this.size;
	  }

	  public final boolean isEmpty() {
	    return this.size == 0;
	  }
	  public final int getReadIndex() {
	    return this.readIndex;
	  }
	  public final int getWriteIndex() {
	    return this.writeIndex;
	  }
}
