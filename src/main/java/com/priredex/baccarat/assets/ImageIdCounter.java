/*
 * Public static int counter that starts at zero and that any class can read or change.
 */
package com.priredex.baccarat.assets;

public final class ImageIdCounter {
    public static int nextId = 0;
}
