/*
 * Keeps ints in an array that doubles when full; clear only resets the count and leaves the array
 * and its old values, which check then hides from get and set.
 */
package com.priredex.render.util;

import java.util.Arrays;

/**
 * A growable list of ints. get and set accept only indexes below size().
 */
public final class IntList {
	private int[] items;
	private int count = 0;

	public IntList(int capacity) {
		// A capacity of zero or less still gets one slot, so the doubling in add never stays at
		// zero.
		items = new int[capacity > 0 ? capacity : 1];
	}

	public final void add(int value) {
		if (count == items.length) {
			items = Arrays.copyOf(items, items.length * 2);
		}
		items[count++] = value;
	}

	public final void clear() {
		count = 0;
	}

	public final int get(int index) {
		check(index);
		return items[index];
	}

	public final void set(int index, int value) {
		check(index);
		items[index] = value;
	}

	public final int size() {
		return count;
	}

	private void check(int index) {
		if (index < 0 || index >= count) {
			throw new IndexOutOfBoundsException("index " + index + ", size " + count);
		}
	}
}
