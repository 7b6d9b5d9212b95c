/*
 * Lists the baccarat table actions, each paired with a fixed integer code from 0 to 4 that getCode
 * returns.
 */
package com.priredex.baccarat.network;

public enum BaccaratAction {
    BACARA_ACTION_BET(0x0),
    BACARA_ACTION_REPEAT(0x1),
    BACARA_ACTION_CLEAR(0x2),
    BACARA_ACTION_DEAL(0x3),
    BACARA_ACTION_GETRESULT(0x4);

    private final int code;

    private BaccaratAction(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
