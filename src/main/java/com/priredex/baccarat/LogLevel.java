/*
 * Ranks log levels by an integer from 0 to 6, one per constant.
 */
package com.priredex.baccarat;

public enum LogLevel {
    L_N(0),
    L_V(1),
    L_I(2),
    L_D(3),
    L_W(4),
    L_E(5),
    L_MAX(6);

    private final int level;

    LogLevel(int level) {
        this.level = level;
    }
}
