// Stand-in game server (a game's server is not rebuilt): a plain in-memory server on loopback that
// lets the client's network code run. It serves
//  - HTTP: the gate XML (GET /ibc_client/gate_client_newbaccarat_channel.asp: <api-value> with the
//    GD.gateKeys elements m_host/m_port (TCP type 0), g_host/g_port (TCP type 1), the web page
//    URLs and version 1.0.0), the game list XML (GET /gamelist/all.asp: game1..game4, update) and
//    tiny placeholder web pages (GET /web/<name>);
//  - TCP type 0 ("m", the client's gameConnection) and type 1 ("g", lobbyConnection): 20-byte
//    little-endian headers, every packet sealed/opened with GD.decodeTable exactly like the
//    client's Packet.seal/receive; packets failing the checksum are ignored.
// Behaviour: version/connection handshake, member join, id/password and device login, lobby info,
// three table tiers, bets/clear/repeat, dealing from an eight-deck shoe with the standard third-card
// rules, settlement exactly as the client's RoundController computes it (TieOdds 9, PlayerOdds 1,
// BankerOdds 1, bankerPayRate 95), antenna echo, CHECK_PING every 5 s on type 1, and coin purchases.
// On call it sends the server's own events: maintenance, another game version, a jackpot with the
// next round dealt; stop() drops every connection.
// Accounts and balances live in memory while it runs.
package com.priredex.stubs;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.game.BetFocus;
import com.priredex.baccarat.network.BaccaratAction;
import com.priredex.baccarat.network.MessageType;
import com.priredex.baccarat.network.TextEncoder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class GameServer {
	static final int HEAD = 30591;
	static final int HEADER_SIZE = 20;
	/** The client refuses (and stalls on) any packet whose header plus payload exceeds 1024 bytes. */
	static final int MAX_PAYLOAD = 1024 - HEADER_SIZE;
	static final int GAME_VERSION = 102;
	static final int GAME_CODE = 100;
	/** The game version name that the gate gives; a test may set another before the game starts. */
	public static String VERSION_NAME = "1.0.0";

	/** Coins of a newly joined member or a new device (guest) account. */
	public static final int START_COINS = 50000;
	public static final int JACKPOT_POOL = 1000000;
	static final long PING_MILLIS = 5000L;

	/** Per tier (0 normal, 1 expert, 2 premier); BetTypeMenu checks the same coin minimums. */
	static final int[] TIER_MIN_COINS = { 0, 20000, 100000 };
	static final int[] MAX_BET = { 4000, 20000, 100000 };
	static final int[] MIN_BET = { 200, 1000, 5000 };
	static final int[] MAX_TIE_BET = { 800, 4000, 20000 };
	static final int[] MIN_TIE_BET = { 200, 1000, 5000 };

	/** The client's GD table constants; settle() must give the balance RoundController computes. */
	static final int TIE_ODDS = 9;
	static final int PLAYER_ODDS = 1;
	static final int BANKER_ODDS = 1;
	static final int HAND_RATE = 95;

	static final String[] PACK_SKUS = { "tcoin_10k", "tcoin_30k", "tcoin_50k", "tcoin_100k" };
	static final int[] PACK_COINS = { 10000, 30000, 50000, 100000 };
	static final String RANDOM_PACK_SKU = "tcoin_random";

	static final String GATE_PATH = "/ibc_client/gate_client_newbaccarat_channel.asp";
	static final String GAME_LIST_PATH = "/gamelist/all.asp";
	/** Web pages named in the gate reply, as {element, page path under /web/, page title}. */
	static final String[][] WEB_PAGES = {
		{ "help_url", "help", "HELP" }, { "rank_url", "rank", "RANK" }, { "board_url", "board", "BOARD" },
		{ "freemoney_url", "freemoney", "FREE MONEY" }, { "sponsor_url", "sponsor", "SPONSOR" },
		{ "coupon_url", "coupon", "COUPON" }, { "notice_url", "notice", "NOTICE" },
	};
	/** Example package names of promoted games (game1..game4) and this app's own (update). */
	static final String[][] GAME_LIST = {
		{ "game1", "com.priredex.poker" }, { "game2", "com.priredex.blackjack" },
		{ "game3", "com.priredex.roulette" }, { "game4", "com.priredex.solitaire" },
		{ "update", "com.priredex.baccarat" },
	};

	static final TextEncoder ENCODER = new TextEncoder();
	private static final byte[] EMPTY = new byte[0];
	private static final int PLAYER = BetFocus.E_BET_FOCUS_PLAYER.getValue();
	private static final int BANKER = BetFocus.E_BET_FOCUS_BANKER.getValue();
	private static final int TIE = BetFocus.E_BET_FOCUS_TIE.getValue();

	private static final class Account {
		final String id;
		/** null for a device (guest) account: it cannot log in with a password. */
		String password;
		final String nick;
		final int seq;
		final String webCert;
		final int[] levels = new int[7];
		int coins;

		Account(String id, String password, String nick, int seq, String webCert, int coins) {
			this.id = id;
			this.password = password;
			this.nick = nick;
			this.seq = seq;
			this.webCert = webCert;
			this.coins = coins;
		}
	}

	/** A received packet after open(): the message id, the header seq and the plain payload. */
	public static final class Opened {
		public final int sig;
		public final int seq;
		public final byte[] payload;

		Opened(int sig, int seq, byte[] payload) {
			this.sig = sig;
			this.seq = seq;
			this.payload = payload;
		}
	}

	private final int httpPortWanted;
	private final int gamePortWanted;
	private final int lobbyPortWanted;
	private HttpServer http;
	private ServerSocket gameSocket;
	private ServerSocket lobbySocket;
	private Thread pingThread;
	private volatile boolean running;
	private volatile int boundHttpPort = -1;
	private volatile int boundGamePort = -1;
	private volatile int boundLobbyPort = -1;
	private final List<Connection> connections = new ArrayList<Connection>();
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, String> deviceAccounts = new HashMap<String, String>();
	private final Set<String> creditedOrders = new HashSet<String>();
	private final Random random = new Random();
	private int nextSeq = 1;
	/** Coins that the next round dealt awards as a jackpot (0: none). */
	private volatile int jackpotCoins = 0;

	/** HTTP on httpPort (0 = any free port), both TCP listeners on free ports. */
	public GameServer(int httpPort) {
		this(httpPort, 0, 0);
	}

	/** gamePort is TCP type 0 (gate m_port), lobbyPort TCP type 1 (gate g_port); 0 = any free port. */
	public GameServer(int httpPort, int gamePort, int lobbyPort) {
		this.httpPortWanted = httpPort;
		this.gamePortWanted = gamePort;
		this.lobbyPortWanted = lobbyPort;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		GameServer server = new GameServer(port);
		server.start();
		System.out.println("GameServer on " + InetAddress.getLoopbackAddress().getHostAddress() + ": http "
				+ server.httpPort() + ", game (m, type 0) " + server.gamePort() + ", lobby (g, type 1) "
				+ server.lobbyPort());
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------- lifecycle

	public synchronized void start() throws IOException {
		if (running) {
			return;
		}
		InetAddress loopback = InetAddress.getLoopbackAddress();
		gameSocket = listen(loopback, gamePortWanted);
		lobbySocket = listen(loopback, lobbyPortWanted);
		http = HttpServer.create(new InetSocketAddress(loopback, httpPortWanted), 0);
		http.createContext(GATE_PATH, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				sendHttp(exchange, 200, "text/xml; charset=utf-8", gateXml());
			}
		});
		http.createContext(GAME_LIST_PATH, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				sendHttp(exchange, 200, "text/xml; charset=utf-8", gameListXml());
			}
		});
		http.createContext("/web/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				handleWebPage(exchange);
			}
		});
		http.start();
		boundHttpPort = http.getAddress().getPort();
		boundGamePort = gameSocket.getLocalPort();
		boundLobbyPort = lobbySocket.getLocalPort();
		running = true;
		startAcceptor(gameSocket, 0);
		startAcceptor(lobbySocket, 1);
		pingThread = new Thread(new Runnable() {
			public void run() {
				pingLoop();
			}
		}, "GameServer-ping");
		pingThread.setDaemon(true);
		pingThread.start();
	}

	public synchronized void stop() {
		running = false;
		closeQuietly(gameSocket);
		closeQuietly(lobbySocket);
		if (http != null) {
			http.stop(0);
			http = null;
		}
		if (pingThread != null) {
			pingThread.interrupt();
			pingThread = null;
		}
		Connection[] open;
		synchronized (connections) {
			open = connections.toArray(new Connection[0]);
		}
		// each reader thread then ends and cleans up its own session
		for (Connection c : open) {
			closeQuietly(c.socket);
		}
		boundHttpPort = -1;
		boundGamePort = -1;
		boundLobbyPort = -1;
	}

	/** The bound HTTP port (useful after new GameServer(0)), or -1 when stopped. */
	public int httpPort() {
		return boundHttpPort;
	}

	/** TCP type 0 ("m", the client's gameConnection; gate m_port), or -1 when stopped. */
	public int gamePort() {
		return boundGamePort;
	}

	/** TCP type 1 ("g", the client's lobbyConnection; gate g_port), or -1 when stopped. */
	public int lobbyPort() {
		return boundLobbyPort;
	}

	/** Adds (or replaces) a member account. */
	public void addAccount(String id, String password, int coins) {
		synchronized (accounts) {
			Account old = accounts.get(id);
			if (old != null) {
				old.password = password;
				old.coins = coins;
			} else {
				newAccount(id, password, id, coins);
			}
		}
	}

	/** The account's balance, or -1 for an unknown id. */
	public int coinsOf(String id) {
		synchronized (accounts) {
			Account a = accounts.get(id);
			return a == null ? -1 : a.coins;
		}
	}

	private static ServerSocket listen(InetAddress address, int port) throws IOException {
		ServerSocket s = new ServerSocket();
		s.setReuseAddress(true);
		s.bind(new InetSocketAddress(address, port));
		return s;
	}

	private void startAcceptor(final ServerSocket listener, final int type) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (running) {
					try {
						Socket socket = listener.accept();
						Connection c = new Connection(socket, type);
						synchronized (connections) {
							connections.add(c);
						}
						Thread reader = new Thread(c, "GameServer-conn" + type + "-" + socket.getPort());
						reader.setDaemon(true);
						reader.start();
					} catch (IOException e) {
						// closed by stop(), or a failed accept: keep going while running
					}
				}
			}
		}, "GameServer-accept" + type);
		t.setDaemon(true);
		t.start();
	}

	private void pingLoop() {
		while (running) {
			try {
				Thread.sleep(PING_MILLIS);
			} catch (InterruptedException e) {
				return;
			}
			sendAll(1, MessageType.COMM_MSG_CHECK_PING, EMPTY);
		}
	}

	/** Sends a packet over every open connection of the type (0 "m", 1 "g"). */
	private void sendAll(int type, MessageType t, byte[] payload) {
		Connection[] open;
		synchronized (connections) {
			open = connections.toArray(new Connection[0]);
		}
		for (Connection c : open) {
			if (c.type == type) {
				c.send(t, payload);
			}
		}
	}

	// ---------------------------------------------------------------- the server's own events

	/** Tells the connected games that the server goes down for maintenance (COMM_MSG_SERVER_CHECKEXIT). */
	public void maintenance() {
		sendAll(1, MessageType.COMM_MSG_SERVER_CHECKEXIT, EMPTY);
	}

	/** Tells the connected games the game version the server wants (COMM_MSG_VERSION_CHECK), as the handshake does. */
	public void version(int gameVersion) {
		sendAll(0, MessageType.COMM_MSG_VERSION_CHECK, ints(gameVersion));
	}

	/** The next round dealt awards coins: they join the balance and COMM_MSG_JACKPOT_INFO follows its GAME_START. */
	public void jackpot(int coins) {
		jackpotCoins = coins;
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	// ---------------------------------------------------------------- packet layer

	private static ByteBuffer buffer(byte[] bytes) {
		ByteBuffer b = ByteBuffer.wrap(bytes);
		ENCODER.prepareBuffer(b);
		return b;
	}

	/**
	 * Builds a sealed packet exactly like the client's Packet.seal: header type 2, wire sig = id +
	 * mask, each payload byte p sent as ((p + key) & 0xFF) ^ key, and checksum = (mask & 0x3F) +
	 * sum(p & 0x5F) + id, with mask = decodeTable[seq & 0xFF] and key = decodeTable[(seq + 95) & 0xFF].
	 */
	public static byte[] seal(int sig, byte[] payload, int seq) {
		byte[] table = GD.decodeTable;
		int mask = table[seq & 0xFF] & 0xFF;
		int key = table[(seq + 95) & 0xFF] & 0xFF;
		byte[] packet = new byte[HEADER_SIZE + payload.length];
		int sum = mask & 0x3F;
		for (int i = 0; i < payload.length; i++) {
			int p = payload[i];
			sum += p & 0x5F;
			packet[HEADER_SIZE + i] = (byte) (((p + key) & 0xFF) ^ key);
		}
		sum += (short) sig;
		ByteBuffer h = buffer(packet);
		h.putShort((short) HEAD);
		h.putShort((short) (sig + mask));
		h.putInt(payload.length);
		h.put((byte) 2); // type: sealed
		h.put((byte) 0); // flag
		h.put((byte) 0); // ext
		h.put((byte) 0); // ext2
		h.putShort((short) seq);
		h.putShort((short) 0); // crc
		h.putInt(sum);
		return packet;
	}

	/**
	 * Opens a whole packet (header plus payload) like the client's Packet.receive. Returns null for
	 * a bad head, a packet that is not sealed (type != 2; the client's reader drops those too), a
	 * size that does not fit, or a failed checksum.
	 */
	public static Opened open(byte[] packet) {
		if (packet == null || packet.length < HEADER_SIZE) {
			return null;
		}
		ByteBuffer h = buffer(packet);
		short head = h.getShort();
		short wireSig = h.getShort();
		int size = h.getInt();
		byte type = h.get();
		h.get();
		h.get();
		h.get();
		short seq = h.getShort();
		h.getShort();
		int tailMark = h.getInt();
		if (head != (short) HEAD || type != 2 || size < 0 || size > packet.length - HEADER_SIZE) {
			return null;
		}
		byte[] table = GD.decodeTable;
		int mask = table[seq & 0xFF] & 0xFF;
		int key = table[(seq + 95) & 0xFF] & 0xFF;
		short sig = (short) (wireSig - mask);
		int checksum = mask & 0x3F;
		byte[] payload = new byte[size];
		for (int i = 0; i < size; i++) {
			int c = packet[HEADER_SIZE + i] & 0xFF;
			byte p = (byte) ((c ^ key) - key);
			payload[i] = p;
			checksum += p & 0x5F;
		}
		if (tailMark - checksum != sig) {
			return null;
		}
		return new Opened(sig, seq, payload);
	}

	static byte[] ints(int... values) {
		byte[] bytes = new byte[values.length * 4];
		ByteBuffer b = buffer(bytes);
		for (int v : values) {
			b.putInt(v);
		}
		return bytes;
	}

	/** Writes text NUL-padded into a fixed field of the given size (cut if longer). */
	private static void putText(ByteBuffer b, String text, int field) {
		byte[] e = ENCODER.encode(text == null ? "" : text);
		int n = Math.min(e.length, field);
		b.put(e, 0, n);
		for (int i = n; i < field; i++) {
			b.put((byte) 0);
		}
	}

	/** A fixed text field of the payload, up to its first NUL. */
	private static String text(byte[] p, int offset, int field) {
		return ENCODER.decode(Arrays.copyOfRange(p, offset, offset + field));
	}

	private static int intAt(byte[] p, int offset) {
		return ENCODER.toInt(Arrays.copyOfRange(p, offset, offset + 4));
	}

	private static MessageType typeOf(int id) {
		for (MessageType t : MessageType.values()) {
			if (t.getValue() == id) {
				return t;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- records and rules

	/** data.GameState, 272 bytes: version, flags, mode, seed[64], loginId[32], keyB[32],
	 *  keyC[32], webCert[64], levels[7], seq (account seq), money (coins). */
	private static byte[] gameState(Account a) {
		byte[] bytes = new byte[272];
		if (a == null) {
			return bytes;
		}
		ByteBuffer b = buffer(bytes);
		b.putInt(0);
		b.putInt(0);
		b.putInt(0);
		putText(b, "", 64);
		putText(b, a.id, 32);
		putText(b, "", 32);
		putText(b, "", 32);
		putText(b, a.webCert, 64);
		for (int i = 0; i < 7; i++) {
			b.putInt(a.levels[i]);
		}
		b.putInt(a.seq);
		b.putInt(a.coins);
		return bytes;
	}

	/** MatrixRecord, 48 bytes: maxBet[3], minBet[3], maxTieBet[3], minTieBet[3]. */
	private static byte[] betLimits() {
		byte[] bytes = new byte[48];
		ByteBuffer b = buffer(bytes);
		int[][] rows = { MAX_BET, MIN_BET, MAX_TIE_BET, MIN_TIE_BET };
		for (int[] row : rows) {
			for (int v : row) {
				b.putInt(v);
			}
		}
		return bytes;
	}

	/** KeyRecord / DigestRecord, 36 bytes: key[32], counter / money. */
	private static byte[] keyRecord(String key, int counter) {
		byte[] bytes = new byte[36];
		ByteBuffer b = buffer(bytes);
		putText(b, key, 32);
		b.putInt(counter);
		return bytes;
	}

	/** TaggedRecord, 36 bytes, as BACARA_MSG_GAME_START carries a dealt round. */
	private static byte[] gameStart(BaccaratShoe.Round r, int round) {
		byte[] bytes = new byte[36];
		ByteBuffer b = buffer(bytes);
		b.putInt(0);
		b.putInt(r.playerScore);
		b.putInt(r.playerCount);
		for (int i = 0; i < 4; i++) {
			b.put((byte) (i < r.playerCount ? r.player[i] : 0));
		}
		b.putInt(r.bankerScore);
		b.putInt(r.bankerCount);
		for (int i = 0; i < 4; i++) {
			b.put((byte) (i < r.bankerCount ? r.banker[i] : 0));
		}
		b.putInt(r.reshuffled ? 1 : 0);
		b.putInt(round);
		return bytes;
	}

	/**
	 * The net change of the balance over a round, as the client's RoundController computes it
	 * (CHIP_MOVE step 1, then step 5 adds stakes and returns back): player win +player - tie -
	 * banker; banker win +banker*BankerOdds*bankerPayRate/100 (int) - tie - player; tie +tie*(TieOdds-1)
	 * with player and banker pushed.
	 */
	static int settle(int winner, int tie, int banker, int player) {
		if (winner == BaccaratShoe.PLAYER_WIN) {
			return player * PLAYER_ODDS - tie - banker;
		}
		if (winner == BaccaratShoe.BANKER_WIN) {
			int possible = banker * BANKER_ODDS;
			int commission = possible - possible * HAND_RATE / 100;
			return (possible - commission) - tie - player;
		}
		return tie * TIE_ODDS - tie;
	}

	/** Caller holds the accounts lock. */
	private Account newAccount(String id, String password, String nick, int coins) {
		int seq = nextSeq++;
		String cert = "WC" + Integer.toHexString(seq) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		Account a = new Account(id, password, nick, seq, cert, coins);
		accounts.put(id, a);
		return a;
	}

	/** 0 joined, 1 bad request, 2 id taken, 3 blank id or password. */
	private int joinMember(byte[] p) {
		if (p.length < 224) {
			return 1;
		}
		String id = text(p, 0, 32);
		String password = text(p, 32, 32);
		String nick = text(p, 64, 32);
		if (id.length() == 0 || password.length() == 0) {
			return 3;
		}
		synchronized (accounts) {
			if (accounts.containsKey(id)) {
				return 2;
			}
			newAccount(id, password, nick.length() > 0 ? nick : id, START_COINS);
		}
		return 0;
	}

	private Account passwordLogin(String id, String password) {
		synchronized (accounts) {
			Account a = accounts.get(id);
			if (a == null || a.password == null || !a.password.equals(password)) {
				return null;
			}
			return a;
		}
	}

	/** The account bound to a device string; a guest account is made for it the first time. */
	private Account deviceLogin(String device) {
		synchronized (accounts) {
			String id = deviceAccounts.get(device);
			Account a = id == null ? null : accounts.get(id);
			if (a == null) {
				int n = nextSeq;
				while (accounts.containsKey("guest" + n)) {
					n++;
				}
				a = newAccount("guest" + n, null, "guest" + n, START_COINS);
				deviceAccounts.put(device, a.id);
			}
			return a;
		}
	}

	private int packCoins(String sku) {
		if (RANDOM_PACK_SKU.equals(sku)) {
			return PACK_COINS[random.nextInt(PACK_COINS.length)];
		}
		for (int i = 0; i < PACK_SKUS.length; i++) {
			if (PACK_SKUS[i].equals(sku)) {
				return PACK_COINS[i];
			}
		}
		return 0;
	}

	// ---------------------------------------------------------------- HTTP

	private String gateXml() {
		String host = InetAddress.getLoopbackAddress().getHostAddress();
		String web = "http://" + host + ":" + httpPort() + "/web/";
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><api-value>");
		element(x, "m_host", host);
		element(x, "m_port", Integer.toString(gamePort()));
		element(x, "g_host", host);
		element(x, "g_port", Integer.toString(lobbyPort()));
		for (String[] page : WEB_PAGES) {
			element(x, page[0], web + page[1]);
		}
		element(x, "version", VERSION_NAME);
		return x.append("</api-value>").toString();
	}

	private static String gameListXml() {
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><api-value>");
		for (String[] game : GAME_LIST) {
			element(x, game[0], game[1]);
		}
		return x.append("</api-value>").toString();
	}

	private static void element(StringBuilder x, String name, String value) {
		x.append('<').append(name).append('>').append(value).append("</").append(name).append('>');
	}

	private static void handleWebPage(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		for (String[] page : WEB_PAGES) {
			if (page[1].equals(name)) {
				sendHttp(exchange, 200, "text/html; charset=utf-8", "<html><head><title>" + page[2]
						+ "</title></head><body><h1>" + page[2] + "</h1><p>Stand-in page.</p></body></html>");
				return;
			}
		}
		sendHttp(exchange, 404, "text/plain; charset=utf-8", "no such page");
	}

	private static void sendHttp(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	// ---------------------------------------------------------------- one client connection

	private final class Connection implements Runnable {
		final Socket socket;
		final int type;
		private final OutputStream out;
		private int seq = 0;

		// session state, touched only by this connection's reader thread
		private Account account;
		private int tier = -1;
		/** Bets of this round, indexed by BetFocus value (1 player, 2 banker, 3 tie). */
		private final int[] bets = new int[4];
		private final int[] lastBets = new int[4];
		private BaccaratShoe shoe;
		private int round;
		/** A dealt round waiting for GETRESULT: stakes plus net go back to the balance. */
		private boolean pending;
		private int pendingCredit;
		private int pendingWinner;
		private int pendingNet;

		Connection(Socket socket, int type) throws IOException {
			this.socket = socket;
			this.type = type;
			this.out = new BufferedOutputStream(socket.getOutputStream());
		}

		public void run() {
			try {
				socket.setTcpNoDelay(true);
				if (type == 0) {
					send(MessageType.COMM_MSG_VERSION_CHECK, ints(GAME_VERSION));
				} else {
					send(MessageType.COMM_MSG_SERVER_VERSION_CHECK, ints(GAME_VERSION));
				}
				DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				byte[] header = new byte[HEADER_SIZE];
				in.readFully(header);
				while (running) {
					ByteBuffer h = buffer(header);
					if (h.getShort() != (short) HEAD) {
						// resync one byte at a time, as the client's reader does
						System.arraycopy(header, 1, header, 0, HEADER_SIZE - 1);
						header[HEADER_SIZE - 1] = in.readByte();
						continue;
					}
					h.getShort();
					int size = h.getInt();
					if (size < 0 || size > MAX_PAYLOAD) {
						break;
					}
					byte[] packet = new byte[HEADER_SIZE + size];
					System.arraycopy(header, 0, packet, 0, HEADER_SIZE);
					in.readFully(packet, HEADER_SIZE, size);
					Opened o = open(packet);
					if (o != null) {
						handle(o.sig, o.payload);
					}
					in.readFully(header);
				}
			} catch (IOException e) {
				// end of stream or closed socket
			} finally {
				synchronized (connections) {
					connections.remove(this);
				}
				closeQuietly(socket);
				// a dealt round is credited even if its GETRESULT never came
				creditPending();
			}
		}

		void send(MessageType t, byte[] payload) {
			synchronized (this) {
				if (socket.isClosed()) {
					return;
				}
				seq++;
				try {
					out.write(seal(t.getValue(), payload, seq));
					out.flush();
				} catch (IOException e) {
					closeQuietly(socket);
				}
			}
		}

		private void handle(int id, byte[] p) {
			MessageType t = typeOf(id);
			if (t == null) {
				return;
			}
			switch (t) {
			case COMM_MSG_CONNECTION_CHECK:
				send(MessageType.COMM_MSG_CONNECTION_CHECK, ints(GAME_CODE));
				break;
			case COMM_MSG_CHECK_PING:
				// the client's echo of our ping
				break;
			case COMM_MSG_ANTENA_CHECK:
				send(MessageType.COMM_MSG_ANTENA_CHECK, EMPTY);
				break;
			case CLIENT_MSG_JOIN_MEMBER:
				send(MessageType.SERVER_MSG_JOINMEMBER_RESULT, ints(joinMember(p)));
				break;
			case CLIENT_MSG_LOGIN:
				if (p.length >= 64) {
					login(passwordLogin(text(p, 0, 32), text(p, 32, 32)));
				}
				break;
			case CLIENT_MSG_NEW_LOGIN:
				if (p.length >= 128) {
					login(deviceLogin(text(p, 64, 64)));
				}
				break;
			case CLIENT_MSG_GETLOBBY_INFO:
				if (account != null) {
					sendLobby();
				}
				break;
			case CLIENT_MSG_JOINROOM:
				joinRoom(p.length >= 4 ? intAt(p, 0) : -1);
				break;
			case CLIENT_MSG_OUTROOM:
				creditPending();
				tier = -1;
				Arrays.fill(bets, 0);
				send(MessageType.SERVER_MSG_OUTROOM_RESULT, ints(1));
				break;
			case BACARA_MSG_BUTTON_ACTION:
				if (p.length >= 16) {
					buttonAction(intAt(p, 0), intAt(p, 4), intAt(p, 8), intAt(p, 12));
				}
				break;
			case CLIENT_MSG_BUY_COIN2:
				if (p.length >= 100) {
					buyCoins(text(p, 0, 32), text(p, 32, 64));
				}
				break;
			default:
				break;
			}
		}

		/** Flag 1 with the account record, or flag -1 (the client's LOGIN_FAIL) and a zero record. */
		private void login(Account a) {
			byte[] result = new byte[8 + 272];
			ByteBuffer b = buffer(result);
			creditPending();
			tier = -1;
			if (a == null) {
				account = null;
				b.putInt(-1);
				b.putInt(0);
				send(MessageType.SERVER_MSG_CLIENT_LOGIN_RESULT, result);
				return;
			}
			account = a;
			Arrays.fill(bets, 0);
			Arrays.fill(lastBets, 0);
			b.putInt(1);
			b.putInt(a.seq);
			synchronized (accounts) {
				b.put(gameState(a));
			}
			send(MessageType.SERVER_MSG_CLIENT_LOGIN_RESULT, result);
			send(MessageType.BACARA_MSG_FIRST_SETUP, betLimits());
			send(MessageType.MASTER_MSG_JACKPOTINFO, ints(JACKPOT_POOL));
		}

		/** CounterBlock: money = coins, levels = the account's 7 levels. */
		private void sendLobby() {
			byte[] block = new byte[32];
			ByteBuffer b = buffer(block);
			synchronized (accounts) {
				b.putInt(account.coins);
				for (int i = 0; i < 7; i++) {
					b.putInt(account.levels[i]);
				}
			}
			send(MessageType.SERVER_MSG_GETLOBBY_RESULT, block);
		}

		/** Status 1 joined, -2 below the tier's coin minimum, -1 not logged in or no such tier. */
		private void joinRoom(int t) {
			if (account == null || t < 0 || t >= TIER_MIN_COINS.length) {
				send(MessageType.SERVER_MSG_JOINROOM_RESULT, ints(-1, t));
				return;
			}
			creditPending();
			Arrays.fill(bets, 0);
			int coins;
			synchronized (accounts) {
				coins = account.coins;
			}
			if (coins < TIER_MIN_COINS[t]) {
				send(MessageType.SERVER_MSG_JOINROOM_RESULT, ints(-2, t));
				return;
			}
			tier = t;
			if (shoe == null) {
				shoe = new BaccaratShoe(random);
			}
			send(MessageType.SERVER_MSG_JOINROOM_RESULT, ints(1, t));
		}

		private void buttonAction(int action, int second, int amount, int area) {
			if (account == null || tier < 0) {
				return;
			}
			boolean accepted;
			if (action == BaccaratAction.BACARA_ACTION_BET.getCode()) {
				accepted = bet(amount, area);
			} else if (action == BaccaratAction.BACARA_ACTION_CLEAR.getCode()) {
				Arrays.fill(bets, 0);
				accepted = true;
			} else if (action == BaccaratAction.BACARA_ACTION_REPEAT.getCode()) {
				accepted = repeat();
			} else if (action == BaccaratAction.BACARA_ACTION_DEAL.getCode()) {
				deal();
				accepted = true;
			} else if (action == BaccaratAction.BACARA_ACTION_GETRESULT.getCode()) {
				getResult();
				accepted = true;
			} else {
				accepted = false;
			}
			if (accepted) {
				send(MessageType.BACARA_MSG_ACTION_RESULT, ints(action, second, amount, area));
			}
		}

		/**
		 * Adds what the client's BetManager adds: the sent amount (the trimmed amount or the chip
		 * value) capped by the balance left and the area maximum; with a balance under the area
		 * minimum, the whole balance left. Anything more is refused (false).
		 */
		private boolean bet(int amount, int area) {
			if (area != PLAYER && area != BANKER && area != TIE) {
				return false;
			}
			int max = area == TIE ? MAX_TIE_BET[tier] : MAX_BET[tier];
			int min = area == TIE ? MIN_TIE_BET[tier] : MIN_BET[tier];
			int coins;
			synchronized (accounts) {
				coins = account.coins;
			}
			int room = coins - (bets[PLAYER] + bets[BANKER] + bets[TIE]);
			if (room <= 0 || bets[area] >= max) {
				return false;
			}
			int add = coins < min ? room : Math.min(amount, Math.min(room, max - bets[area]));
			if (add <= 0) {
				return false;
			}
			bets[area] += add;
			return true;
		}

		/** Restores last round's bets (replacing this round's, as the client's rebet does). */
		private boolean repeat() {
			int total = lastBets[PLAYER] + lastBets[BANKER] + lastBets[TIE];
			int coins;
			synchronized (accounts) {
				coins = account.coins;
			}
			if (total == 0 || total > coins || lastBets[PLAYER] > MAX_BET[tier] || lastBets[BANKER] > MAX_BET[tier]
					|| lastBets[TIE] > MAX_TIE_BET[tier]) {
				return false;
			}
			System.arraycopy(lastBets, 0, bets, 0, bets.length);
			send(MessageType.BACARA_MSG_BET_STATUS, ints(bets[TIE], bets[BANKER], bets[PLAYER]));
			return true;
		}

		/** Takes the bets from the balance, deals a round and sends GAME_START. */
		private void deal() {
			creditPending();
			int total = bets[PLAYER] + bets[BANKER] + bets[TIE];
			synchronized (accounts) {
				if (total > account.coins) {
					Arrays.fill(bets, 0);
					total = 0;
				}
				account.coins -= total;
			}
			BaccaratShoe.Round r = shoe.deal();
			pendingWinner = r.winner();
			pendingNet = settle(pendingWinner, bets[TIE], bets[BANKER], bets[PLAYER]);
			pendingCredit = total + pendingNet;
			pending = true;
			System.arraycopy(bets, 0, lastBets, 0, bets.length);
			Arrays.fill(bets, 0);
			round++;
			send(MessageType.BACARA_MSG_GAME_START, gameStart(r, round));
			int jackpot = jackpotCoins;
			if (jackpot > 0) {
				jackpotCoins = 0;
				synchronized (accounts) {
					account.coins += jackpot;
				}
				// KeyHeader, 40 bytes: key[32] (the id), index (the round), count (the coins won)
				byte[] info = new byte[40];
				ByteBuffer b = buffer(info);
				putText(b, account.id, 32);
				b.putInt(round);
				b.putInt(jackpot);
				send(MessageType.COMM_MSG_JACKPOT_INFO, info);
			}
		}

		/** Credits the dealt round and sends MONEY_SYNC (the balance) and RESULT_INFO. */
		private void getResult() {
			boolean had = pending;
			int winner = pendingWinner;
			int net = pendingNet;
			creditPending();
			int coins;
			synchronized (accounts) {
				coins = account.coins;
			}
			send(MessageType.SERVER_MSG_MONEY_SYNC, keyRecord("", coins));
			if (had) {
				send(MessageType.BACARA_MSG_RESULT_INFO, ints(winner, net));
			}
		}

		private void creditPending() {
			if (pending && account != null) {
				synchronized (accounts) {
					account.coins += pendingCredit;
				}
			}
			pending = false;
			pendingCredit = 0;
		}

		/** Credits a coin pack once per order id; unknown packs and repeated orders get no answer. */
		private void buyCoins(String sku, String orderId) {
			if (account == null || orderId.length() == 0) {
				return;
			}
			int coins = packCoins(sku);
			if (coins <= 0) {
				return;
			}
			synchronized (accounts) {
				if (!creditedOrders.add(orderId)) {
					return;
				}
				account.coins += coins;
			}
			send(MessageType.SERVER_MSG_BUY_COIN, keyRecord(sku, coins));
		}
	}
}
