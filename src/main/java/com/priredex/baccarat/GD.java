package com.priredex.baccarat;

import android.app.Activity;
import android.app.Application;

import com.priredex.baccarat.data.GameState;
import com.priredex.baccarat.data.SecretBundle;
import com.priredex.baccarat.game.GameResult;
import com.priredex.baccarat.logic.BetLimits;
import com.priredex.baccarat.network.NetworkState;
import com.priredex.baccarat.network.ServerMessageHandler;
import com.priredex.baccarat.network.SocketConnection;
import com.priredex.baccarat.network.TextEncoder;
import com.priredex.render.graphics.Color;
import com.priredex.render.graphics.Vector3;
import com.obrevan.nurigoAds.NurigoCenter;
import com.obrevan.nurigoDatas.Notification;

import java.util.Locale;

import javax.microedition.khronos.opengles.GL11;

/**
 * The application: holds the screen size, the session and account records, the protocol parts,
 * the two socket handlers and the table constants that every part of the game reads.
 */
public class GD extends Application implements Notification {
	public static boolean debugMode = false;
	/** Store SKUs of the coin packs, indexed by GoldSku code. */
	public static String[] tcoinProductIds = { "tcoin_10k", "tcoin_30k", "tcoin_50k", "tcoin_100k", "tcoin_random" };
	/** Key table that seals and opens packets, indexed by the low byte of a packet's seq. */
	public static final byte[] decodeTable = {
		-108, 16, 43, -7, -31, -95, -60, 87, -109, -21, -67, -92, 30, 122, 62, -93,
		-96, 75, 97, -80, 57, 100, 32, -58, 25, 108, 123, -127, -50, -126, -111, -17,
		115, -101, 26, -99, 17, -56, -106, 117, 68, 78, -74, 6, -5, 70, -54, 39,
		1, -114, -89, -79, 33, -14, 45, 120, 125, -22, 8, 111, 50, 23, -91, -128,
		110, 82, 3, -12, -55, 107, -107, 49, -59, -53, 28, 65, -36, -1, -100, 20,
		121, 127, -29, -13, -61, 81, 69, -94, -119, 124, 5, 79, 10, 35, 54, -121,
		99, 44, -42, -19, -43, 98, 52, 18, 41, 27, -27, -6, 90, -25, -33, 36,
		-113, -117, -88, 113, -125, 48, 9, -71, 88, 86, 42, 101, -98, -116, -39, 114,
		13, -64, 72, -37, 47, -48, 126, 40, 56, 73, -103, -20, -66, 119, -76, 89,
		80, 61, 22, 34, -105, 116, -90, 67, 64, 19, 37, -115, 11, -62, -122, -41,
		-72, -3, -34, -11, -118, -10, 2, -123, -40, -32, 74, -85, -46, -69, -28, -16,
		-112, 29, 15, -68, 112, -38, -52, 24, 92, 103, -124, -78, 84, -30, -57, -86,
		-51, -44, 109, -4, -120, 55, 58, 96, 71, -9, -2, -110, -23, 14, -75, 63,
		105, 95, -87, -70, -81, -97, 118, -47, 53, 102, 106, -45, -15, -24, 60, 0,
		83, 51, 7, -18, 46, 21, -102, -82, 76, -65, 91, 104, 12, -8, 31, -104,
		-26, 77, -83, -77, 59, 4, 85, 94, -35, -63, -73, 93, 38, -49, 66, -84,
	};

	// platform, screen and session
	public MainActivity mainActivity = null;
	public GameController gameController = null;
	public GL11 gl = null;
	public float screenWidth = 800.0F;
	public float screenHeight = 480.0F;
	public float widthRatio = 1.0F;
	public float heightRatio = 1.0F;
	public float aspectRatio = 800.0F / 480.0F;
	public String localeLanguage = "";
	public String language = "";
	public String androidId = "";
	public String phoneNumber = "";
	public String deviceKey = "";
	public String versionName = "";
	public String storePackageName = "";
	public int shownMessageId = 0;
	public boolean paused = false;
	public AssetCache lifecycle = new AssetCache();
	/** The ad helper's start result (its INIT code) and its last notice. */
	public int adInitCode = 0;
	public String adNotice = "";

	// game and UI flags
	public boolean buttonEventRunning = false;
	public boolean buttonHeld = false;
	public boolean webLoaded = false;
	public boolean awaitingReply = false;
	public boolean loginInProgress = false;
	public boolean joinInProgress = false;
	public boolean autoLogin = false;
	public boolean connected = false;
	public boolean loggedIn = false;
	public boolean reconnecting = false;
	public boolean requestConnected = false;
	public boolean dealRequested = false;
	public boolean reshufflePending = false;

	// network, protocol and records
	public ServerMessageHandler connection = null;
	public SocketConnection gameConnection = null;
	public SocketConnection lobbyConnection = null;
	public Thread gameThread = null;
	public Thread networkThread = null;
	public TextEncoder textEncoder = new TextEncoder();
	public NetworkState serverSettings = null;
	public GameState account = null;
	public SecretBundle joinRecord = null;
	public BetLimits betLimits = null;
	public byte[] loginId = new byte[32];
	public byte[] loginPassword = new byte[32];
	public byte[] macBuffer = new byte[32];
	public byte[] saltBuffer = new byte[32];
	public byte[] deviceKeyBytes = new byte[64];
	/** XML element names of the gate reply, in the order requestGateInfo reads them. */
	public String[] gateKeys = { "m_host", "m_port", "g_host", "g_port", "help_url", "rank_url", "board_url",
			"freemoney_url", "sponsor_url", "coupon_url", "notice_url", "version" };
	/** XML element names of the game list: four promoted games, then this game's own store id. */
	public String[] gameListKeys = { "game1", "game2", "game3", "game4", "update" };
	public String[] promotedPackages = { "", "", "", "" };
	public String downloadedText = "";
	public String gateUrl = "";
	public int tierIndex = 0;
	public int jackpot = 0;
	public int pingLevel = 0;
	public long pingSentTime = 0L;
	public GameResult resultState = GameResult.E_RESULT_NULL;

	// table constants
	public int BankerOdds = 1;
	public int PlayerOdds = 1;
	public int TieOdds = 9;
	public int bankerPayRate = 95;
	public int cardsPerDeck = 52;
	public int cardsPerSuit = 13;
	public int seatCount = 6;
	public int[] seatOrder = { 0, 1, 2, 3, 4, 5 };
	public float bettingTime = 15.0F;
	public float dealDelay = 0.5F;
	public float limitLineHeight = 16.0F;
	public float cardFlyHeight = 150.0F;
	public float cardFlySpeed = 600.0F;
	public float flyingChipOffsetX = 100.0F;
	public float cardSpacing = 40.0F;
	public float versionTextX = 690.0F;
	public float versionTextY = 465.0F;
	public float loadingTextX = 330.0F;
	public float loadingTextY = 420.0F;
	public float[] chipStackOffsetY = { 10.0F, 10.0F, 10.0F };
	// screen positions, in design units from the centre, y up
	public Vector3 shoeStackPosition = new Vector3(246.0F, 190.0F, 0.0F);
	public Vector3 dealerPosition = new Vector3(-300.0F, 190.0F, 0.0F);
	public Vector3 leftCardSlotPosition = new Vector3(-60.0F, 90.0F, 0.0F);
	public Vector3 rightCardSlotPosition = new Vector3(60.0F, 90.0F, 0.0F);
	public Vector3 hiddenCardPosition = new Vector3(0.0F, -40.0F, 0.0F);
	public Vector3 slotSpacing = new Vector3(155.0F, 0.0F, 0.0F);
	// card angles in degrees: y 180 shows the back, y 360 turns the face up; x 22 is the tilt the
	// shoe layout gives every card, and a card dealt face down only lands when its x matches it
	public Vector3 shoeCardRotation = new Vector3(22.0F, 180.0F, 0.0F);
	public Vector3 backRotation = new Vector3(0.0F, 180.0F, 0.0F);
	public Vector3 newCardRotation = new Vector3(0.0F, 180.0F, 0.0F);
	public Vector3 faceUpRotation = new Vector3(0.0F, 360.0F, 0.0F);
	public Vector3 squeezeRotation = new Vector3(22.0F, 180.0F, 0.0F);
	public Vector3 returnRotation = new Vector3(22.0F, 180.0F, 0.0F);
	public Vector3 hiddenCardRotation = new Vector3(0.0F, 0.0F, 0.0F);
	// scales
	public Vector3 shoeCardScale = new Vector3(0.5F, 0.5F, 1.0F);
	public Vector3 defaultScale = new Vector3(1.0F, 1.0F, 1.0F);
	public Vector3 hiddenCardScale = new Vector3(2.0F, 2.0F, 1.0F);
	public Vector3 betButtonScale = new Vector3(1.0F, 1.0F, 1.0F);
	// text colours
	public Color grayColor = new Color();
	public Color whiteColor = new Color();
	public Color highlightColor = new Color();

	{
		grayColor.set(0.75F, 0.75F, 0.75F, 1.0F);
		highlightColor.set(1.0F, 0.85F, 0.2F, 1.0F);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
	}

	/** Starts the ad helper on the activity; its notices come back to notifyMessage. */
	public static void initAds(Activity activity) {
		GD app = (GD) activity.getApplicationContext();
		new NurigoCenter().init(activity, app, "banner-ad-unit", "interstitial-ad-unit");
	}

	public void notifyMessage(int kind, int code, String message) {
		if (kind == INIT) {
			adInitCode = code;
		}
		adNotice = message;
	}

	/** Takes the surface size, the longer side first, and scales the 800x480 design to it. */
	public final void onScreenSizeChanged(int longSide, int shortSide) {
		screenWidth = longSide;
		screenHeight = shortSide;
		widthRatio = screenWidth / 800.0F;
		heightRatio = screenHeight / 480.0F;
		aspectRatio = screenWidth / screenHeight;
	}

	/** The lower-case language code of a locale; a missing one becomes English. */
	public static String normalizeLanguage(String language) {
		if (language == null || language.length() == 0) {
			return "en";
		}
		return language.toLowerCase(Locale.ROOT);
	}

	// A log point of the billing flow; it takes no message and writes nothing.
	public static void releaseUnused() {
	}
}
