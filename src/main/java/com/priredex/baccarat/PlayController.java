/*
 * Tracks which screen the game shows and applies the side effects of moving between screens.
 * initialize creates the screen objects and sets both states to E_PLAY_NULL. After that, update
 * runs each frame: it sends the game back to login if the lobby connection drops, then updates the
 * base screen and the playing screen. setState remembers the replaced state and, on a real change,
 * stops or starts music, shows or hides input fields, and starts a new round. saveState and
 * restoreState keep both state codes in shared preferences and replay them through setState.
 */
package com.priredex.baccarat;

import android.content.Context;
import android.content.SharedPreferences;

import com.priredex.baccarat.assets.MusicTrack;
import com.priredex.baccarat.assets.SoundEffect;
import com.priredex.baccarat.screen.BetTypeMenu;
import com.priredex.baccarat.screen.LobbyScreen;
import com.priredex.baccarat.screen.LobbyMenu;
import com.priredex.baccarat.screen.LoginScreen;
import com.priredex.baccarat.screen.MemberJoinScreen;
import com.priredex.baccarat.screen.MoreMenu;
import com.priredex.baccarat.screen.MyAccountMenu;
import com.priredex.baccarat.screen.PlayScreen;
import com.priredex.baccarat.screen.PlayingState;

public final class PlayController {
	/**
	 * PlayController
	 */
	private GD game = null; // application
	/**
	 * Counts update calls; initialize resets it to 0.
	 */
	public long frameCount = 0L; // frame count
	public LobbyScreen baseScreen = null; // base screen
	public LoginScreen loginScreen = null;
	public MemberJoinScreen memberJoinScreen = null;
	public LobbyMenu lobbyScreen = null;
	public BetTypeMenu betTypeScreen = null;
	public MoreMenu moreScreen = null;
	public com.priredex.baccarat.screen.ShopMenu shopScreen = null;
	public MyAccountMenu myAccountScreen = null;
	public PlayScreen playingScreen = null;
	public com.priredex.baccarat.screen.StatsPanel statsScreen = null; // statistics screen
	/**
	 * Stays null until initialize runs, and the switch in update needs a non-null value, so
	 * initialize must come first.
	 */
	PlayState currentState;
	/**
	 * Holds the state that setState replaced; it is rewritten to LOGIN when the lobby is entered
	 * from E_PLAY_NULL.
	 */
	PlayState previousState;

	/**
	 * PlayController Initialize
	 */
	public PlayController(GD game) {
		/**
		 * Class Constructor
		 */
		this.game = game;
	}

	public final PlayState getCurrentState() {
		/**
		 * Get Game PlayState
		 * 
		 * @return PlayState enum
		 */
		return currentState;
	}

	public final void update(long nowMillis, float deltaSeconds) {
		/**
		 * Update PlayController
		 */
		if (!GD.debugMode && game.lobbyConnection != null) {
			if (!game.lobbyConnection.connected) {
				// The state check keeps setState from running every frame while already at login;
				// a repeated call would also overwrite previousState with the current state.
				if (!game.loginInProgress && game.gameController.playController.currentState != PlayState.E_PLAY_LOGIN) {
					/* not connected and no login in progress, return to login */
					game.gameController.playController.setState(PlayState.E_PLAY_LOGIN);
				}
			}
		}
		// Skips the base screen in NULL, PLAYING and STATS, the same states in which
		// GameController sends it no clicks or touches.
		if (currentState == PlayState.E_PLAY_NULL
				|| (currentState == PlayState.E_PLAY_PLAYING || currentState == PlayState.E_PLAY_STATS)) {
		} else {
			/* update the base screen */
			baseScreen.update(deltaSeconds);
		}
		/* Check current PlayController State */
		switch (currentState) {
		// Only PLAYING has per-frame work here; default also covers any state not listed.
		default:
		case E_PLAY_NULL: {
			break;
		}
		case E_PLAY_LOGIN: {
			break;
		}
		case E_PLAY_MEMBERJOIN: {
			break;
		}
		case E_PLAY_LOBBY: {
			break;
		}
		case E_PLAY_BETTYPE: {
			break;
		}
		case E_PLAY_MORE: {
			break;
		}
		case E_PLAY_SHOP: {
			break;
		}
		case E_PLAY_MYACCOUNT: {
			break;
		}
		case E_PLAY_PLAYING: {
			playingScreen.update(nowMillis, deltaSeconds);
			break;
		}
		case E_PLAY_STATS: {
			break;
		}
		}
		frameCount++;
		// When the incremented count reaches -1 it restarts at 0.
		if (frameCount == -1L) {
			frameCount = 0L;
		}
	}

	/**
	 * previousState is always overwritten, even for the same state; the side effects below run
	 * only when the state actually changes.
	 */
	public final void setState(PlayState state) {
		/**
		 * Set Game PlayState
		 */
		previousState = currentState;
		currentState = state;
		if (currentState != previousState) {
			game.buttonHeld = false;
			/* Leaving PLAYING */
			if (previousState == PlayState.E_PLAY_PLAYING) {
				/* Stop five second timer sound */
				game.gameController.soundPlayer.stop(SoundEffect.SND_FIVE_SECOND.getId());
				/* stop game music */
				game.gameController.stopMusic(MusicTrack.MUSIC_HIDDEN_CARD.getId());
				game.gameController.stopMusic(MusicTrack.MUSIC_BGM.getId());
				// Every exit from PLAYING stops both game tracks, and every exit except to STATS
				// starts the lobby music.
				if (currentState == PlayState.E_PLAY_STATS) {
					/* keep the music when opening statistics */
				} else {
					/* play lobby music */
					game.gameController.playMusic(MusicTrack.LOBBY_BGM.getId());
				}
			}
			/* Entering the lobby from no state counts as coming from login */
			if (previousState == PlayState.E_PLAY_NULL && currentState == PlayState.E_PLAY_LOBBY) {
				// Makes the LOBBY case below treat this like a login, so it calls onEnterLobby and
				// starts the lobby music.
				previousState = PlayState.E_PLAY_LOGIN;
			}
			// Leaving MORE checks the call state, just as entering MORE does below.
			if (previousState == PlayState.E_PLAY_MORE) {
				game.mainActivity.checkCallState();
			}
			/* Apply the new PlayState */
			switch (currentState) {
			default:
				break;
			case E_PLAY_LOGIN: {
				// GameController's one-time init moves to E_GAME_PLAY before its debug jump to
				// login, so the fields appear in that path too.
				if (game.gameController.gamePhase == GamePhase.E_GAME_PLAY) {
					game.mainActivity.inputPanel.showLoginFields();
				}
				break;
			}
			case E_PLAY_MEMBERJOIN: {
				game.mainActivity.inputPanel.showJoinFields();
				break;
			}
			case E_PLAY_LOBBY: {
				game.mainActivity.inputPanel.hideAllFields();
				/* load data */
				game.gameController.playController.baseScreen.loadSaveData();
				game.gameController.playController.baseScreen.loadOptions();
				// Only a lobby entry from LOGIN, including one rewritten from NULL, calls
				// onEnterLobby and starts the music. Returns from BETTYPE, MORE and the other
				// menus leave the music alone.
				if (previousState == PlayState.E_PLAY_LOGIN) {
					game.mainActivity.onEnterLobby();
					game.gameController.playMusic(MusicTrack.LOBBY_BGM.getId());
				}
				break;
			}
			case E_PLAY_BETTYPE: {
				game.mainActivity.inputPanel.clearFieldVisibility();
				break;
			}
			case E_PLAY_MORE: {
				game.mainActivity.inputPanel.clearFieldVisibility();
				game.mainActivity.checkCallState();
				game.mainActivity.initBilling();
				break;
			}
			case E_PLAY_SHOP: {
				game.mainActivity.inputPanel.clearFieldVisibility();
				game.mainActivity.initBilling();
				break;
			}
			case E_PLAY_MYACCOUNT: {
				game.mainActivity.inputPanel.clearFieldVisibility();
				break;
			}
			case E_PLAY_PLAYING: {
				// A return from STATS resumes the current round without a reset. Any other entry
				// starts a new round at shuffle and stops the lobby music.
				if (previousState != PlayState.E_PLAY_STATS) {
					game.mainActivity.inputPanel.clearFieldVisibility();
					playingScreen.reset();
					playingScreen.setState(PlayingState.E_PLAYING_SHUFFLE);
					/* stop lobby music */
					game.gameController.stopMusic(MusicTrack.LOBBY_BGM.getId());
				}
				break;
			}
			case E_PLAY_STATS: {
				break;
			}
			}
		}
	}

	public final PlayState getPreviousState() {
		/**
		 * Get previous state
		 */
		return previousState;
	}

	/**
	 * Creates each screen only if it is absent, so repeated calls keep the existing screens;
	 * playingScreen.init and statsScreen.ensureHistory run on every call.
	 */
	public final void initialize() {
		/**
		 * Initialize PlayController screens
		 */
		frameCount = 0L;
		currentState = PlayState.E_PLAY_NULL;
		previousState = PlayState.E_PLAY_NULL;
		/* Create screens */
		if (baseScreen == null) {
			baseScreen = new LobbyScreen(game);
		}
		if (loginScreen == null) {
			loginScreen = new LoginScreen(game);
		}
		if (memberJoinScreen == null) {
			memberJoinScreen = new MemberJoinScreen(game);
		}
		if (lobbyScreen == null) {
			lobbyScreen = new LobbyMenu(game);
		}
		if (betTypeScreen == null) {
			betTypeScreen = new BetTypeMenu(game);
		}
		if (moreScreen == null) {
			moreScreen = new MoreMenu(game);
		}
		if (shopScreen == null) {
			shopScreen = new com.priredex.baccarat.screen.ShopMenu(game);
		}
		if (myAccountScreen == null) {
			myAccountScreen = new MyAccountMenu(game);
		}
		if (playingScreen == null) {
			playingScreen = new PlayScreen(game);
		}
		/* initialize playing screen */
		playingScreen.init();
		if (statsScreen == null) {
			statsScreen = new com.priredex.baccarat.screen.StatsPanel(game);
		}
		statsScreen.ensureHistory();
	}

	/**
	 * Hides input fields only in LOGIN, MEMBERJOIN and LOBBY. It then drops every screen, and
	 * initialize must run again before update or setState reach a screen.
	 */
	public final void release() {
		/**
		 * Release Screen resources
		 */
		if (currentState == PlayState.E_PLAY_LOGIN || (currentState == PlayState.E_PLAY_MEMBERJOIN
				|| (currentState == PlayState.E_PLAY_LOBBY))) {
			game.mainActivity.inputPanel.clearFieldVisibility();
		}
		baseScreen = null;
		loginScreen = null;
		memberJoinScreen = null;
		lobbyScreen = null;
		betTypeScreen = null;
		moreScreen = null;
		shopScreen = null;
		myAccountScreen = null;
		if (playingScreen != null) {
			playingScreen.release();
			playingScreen = null;
		}
		/* release statistics screen */
		if (statsScreen != null) {
			/* clean up current history */
			if (statsScreen.history != null) {
				statsScreen.history.clear();
				statsScreen.history = null;
			}
			statsScreen = null;
		}
	}

	/**
	 * Stores the codes of both states under the file name and keys that restoreState reads.
	 */
	public final void saveState() {
		/**
		 * Save PlayState Current & Previous
		 */
		MainActivity activity = game.mainActivity;
		SharedPreferences sharedPref = activity.getSharedPreferences("G.DF_PLAY_STATE_INFO_FILE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("PlayState", currentState.getCode());
		editor.putInt("PrevPlayState", previousState.getCode());
		editor.commit();
	}

	/**
	 * Returns false if either saved code is 0, that is E_PLAY_NULL or nothing saved. Otherwise it
	 * replays the previous state, then the current one, through setState so their side effects
	 * fire in order.
	 */
	public final boolean restoreState() {
		/**
		 * Restore PlayState Current & Previous and setState
		 */
		MainActivity activity = game.mainActivity;
		/* Get saved play state info file */
		SharedPreferences fileData = activity.getSharedPreferences("G.DF_PLAY_STATE_INFO_FILE", Context.MODE_PRIVATE);
		/* Read file data */
		int currentCode = fileData.getInt("PlayState", 0);
		int previousCode = fileData.getInt("PrevPlayState", 0);
		/* Check saved play state info */
		if (currentCode != 0 && previousCode != 0) {
			/* map the saved states to states that can be resumed */
			if (currentCode == PlayState.E_PLAY_LOBBY.getCode()) {
				previousCode = PlayState.E_PLAY_LOGIN.getCode();
				currentCode = PlayState.E_PLAY_LOBBY.getCode();
			} else if (currentCode == PlayState.E_PLAY_LOGIN.getCode()
					|| currentCode == PlayState.E_PLAY_MEMBERJOIN.getCode()) {
				previousCode = PlayState.E_PLAY_LOGIN.getCode();
				currentCode = PlayState.E_PLAY_LOBBY.getCode();
			} else if (currentCode == PlayState.E_PLAY_MORE.getCode()
					|| currentCode == PlayState.E_PLAY_SHOP.getCode()) {
				previousCode = PlayState.E_PLAY_LOBBY.getCode();
			} else if (currentCode == PlayState.E_PLAY_MYACCOUNT.getCode()) {
				previousCode = PlayState.E_PLAY_LOGIN.getCode();
				currentCode = PlayState.E_PLAY_LOBBY.getCode();
			} else if (currentCode == PlayState.E_PLAY_PLAYING.getCode()) {
				previousCode = PlayState.E_PLAY_LOGIN.getCode();
				currentCode = PlayState.E_PLAY_LOBBY.getCode();
			}
			// Right after initialize the state is NULL, so this moves it to the previous state;
			// setState(LOGIN) followed by setState(LOBBY) then runs onEnterLobby.
			boolean previousOK = false;
			/* find the previous state by code */
			final PlayState[] state = PlayState.values();
			final int num = state.length;
			for (int ii = 0; ii < num; ii++) {
				final PlayState type = state[ii];
				/* compare PlayState enum code */
				if (type.getCode() == previousCode) {
					/* update PlayState */
					setState(type);
					/* restore OK */
					previousOK = true;
					break;
				}
			}
			boolean currentOK = false;
			/* find the current state by code */
			final PlayState[] state1 = PlayState.values();
			final int num1 = state1.length;
			for (int jj = 0; jj < num1; jj++) {
				final PlayState type = state1[jj];
				/* compare PlayState enum code */
				if (type.getCode() == currentCode) {
					/* update PlayState */
					setState(type);
					/* restore OK */
					currentOK = true;
					break;
				}
			}
			// True if either code matched a PlayState; codes outside 0 to 9 match none, and no
			// state change happens for them.
			return currentOK || previousOK;
		} else {
			return false;
		}
	}
}
