package com.priredex.baccarat.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.message.PingMessage;
import com.priredex.stubs.GameServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The packet layer: sealing, opening and the receive ring. */
@RunWith(RobolectricTestRunner.class)
public class PacketTest {
	/**
	 * Under Robolectric the application object is the game's GD, so the cast gives the tests its
	 * encoder and connections.
	 */
	private final GD game = (GD) RuntimeEnvironment.getApplication();

	@Test
	public void sealedPacketsOpenOnBothSidesAndABadChecksumIsRefused() {
		Packet sent = new PingMessage(game);
		sent.begin(MessageType.COMM_MSG_JACKPOT_INFO.getValue());
		sent.signature = MessageType.COMM_MSG_JACKPOT_INFO.getValue();
		sent.writeInt(123456);
		sent.header.seq = 7;
		// The header fields are written and copied into the buffer before seal, so the sealed
		// bytes carry signature and sequence 7.
		sent.header.writeFields();
		sent.header.copyTo(sent.buffer);
		sent.seal();
		byte[] wire = Arrays.copyOf(sent.buffer, sent.length);

		GameServer.Opened opened = GameServer.open(wire);
		assertNotNull(opened);
		assertEquals(MessageType.COMM_MSG_JACKPOT_INFO.getValue(), opened.sig);
		assertArrayEquals(game.textEncoder.encodeInt(123456), opened.payload);

		byte[] fromServer = GameServer.seal(MessageType.SERVER_MSG_BUY_COIN.getValue(), game.textEncoder.encodeInt(42), 300);
		Packet received = new PingMessage(game);
		assertTrue(received.receive(fromServer, fromServer.length));
		byte[] value = new byte[4];
		received.readBytes(value, 4);
		assertEquals(42, game.textEncoder.toInt(value));
		assertEquals(MessageType.SERVER_MSG_BUY_COIN.getValue(), received.header.sig);

		// Flipping one bit of the sealed bytes is enough for receive to return false.
		fromServer[21] ^= 1;
		assertFalse(new PingMessage(game).receive(fromServer, fromServer.length));
	}

	@Test
	public void ringKeepsBytesAcrossItsEndAndRefusesWhatDoesNotFit() {
		ByteRingBuffer ring = new ByteRingBuffer(game);
		ring.setCapacity(10240);
		// Head and tail at 10236 leave 4 bytes before the end of 10240, so the 6-byte write puts 4
		// at the end and 2 at the start, leaving tail at 2.
		ring.head = ring.tail = 10236;
		assertTrue(ring.write(new byte[] { 1, 2, 3, 4, 5, 6 }, 6));
		assertEquals(2, ring.tail);
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, Arrays.copyOfRange(ring.data, 10236, 10240));
		assertArrayEquals(new byte[] { 5, 6 }, Arrays.copyOfRange(ring.data, 0, 2));
		// With 6 bytes held, only 10234 of the 10240 are free, so a 10235-byte write is refused.
		assertFalse(ring.write(new byte[10235], 10235));
	}

	@Test
	public void aPacketWhoseHeaderIsSplitAtTheRingsEndIsDispatched() throws Exception {
		SocketConnection connection = new SocketConnection(game);
		ByteArrayOutputStream replies = new ByteArrayOutputStream();
		connection.type = 0;
		connection.connected = true;
		connection.socket = new Socket();
		// Replies from the handler go to this in-memory stream, which the test then opens as the
		// server would.
		connection.out = new BufferedOutputStream(replies);
		game.gameConnection = connection;
		game.lobbyConnection = connection;
		game.connection = new ServerMessageHandler(game);
		game.loggedIn = true;

		// Starting at 10230 leaves 10 bytes before the ring's end, so the ping's header is split
		// across it.
		connection.recvBuffer.head = connection.recvBuffer.tail = 10230;
		byte[] ping = GameServer.seal(MessageType.COMM_MSG_CHECK_PING.getValue(), new byte[0], 9);
		assertTrue(connection.recvBuffer.write(ping, ping.length));
		connection.pollIncoming();

		GameServer.Opened echo = GameServer.open(replies.toByteArray());
		assertNotNull(echo);
		assertEquals(MessageType.COMM_MSG_CHECK_PING.getValue(), echo.sig);
		// Head at 10 shows the whole ping was consumed across the wrap.
		assertEquals(10, connection.recvBuffer.head);
	}

	/** A connection on each channel whose peer resets it: each reader closes its stream and disconnects. */
	@Test
	public void aResetConnectionIsClosedByItsReader() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
			for (int type = 0; type < 2; type++) {
				SocketConnection connection = new SocketConnection(game);
				connection.type = type;
				connection.socket = new Socket(server.getInetAddress(), server.getLocalPort());
				connection.inStream = new BufferedInputStream(connection.socket.getInputStream());
				connection.connected = true;
				try (Socket peer = server.accept()) {
					// Linger on with timeout 0 makes the close send a TCP reset instead of a
					// normal end of stream.
					peer.setSoLinger(true, 0);
				}
				Runnable reader;
				if (type == 0) {
					game.gameConnection = connection;
					reader = new GameConnectionReader(game);
				} else {
					game.lobbyConnection = connection;
					reader = new LobbyConnectionReader(game);
				}
				Thread thread = new Thread(reader);
				thread.start();
				// Waits up to 100 times 20 ms for the reader to drop the stream itself.
				for (int i = 0; i < 100 && connection.inStream != null; i++) {
					Thread.sleep(20);
				}
				// Stopping the reader lets the thread end even if it never noticed the reset, so
				// join does not hang.
				if (type == 0) {
					((GameConnectionReader) reader).stopped = true;
				} else {
					((LobbyConnectionReader) reader).stopped = true;
				}
				thread.join(1000);
				assertNull("channel " + type, connection.inStream);
				assertFalse(connection.connected);
			}
		}
	}

	@Test
	public void closeAfterAFailedFlushStillClosesInputAndSocket() throws Exception {
		SocketConnection connection = new SocketConnection(game);
		connection.socket = new Socket();
		connection.inStream = new BufferedInputStream(new java.io.ByteArrayInputStream(new byte[0]));
		connection.out = new BufferedOutputStream(new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				throw new IOException("broken pipe");
			}
		});
		// The single byte stays in the buffer, so the failure only comes when close flushes it.
		connection.out.write(1);
		connection.close();
		assertNull(connection.inStream);
		assertNull(connection.socket);
	}
}
