/*
 * Three resource kinds with explicit int codes: eRESOURCE_NULL is 0, image is 1 and sound is 2.
 */
package com.priredex.baccarat.assets;

public enum ResourceType {
    eRESOURCE_NULL(0),
    eRESOURCE_IMAGE(1),
    eRESOURCE_SOUND(2);

    private final int code;

    ResourceType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
