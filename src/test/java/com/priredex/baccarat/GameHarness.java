package com.priredex.baccarat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.priredex.baccarat.assets.ButtonId;
import com.priredex.stubs.GameServer;
import com.priredex.stubs.GlStandIn;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs the game as its host would: the stand-in server on the setting's port, MainActivity
 * created, started and resumed, and the GL renderer driven frame by frame with the GL stand-in,
 * the main looper and the clock moving 20 ms a frame.
 */
public final class GameHarness {
	public final GameServer server;
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final GD app;
	public final GlStandIn gl = new GlStandIn();

	private GameHarness(GameServer server) {
		this.server = server;
		ShadowMediaPlayer.setMediaInfoProvider(GameHarness::mediaInfo);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		app = activity.app;
		activity.renderer.onSurfaceCreated(gl.gl, null);
		activity.renderer.onSurfaceChanged(gl.gl, 800, 480);
	}

	/**
	 * Every media file lasts an hour, so no run reaches a track's end: Robolectric's player
	 * doubles a looping track's pending events at each end, and the game listens for none.
	 */
	private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
		return new ShadowMediaPlayer.MediaInfo(3600000, 0);
	}

	/** Starts the stand-in server on the gate setting's port, then the game. */
	public static GameHarness start() throws Exception {
		GameServer server = new GameServer(18080);
		server.start();
		return new GameHarness(server);
	}

	/** Starts the game with no server to reach. */
	public static GameHarness startOffline() {
		return new GameHarness(null);
	}

	/** Pauses the activity as leaving the game does (it closes the connections), then stops the server. */
	public void stop() {
		if (!activity.isFinishing()) {
			controller.pause();
		}
		if (server != null) {
			server.stop();
		}
	}

	/** One frame: the clock and the main looper move on, then the renderer draws. */
	public void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		activity.renderer.onDrawFrame(gl.gl);
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	/** Runs frames until the condition holds or the frame limit passes, waiting for the network. */
	public boolean runUntil(java.util.function.BooleanSupplier condition, int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			if (condition.getAsBoolean()) {
				return true;
			}
			frame();
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return condition.getAsBoolean();
	}

	public PlayState screen() {
		return app.gameController == null || app.gameController.playController == null ? null
				: app.gameController.playController.currentState;
	}

	/** Touches the screen at pixel x,y through the window, and lifts the finger a few frames later. */
	public void touch(float x, float y) {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		frames(2);
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		frames(15);
	}

	/** The pixel x,y of a button's centre as it lies on screen. */
	private float[] centre(ButtonId id) {
		MenuButton button = app.gameController.buttons[id.getId()];
		float x = (button.data.bounds.left + button.data.bounds.right) / 2.0F + button.offsetX;
		float y = (button.data.bounds.top + button.data.bounds.bottom) / 2.0F + button.offsetY;
		return new float[] { app.screenWidth / 2.0F + x * app.widthRatio, app.screenHeight / 2.0F - y * app.heightRatio };
	}

	/** Taps the centre of a button as it lies on screen. */
	public void tap(ButtonId id) {
		float[] at = centre(id);
		touch(at[0], at[1]);
	}

	/** Puts a finger on a button's centre, drags it by dx, dy pixels and lifts it. */
	public void drag(ButtonId id, float dx, float dy) {
		float[] at = centre(id);
		float x = at[0];
		float y = at[1];
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		frames(2);
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		frames(2);
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		frames(2);
	}

	/** From the lobby, joins the Normal table and waits for its betting time. */
	public com.priredex.baccarat.screen.PlayScreen joinNormalTable() {
		runUntil(() -> screen() == PlayState.E_PLAY_LOBBY, 1500);
		tap(ButtonId.E_BTNOBJ_LOBBY_PLAY);
		tap(ButtonId.E_BTNOBJ_BETTYPE_NORMAL);
		com.priredex.baccarat.screen.PlayScreen table = app.gameController.playController.playingScreen;
		runUntil(() -> "E_PLAYING_BETTING".equals(String.valueOf(field(table, "state"))), 1000);
		frames(2);
		return table;
	}

	/** The overlay's input field that has focus, or null. */
	public android.widget.EditText focusedField() {
		InputPanel panel = activity.inputPanel;
		for (android.widget.EditText field : new android.widget.EditText[] { panel.loginIdInput, panel.loginPasswordInput,
				panel.joinIdInput, panel.joinPasswordInput, panel.joinPasswordConfirmInput, panel.joinEmailInput }) {
			if (field != null && field.isFocused() && field.isShown()) {
				return field;
			}
		}
		return null;
	}

	/** Runs frames until the screen shows, failing the test if it doesn't. */
	public void reach(PlayState state) {
		if (!runUntil(() -> screen() == state, 1500)) {
			throw new AssertionError("screen " + screen() + ", wanted " + state);
		}
	}

	/** From the lobby: My account, Login, the ID and password typed, Login pressed. */
	public void logIn(String id, String password) {
		reach(PlayState.E_PLAY_LOBBY);
		tap(ButtonId.E_BTNOBJ_LOBBY_MYACCOUNT);
		tap(ButtonId.E_BTNOBJ_MYACCOUNT_LOGIN);
		reach(PlayState.E_PLAY_LOGIN);
		activity.inputPanel.loginIdInput.setText(id);
		activity.inputPanel.loginPasswordInput.setText(password);
		tap(ButtonId.E_BTNOBJ_LOGIN_LOGIN);
	}

	/** The message of the dialog on screen, or null. */
	public String dialogMessage() {
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
	}

	/** Presses the button of the dialog on screen (AlertDialog.BUTTON_POSITIVE or _NEGATIVE). */
	public void pressDialog(int which) {
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		frames(5);
	}

	/** Reads a field that the game keeps package-private. */
	public static Object field(Object owner, String name) {
		try {
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
