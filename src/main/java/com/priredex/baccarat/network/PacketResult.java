/*
 * Enumerates the outcomes of parsing the receive buffer, each with a fixed code from 0 to 5.
 */
package com.priredex.baccarat.network;

public enum PacketResult {
    E_PACKET_NULL(0x0),
    E_PACKET_NOT_RECEIVE(0x1),
    E_PACKET_ALL_RECEIVE(0x2),
    E_PACKET_NOISE_RETURN(0x3),
    E_PACKET_HEAD_TAIL_MATCH(0x4),
    E_PACKET_DETECT_HACKING(0x5);

    private final int code;

    private PacketResult(int code) {
        this.code = code;
    }
}
