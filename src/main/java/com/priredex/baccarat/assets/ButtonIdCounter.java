/*
 * Public mutable counter starting at zero, which ButtonId's constants consume one id each.
 */
package com.priredex.baccarat.assets;

public final class ButtonIdCounter {
    public static int nextId = 0;
}
