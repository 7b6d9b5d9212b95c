/*
 * Lists the button kinds none, image and text, with codes 0 to 2.
 */
package com.priredex.baccarat;

public enum ButtonType {
    E_BTNTYPE_NONE(0), E_BTNTYPE_IMAGE(1), E_BTNTYPE_TEXT(2);
    private final int value;

    ButtonType(int value) {
        this.value = value;
    }
}
