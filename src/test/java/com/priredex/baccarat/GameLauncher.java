/*
 * Plays a text script against the running game. Each line that is not blank and does not start
 * with # is one command: tap, drag, type, back, wait, server, ad or home. After each command a
 * report is printed showing the screen, money and bets, the last round, the road, the web page,
 * started activities, dialogs, the promotion, the banner and new toasts. The script path comes
 * from the script property, and an optional seed fixes the server's random sequence. The run ends
 * early if the activity finishes.
 */
package com.priredex.baccarat;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.obrevan.nurigoAds.NurigoCenter;
import com.obrevan.nurigoDatas.OptionDatas;

import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.card.Card;
import com.priredex.baccarat.game.GameResult;
import com.priredex.baccarat.screen.PlayScreen;
import com.priredex.baccarat.screen.StatsEntry;
import com.priredex.render.util.RingBuffer;
import com.priredex.stubs.AdServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: runs the whole game in its host with the stand-in server and plays a script
 * of user input, one step a line, printing what the user would see after each step. Not part of
 * the normal test run: mvn -B test -Dtest=GameLauncher -Dscript=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	/**
	 * A card code maps to its suit as code / 13 and to its rank as code % 13: code 27 gives
	 * SUITS[2] and RANKS[1], printed as 2H.
	 */
	private static final String[] SUITS = { "S", "D", "H", "C" };
	private static final String[] RANKS = { "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K" };
	private GameHarness game;
	/**
	 * Text of the last round whose result was seen; it stays after the table moves on, and it is
	 * empty until the first result.
	 */
	private String lastRound = "";
	/**
	 * How many of the application's shown toasts have already been printed, so show prints each
	 * toast once.
	 */
	private int toasts = 0;
	/**
	 * The banner state last printed, so a banner that turns hidden is reported once more and then
	 * no longer.
	 */
	private boolean banner = false;

	@Test
	public void play() throws Exception {
		List<String> script = Files.readAllLines(Paths.get(System.getProperty("script")), StandardCharsets.UTF_8);
		AdServer ads = new AdServer();
		ads.start(18081);
		game = GameHarness.start();
		game.server.addAccount("demo", "demo1234", 100000);
		// Seeds the server's private Random, so the same seed repeats its random sequence from run
		// to run.
		if (System.getProperty("seed") != null) {
			((java.util.Random) GameHarness.field(game.server, "random")).setSeed(Long.parseLong(System.getProperty("seed")));
		}
		try {
			loaded();
			show("start");
			for (String line : script) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				step(line);
				// A step that closes the game prints that fact and ends the script; no state is
				// shown for it.
				if (game.activity.isFinishing()) {
					System.out.println("> " + line + "\n  game closed");
					break;
				}
				show(line);
			}
		} finally {
			game.stop();
			ads.stop();
		}
	}

	/** Runs frames until the game has loaded and logged in, as on a device. */
	private void loaded() {
		// Waits at most 1500 frames and does not fail if the game never leaves the null screen.
		game.runUntil(() -> game.screen() != null && game.screen() != PlayState.E_PLAY_NULL, 1500);
	}

	/** The dialog on top of the game, of any kind, or null. */
	private static Dialog openDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private void step(String line) {
		String[] parts = line.split("\\s+", 2);
		String arg = parts.length > 1 ? parts[1].trim() : "";
		switch (parts[0].toLowerCase()) {
		case "tap":
			// Coordinates are checked before dialog labels, so a coordinate tap with a dialog open
			// is refused rather than touching the screen under it. A name tap tries the dialog's
			// buttons first, and ButtonId.valueOf throws for an unknown name.
			if (arg.matches("-?[0-9.]+\\s*,\\s*-?[0-9.]+") && openDialog() != null) {
				System.out.println("  (a dialog is open)");
			} else if (arg.matches("-?[0-9.]+\\s*,\\s*-?[0-9.]+")) {
				String[] xy = arg.split(",");
				game.touch(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
			} else if (dialogButton(arg) != null) {
				dialogButton(arg).performClick();
				wait(0.2F);
			} else if (openDialog() != null) {
				System.out.println("  (a dialog is open)");
			} else {
				game.tap(ButtonId.valueOf(arg));
			}
			break;
		case "drag":
			// drag takes a ButtonId name, whitespace, then dx,dy in pixels; without the offset,
			// drag[1] throws ArrayIndexOutOfBoundsException.
			String[] drag = arg.split("\\s+", 2);
			String[] d = drag[1].split(",");
			game.drag(ButtonId.valueOf(drag[0]), Float.parseFloat(d[0].trim()), Float.parseFloat(d[1].trim()));
			break;
		case "type":
			// Text goes to whichever overlay field is focused and shown; if there is none, the
			// step only reports that and still waits.
			EditText focus = game.focusedField();
			if (focus != null) {
				focus.append(arg);
			} else {
				System.out.println("  (no field has focus)");
			}
			wait(0.1F);
			break;
		case "back":
			Dialog open = openDialog();
			// An open dialog takes the back press; otherwise a back key down and up are sent to
			// the activity.
			if (open != null) {
				open.onBackPressed();
			} else {
				game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
			wait(0.2F);
			break;
		case "wait":
			wait(Float.parseFloat(arg));
			break;
		case "server":
			// Server commands are maintenance, version N, jackpot N and stop; a missing number
			// throws, and after stop the game has no server to reach.
			String[] event = arg.split("\\s+");
			if (event[0].equals("maintenance")) {
				game.server.maintenance();
			} else if (event[0].equals("version")) {
				game.server.version(Integer.parseInt(event[1]));
			} else if (event[0].equals("jackpot")) {
				game.server.jackpot(Integer.parseInt(event[1]));
			} else if (event[0].equals("stop")) {
				game.server.stop();
			} else {
				throw new IllegalArgumentException("unknown step: " + line);
			}
			wait(0.5F);
			break;
		case "ad":
			if (arg.equals("banner")) {
				NurigoCenter.nurigo.callBanner(OptionDatas.BOTTOM_POSITION);
			} else if (arg.equals("hide")) {
				NurigoCenter.nurigo.hideBanner();
			} else if (arg.equals("dialog")) {
				NurigoCenter.nurigo.callDialogAds("Ad", "OK", "Exit");
			} else if (arg.equals("promo")) {
				NurigoCenter.nurigo.callNurigoAds();
				// the ad list is fetched off the UI thread: wait for its dialog
				game.runUntil(() -> GameHarness.field(NurigoCenter.nurigo, "nurigo_dialog") != null
						&& ((Dialog) GameHarness.field(NurigoCenter.nurigo, "nurigo_dialog")).isShowing(), 250);
			} else if (arg.equals("interstitial")) {
				NurigoCenter.nurigo.callInterstitial();
			} else {
				throw new IllegalArgumentException("unknown step: " + line);
			}
			wait(0.2F);
			break;
		case "home":
			// HOME and back: paused and stopped, then restarted and resumed, and the GL surface
			// created and sized again as a device does
			game.controller.userLeaving().pause().stop();
			game.controller.restart().resume();
			game.activity.renderer.onSurfaceCreated(game.gl.gl, null);
			game.activity.renderer.onSurfaceChanged(game.gl.gl, 800, 480);
			// The start-up wait runs again once the surface has been recreated.
			loaded();
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + line);
		}
	}

	private void wait(float seconds) {
		// Frames last 20 ms, so there are 50 per second: 0.2 s gives 10 frames, and anything under
		// 0.02 s still gives one.
		int frames = Math.max(1, (int) (seconds * 50));
		for (int i = 0; i < frames; i++) {
			game.frame();
			// Noted after every frame, so the round text is current by the time show runs.
			noteRound();
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static Button dialogButton(String label) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		// Only the positive and negative buttons are matched, by their text ignoring case, so tap
		// ok and tap OK press the same button.
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			Button button = dialog.getButton(which);
			if (button != null && label.equalsIgnoreCase(button.getText().toString())) {
				return button;
			}
		}
		return null;
	}

	/** Keeps the cards, scores and result of the round on the table once its result is known. */
	private void noteRound() {
		if (game.screen() != PlayState.E_PLAY_PLAYING) {
			return;
		}
		PlayScreen table = game.app.gameController.playController.playingScreen;
		// Nothing is noted until the round has a result, so lastRound keeps the previous round in
		// the meantime.
		if (table.round.result == GameResult.E_RESULT_NULL) {
			return;
		}
		StringBuilder player = new StringBuilder();
		StringBuilder banker = new StringBuilder();
		// The six seats alternate, even seats for the player and odd seats for the banker; empty
		// seats are skipped.
		for (int seat = 0; seat < 6; seat++) {
			Card card = table.dealer.seats.getCard(seat);
			if (card != null) {
				// row % 52 folds any card row onto codes 0 to 51 before the rank and suit lookup.
				int code = card.row % 52;
				(seat % 2 == 0 ? player : banker).append(RANKS[code % 13]).append(SUITS[code / 13]).append(' ');
			}
		}
		lastRound = "player " + player + "(" + table.round.playerPoints + ")  banker " + banker + "("
				+ table.round.bankerPoints + ")  " + table.round.result;
	}

	private void show(String step) {
		StringBuilder out = new StringBuilder("> ").append(step).append("\n  screen: ").append(game.screen());
		if (game.screen() == PlayState.E_PLAY_PLAYING) {
			PlayScreen table = game.app.gameController.playController.playingScreen;
			out.append(" / ").append(GameHarness.field(table, "state")).append("\n  money: ").append(table.bets.money)
					.append("  bets P ").append(table.bets.playerBet).append(" B ").append(table.bets.bankerBet)
					.append(" T ").append(table.bets.tieBet);
			if (lastRound.length() > 0) {
				out.append("\n  last round: ").append(lastRound);
			}
		} else if (game.app.account != null) {
			out.append("\n  money: ").append(game.app.account.money);
		}
		if (game.screen() == PlayState.E_PLAY_STATS) {
			RingBuffer history = game.app.gameController.playController.statsScreen.history;
			out.append("\n  road: ");
			for (int i = 0; i < history.getSize(); i++) {
				// The ring buffer is read from its read index, wrapping at the array length, for
				// getSize entries in order.
				StatsEntry entry = (StatsEntry) history.items[(history.getReadIndex() + i) % history.items.length];
				// Each result prints as one letter: 1 as T, 2 as P, 3 as B, and 0 as ?.
				out.append("?TPB".charAt(entry.result));
			}
		}
		InputPanel panel = game.activity.inputPanel;
		if (panel.webLayout != null && panel.webLayout.getVisibility() == View.VISIBLE) {
			out.append("\n  web: ").append(shadowOf(panel.webView).getLastLoadedUrl());
		}
		// Started intents are drained, so each is printed once; one without data prints its
		// package instead.
		for (Intent started = shadowOf(game.activity).getNextStartedActivity(); started != null;
				started = shadowOf(game.activity).getNextStartedActivity()) {
			out.append("\n  opens: ").append(started.getData() != null ? started.getData() : started.getPackage());
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("\n  dialog: ").append(shadowOf(dialog).getTitle());
			if (shadowOf(dialog).getMessage() != null && shadowOf(dialog).getMessage().length() > 0) {
				out.append(" - ").append(shadowOf(dialog).getMessage());
			}
		}
		Dialog promotion = (Dialog) GameHarness.field(NurigoCenter.nurigo, "nurigo_dialog");
		if (promotion != null && promotion.isShowing()) {
			// The first child of the promotion layout holds the app images, and only those with a
			// drawable are counted.
			ViewGroup apps = (ViewGroup) ((ViewGroup) GameHarness.field(NurigoCenter.nurigo, "nurigo_layout")).getChildAt(0);
			int images = 0;
			for (int i = 0; i < apps.getChildCount(); i++) {
				images += ((ImageView) apps.getChildAt(i)).getDrawable() != null ? 1 : 0;
			}
			out.append("\n  promotion: ").append(images).append(" app images");
		}
		if (banner || NurigoCenter.nurigo.getBannerVisible()) {
			banner = NurigoCenter.nurigo.getBannerVisible();
			out.append("\n  banner: ").append(banner ? "shown" : "hidden");
		}
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		// Only toasts past the printed count are printed; each text is read from a private field
		// of the toast's shadow.
		for (; toasts < shown.size(); toasts++) {
			out.append("\n  toast: ").append(GameHarness.field(shadowOf(shown.get(toasts)), "text"));
		}
		System.out.println(out);
	}
}
