/*
 * Holds a single process-wide int, starting at zero, that any code can read and change.
 */
package com.priredex.baccarat.network;

public final class Counter {
    public static int value = 0;
}
