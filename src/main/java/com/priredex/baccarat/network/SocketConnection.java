/*
 * Runs one client connection. connect opens the socket and streams for the side picked by type, so
 * type must be set first, usually by startWithType, which also starts that side's reader thread.
 * send numbers, encodes and seals outgoing packets. pollIncoming takes at most one packet from the
 * receive ring into packetData and hands it to the game's dispatchSignal. State is shared through
 * the GD object: send and pollIncoming go through game.gameConnection or game.lobbyConnection, and
 * a failed connect clears the game's session flags.
 */
package com.priredex.baccarat.network;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.PlayState;
import com.priredex.render.util.FrameTimer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * Holds one TCP link to the server. type 0 connects to the gate's m_host/m_port (the game server),
 * type 1 to its g_host/g_port (the lobby server). Incoming bytes are buffered in a 10240-byte ring and parsed as a
 * 20-byte header plus payload.
 */
public final class SocketConnection {
    GD game;
    public Socket socket = null;
    /**
     * startWithType resets this to 0 and send pre-increments it, so the first packet after a start
     * carries seq 1.
     */
    int sequence = 0;
    /**
     * Unread bytes run from head up to tail, both wrapping at 10240.
     */
    public ByteRingBuffer recvBuffer = null;
    /**
     * A staging copy of one whole packet, used only to read its header before the packet is
     * removed from the ring.
     */
    byte[] packetBuffer = null;
    /**
     * Receives each packet removed from the ring and is the array passed to dispatchSignal. Its
     * 1024 length caps a packet, header included, at 1024 bytes.
     */
    byte[] packetData = null;
    /**
     * 0 selects the game link and 1 the lobby link; connect, send, startWithType and pollIncoming
     * branch on it, and other values match no branch.
     */
    public int type = 0;
    public boolean connected = false;
    public Thread gameReaderThread = null;
    public Thread lobbyReaderThread = null;
    public GameConnectionReader gameReader = null;
    public LobbyConnectionReader lobbyReader = null;
    public BufferedOutputStream out = null;
    public BufferedInputStream inStream = null;
    public FrameTimer frameTimer = null;
    public Packet pendingPacket = null;
    public SendThread sendThread = null;

    public SocketConnection(GD application) {
        this.game = application;
        this.connected = false;

        if (this.recvBuffer == null) {
            this.recvBuffer = new ByteRingBuffer(this.game);
        }
        // receivePackets hard-codes 10240 for its wrap arithmetic, so this capacity and that
        // constant must change together.
        this.recvBuffer.setCapacity(10240);

        if (this.packetBuffer == null) {
            this.packetBuffer = new byte[10240];
        }
        if (this.packetData == null) {
            this.packetData = new byte[1024];
        }
        if (this.frameTimer == null) {
            this.frameTimer = new FrameTimer();
        }
        this.frameTimer.setFrameDuration(0.05F);
        this.pendingPacket = null;
    }

    /**
     * Handles at most one packet per call. Noise bytes are skipped one at a time through continue,
     * and every other outcome leaves the loop after at most one dispatch. Any exception is
     * swallowed.
     */
    private void receivePackets() {
        try {
            if (this.connected && this.out != null && this.socket != null) {
                // Holds the decoded signal; it stays 0 unless the packet header has type 2.
                int[] signalHolder = new int[1];
                byte[] tempBuf = this.packetData;
                // Zeroing first means that bytes past a short packet are zeros rather than
                // leftovers from an earlier, longer packet.
                Arrays.fill(tempBuf, 0, 1024, (byte) 0);

                for (;;) {
                    // Parse outer packet from receive buffer
                    int packetSize = 0;
                    byte[] recvData = this.recvBuffer.data;
                    int tail = this.recvBuffer.tail;
                    int head = this.recvBuffer.head;

                    PacketResult result;
                    // Equal head and tail is treated as an empty ring.
                    if (tail == head) {
                        result = PacketResult.E_PACKET_HEAD_TAIL_MATCH;
                    } else {
                        int available;
                        if (tail > head) {
                            available = tail - head;
                        } else {
                            // Example: head 10230 and tail 30 give 10240 - 10230 + 30 = 40
                            // available bytes.
                            available = 10240 - head + tail;
                        }

                        if (available < 20) {
                            result = PacketResult.E_PACKET_NOT_RECEIVE;
                        } else {
                            PacketHeader header = new PacketHeader(this.game);
                            byte[] headerBuf = new byte[64];

                            int headerEndAvail = 10240 - head;
                            // Example: head 10230 leaves 10 bytes before the end, so 10 bytes come
                            // from index 10230 and the other 10 from index 0 before decoding.
                            if (headerEndAvail < 20) {
                                // Header wraps around buffer boundary
                                Arrays.fill(headerBuf, (byte) 0);
                                int firstPart = 10240 - head;
                                System.arraycopy(recvData, head, headerBuf, 0, firstPart);
                                System.arraycopy(recvData, 0, headerBuf, firstPart, 20 - firstPart);
                                header.readFrom(headerBuf);
                            } else {
                                header.readFromOffset(recvData, head);
                            }

                            // A packet must start with 30591; any other value means head is not on
                            // a header.
                            if (header.head != 30591) {
                                result = PacketResult.E_PACKET_NOISE_RETURN;
                            } else if (header.size >= 10240) {
                                result = PacketResult.E_PACKET_DETECT_HACKING;
                            } else if (header.size < 0 || header.size + 20 > tempBuf.length) {
                                result = PacketResult.E_PACKET_DETECT_HACKING;
                            } else {
                                int totalPacketSize = header.size + 20;
                                // Example: size 100 needs 120 bytes; with only 80 available, the
                                // packet stays in the ring for a later call.
                                if (available < totalPacketSize) {
                                    result = PacketResult.E_PACKET_NOT_RECEIVE;
                                } else if (totalPacketSize >= 10240) {
                                    result = PacketResult.E_PACKET_DETECT_HACKING;
                                } else {
                                    // The ring is not advanced here; this copy only lets the size
                                    // be read again below.
                                    if (tail > head) {
                                        Arrays.fill(this.packetBuffer, (byte) 0);
                                        System.arraycopy(recvData, head, this.packetBuffer, 0, totalPacketSize);
                                    } else {
                                        int contiguous = 10240 - head;
                                        // The ring has wrapped, but when the packet ends before
                                        // index 10240 one copy is enough.
                                        if (contiguous > totalPacketSize) {
                                            Arrays.fill(this.packetBuffer, (byte) 0);
                                            System.arraycopy(recvData, head, this.packetBuffer, 0, totalPacketSize);
                                        } else {
                                            // Wrap-around: copy from head to end, then from 0 to remainder
                                            Arrays.fill(this.packetBuffer, (byte) 0);
                                            int firstPart = 10240 - head;
                                            System.arraycopy(recvData, head, this.packetBuffer, 0, firstPart);
                                            System.arraycopy(recvData, 0, this.packetBuffer, firstPart, totalPacketSize - firstPart);
                                        }
                                    }
                                    result = PacketResult.E_PACKET_ALL_RECEIVE;
                                }
                            }
                        }
                    }

                    // Process result
                    switch (result) {
                        case E_PACKET_NOT_RECEIVE:
                            // Nothing to do, wait for more data
                            break;

                        case E_PACKET_HEAD_TAIL_MATCH:
                            // Buffer empty, nothing to do
                            break;

                        case E_PACKET_NOISE_RETURN:
                            // Skip one byte to try to find packet start
                            this.recvBuffer.head = (this.recvBuffer.head + 1) % 10240;
                            // Continue loop to re-parse
                            continue;

                        case E_PACKET_ALL_RECEIVE: {
                            // Extract packet data from ring buffer to tempBuf
                            PacketHeader peekHeader = new PacketHeader(this.game);
                            peekHeader.readFrom(this.packetBuffer);
                            packetSize = peekHeader.size + 20;

                            ByteRingBuffer rb = this.recvBuffer;
                            // Example: capacity 10240, head 10200 and packetSize 120 copy 40 bytes
                            // from index 10200 and 80 from index 0. Head then becomes 10320 -
                            // 10240 = 80, and size drops by 120.
                            if (rb.size >= packetSize) {
                                if (rb.head + packetSize > rb.capacity) {
                                    int seg1 = rb.capacity - rb.head;
                                    System.arraycopy(rb.data, rb.head, tempBuf, 0, seg1);
                                    System.arraycopy(rb.data, 0, tempBuf, seg1, packetSize - seg1);
                                } else {
                                    System.arraycopy(rb.data, rb.head, tempBuf, 0, packetSize);
                                }
                                rb.head += packetSize;
                                if (rb.head >= rb.capacity) {
                                    rb.head -= rb.capacity;
                                }
                                rb.size -= packetSize;
                            }

                            // Decrypt and parse the packet header
                            PacketHeader parsedHeader = new PacketHeader(this.game);
                            parsedHeader.readFrom(tempBuf);

                            // For type 2 the signal is sig minus a mask taken from GD.decodeTable
                            // at the low 8 bits of seq; seq 0x0105, for example, uses index 5.
                            if (parsedHeader.head == 30591 && parsedHeader.type == 2) {
                                short mask = (short) (GD.decodeTable[parsedHeader.seq & 255] & 255);
                                signalHolder[0] = parsedHeader.sig - mask;
                            }
                            break;
                        }

                        // A size out of range leaves head where it is and dispatches nothing.
                        case E_PACKET_DETECT_HACKING:
                            break;

                        default:
                            break;
                    }

                    // packetSize becomes nonzero only on the whole-packet path. packetData is the
                    // same array as tempBuf.
                    if (packetSize > 0) {
                        this.game.connection.dispatchSignal(signalHolder[0], packetSize, this.packetData);
                    }
                    break;
                }
            }

            // Setting loggedIn to true stops these checks from firing on later polls until
            // loggedIn is cleared again, which connect does on failure.
            if (!this.game.loggedIn && this.game.connected) {
                this.game.connection.showConnectionError(1);
                this.game.loggedIn = true;
            }
            // This runs after the first check, so when both conditions hold only error 1 is shown.
            if (!this.game.loggedIn && this.game.reconnecting && this.game.gameController.playController.getCurrentState() == PlayState.E_PLAY_PLAYING) {
                this.game.connection.showConnectionError(2);
                this.game.loggedIn = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shuts down in this order: flush and close output, close input, close the socket, then stop
     * the send thread. Each step waits 100 ms. Output that fails to flush, as on a broken
     * connection, does not stop the later steps.
     */
    public final void close() {
        try {
            if (this.out != null) {
                try {
                    this.out.flush();
                    this.out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try { Thread.sleep(100L); } catch (Exception ignored) {}
                this.out = null;
            }
            if (this.inStream != null) {
                // An IOException here jumps to the outer catch, so the socket and send thread
                // steps are skipped in that call; the ring is still reset below.
                this.inStream.close();
                try { Thread.sleep(100L); } catch (Exception ignored) {}
                this.inStream = null;
            }
            if (this.socket != null) {
                disconnect();
            }
            if (this.sendThread != null) {
                if (this.sendThread.isAlive()) {
                    // The stopped flag is set, and interrupt wakes the thread if it is sleeping or
                    // waiting.
                    this.sendThread.stopped = true;
                    this.sendThread.interrupt();
                    try { Thread.sleep(100L); } catch (Exception ignored) {}
                }
                this.sendThread = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (this.recvBuffer != null) {
            // Reset the receive buffer
            ByteRingBuffer buffer = this.recvBuffer;
            // Capacity drops to 0 here; connect calls setCapacity(10240) again before the ring is
            // reused.
            if (buffer.capacity - 1 > 0) {
                Arrays.fill(buffer.data, 0, buffer.capacity - 1, (byte) 0);
            }
            buffer.capacity = 0;
            buffer.head = 0;
            buffer.tail = 0;
            buffer.size = 0;
        }
    }

    /**
     * Each side's reader thread starts only once: a thread already recorded for that type is not
     * restarted, and the reader object is reused.
     */
    public final void startWithType(int type) {
        try {
            this.sequence = 0;
            this.type = type;

            if (this.type == 0) {
                if (this.gameReaderThread == null) {
                    if (this.gameReader == null) {
                        this.gameReader = new GameConnectionReader(this.game);
                    }
                    this.gameReaderThread = new Thread(this.gameReader);
                    this.gameReaderThread.start();
                }
            } else if (this.type == 1) {
                if (this.lobbyReaderThread == null) {
                    if (this.lobbyReader == null) {
                        this.lobbyReader = new LobbyConnectionReader(this.game);
                    }
                    this.lobbyReaderThread = new Thread(this.lobbyReader);
                    this.lobbyReaderThread.start();
                }
            }
        } catch (Exception e) {
        }
    }

    public final void send(Packet packet) {
        if (packet != null) {
            // sequence is stored as a short, so after 32767 the header seq wraps to -32768.
            this.sequence++;
            packet.header.seq = (short) this.sequence;
            // writeFields encodes the fields into header.raw, and copyTo places those 20 bytes at
            // the front of packet.buffer before seal runs.
            packet.header.writeFields();
            packet.header.copyTo(packet.buffer);

            // A packet already sealed (type 2) is not sealed again.
            if (packet.header.type != 2) {
                packet.seal();
            }

            byte[] buf = packet.buffer;
            int len = packet.length;
            // Writes go through the game's gameConnection or lobbyConnection stream, not this.out.
            // Write failures are logged and not rethrown.
            if (this.type == 0) {
                try {
                    // Flushing right after each write keeps the buffered stream from holding the
                    // packet back.
                    this.game.gameConnection.out.write(buf, 0, len);
                    this.game.gameConnection.out.flush();
                } catch (IOException e) {
                }
            } else if (this.type == 1) {
                try {
                    this.game.lobbyConnection.out.write(buf, 0, len);
                    this.game.lobbyConnection.out.flush();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Drains one incoming packet through the connection that matches this type.
     */
    public final void pollIncoming() {
        try {
            if (this.type == 0) {
                this.game.gameConnection.receivePackets();
            } else if (this.type == 1) {
                this.game.lobbyConnection.receivePackets();
            }
        } catch (Exception e) {
        }
    }

    public final void disconnect() {
        // connected is cleared before the close attempt, so it stays false even if closing throws.
        this.connected = false;
        try {
            if (this.socket != null) {
                if (!this.socket.isClosed()) {
                    this.socket.close();
                }
                // Dropping the reference makes close skip this step on later calls.
                this.socket = null;
            }
            this.connected = false;
        } catch (Exception e) {
        }
    }

    /**
     * Opens a socket to the game or lobby address chosen by type, with a 5000 ms connect timeout.
     * Returns whether the socket and both streams were set up. The ring capacity is restored here
     * because close sets it to 0.
     */
    public final boolean connect() {
        boolean success;
        try {
            success = true;
            if (this.recvBuffer == null) {
                this.recvBuffer = new ByteRingBuffer(this.game);
            }
            this.recvBuffer.setCapacity(10240);

            InetSocketAddress address = null;
            if (this.type == 0) {
                address = new InetSocketAddress(this.game.serverSettings.gameHost, this.game.serverSettings.gamePort);
            } else if (this.type == 1) {
                address = new InetSocketAddress(this.game.serverSettings.lobbyHost, this.game.serverSettings.lobbyPort);
            }

            this.socket = new Socket();
            try {
                this.socket.connect(address, 5000);
                if (!this.socket.isConnected()) {
                    success = false;
                }
            } catch (UnknownHostException e) {
                success = false;
            } catch (IOException e) {
                success = false;
            }

            // If the connect failed, getOutputStream throws on the unconnected socket, and the
            // outer catch keeps success false.
            this.out = new BufferedOutputStream(this.socket.getOutputStream());
            this.inStream = new BufferedInputStream(this.socket.getInputStream());
        } catch (Exception e) {
            success = false;
        }

        this.connected = success;
        // On failure every session flag in GD is cleared, so login, join and pending-reply states
        // start over.
        if (!this.connected) {
            this.game.loggedIn = false;
            this.game.connected = false;
            this.game.reconnecting = false;
            this.game.loginInProgress = false;
            this.game.joinInProgress = false;
            this.game.awaitingReply = false;
        }
        return this.connected;
    }
}
