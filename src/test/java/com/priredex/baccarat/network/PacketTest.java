package com.priredex.baccarat.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.message.PingMessage;
import com.priredex.stubs.GameServer;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The packet layer: sealing, opening and the receive ring. */
@RunWith(RobolectricTestRunner.class)
public class PacketTest {
	private final GD game = (GD) RuntimeEnvironment.getApplication();

	@Test
	public void sealedPacketsOpenOnBothSidesAndABadChecksumIsRefused() {
		Packet sent = new PingMessage(game);
		sent.begin(MessageType.COMM_MSG_JACKPOT_INFO.getValue());
		sent.signature = MessageType.COMM_MSG_JACKPOT_INFO.getValue();
		sent.writeInt(123456);
		sent.header.seq = 7;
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

		fromServer[21] ^= 1;
		assertFalse(new PingMessage(game).receive(fromServer, fromServer.length));
	}

	@Test
	public void ringKeepsBytesAcrossItsEndAndRefusesWhatDoesNotFit() {
		ByteRingBuffer ring = new ByteRingBuffer(game);
		ring.setCapacity(10240);
		ring.head = ring.tail = 10236;
		assertTrue(ring.write(new byte[] { 1, 2, 3, 4, 5, 6 }, 6));
		assertEquals(2, ring.tail);
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, Arrays.copyOfRange(ring.data, 10236, 10240));
		assertArrayEquals(new byte[] { 5, 6 }, Arrays.copyOfRange(ring.data, 0, 2));
		assertFalse(ring.write(new byte[10235], 10235));
	}

	@Test
	public void aPacketWhoseHeaderIsSplitAtTheRingsEndIsDispatched() throws Exception {
		SocketConnection connection = new SocketConnection(game);
		ByteArrayOutputStream replies = new ByteArrayOutputStream();
		connection.type = 0;
		connection.connected = true;
		connection.socket = new Socket();
		connection.out = new BufferedOutputStream(replies);
		game.requestHandler = connection;
		game.responseHandler = connection;
		game.connection = new ServerMessageHandler(game);
		game.loggedIn = true;

		connection.recvBuffer.head = connection.recvBuffer.tail = 10230;
		byte[] ping = GameServer.seal(MessageType.COMM_MSG_CHECK_PING.getValue(), new byte[0], 9);
		assertTrue(connection.recvBuffer.write(ping, ping.length));
		connection.flush();

		GameServer.Opened echo = GameServer.open(replies.toByteArray());
		assertNotNull(echo);
		assertEquals(MessageType.COMM_MSG_CHECK_PING.getValue(), echo.sig);
		assertEquals(10, connection.recvBuffer.head);
	}
}
