/*
 * Lists the button states, each tied to an integer code from 0 to 5 in declaration order.
 */
package com.priredex.baccarat;

public enum ButtonState {
    E_BTNSTATE_NORMAL(0), E_BTNSTATE_FOCUS(1),
    E_BTNSTATE_DOWN(2), E_BTNSTATE_UP(3),
    E_BTNSTATE_EVENT(4), E_BTNSTATE_MAX(5);
    private final int value;

    ButtonState(int value) {
        this.value = value;
    }
}
