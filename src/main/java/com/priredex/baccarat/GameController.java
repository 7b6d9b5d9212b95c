package com.priredex.baccarat;

import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.assets.ImageId;
import com.priredex.baccarat.assets.MusicTrack;
import com.priredex.baccarat.assets.ResourceLoader;
import com.priredex.baccarat.card.CardBuilder;
import com.priredex.baccarat.card.RenderObject;
import com.priredex.render.audio.BgmPlayer;
import com.priredex.render.audio.SoundController;
import com.priredex.render.graphics.Color;
import com.priredex.render.graphics.DrawBatch;
import com.priredex.render.graphics.DrawContext;
import com.priredex.render.graphics.Renderer;
import com.priredex.render.graphics.Sprite;
import com.priredex.render.graphics.TexturePool;
import com.priredex.render.graphics.Vector3;
import com.priredex.render.util.BitmapFont;
import com.priredex.render.util.ButtonData;
import com.priredex.render.util.FontType;
import com.priredex.render.util.FpsCounter;
import com.priredex.render.util.FrameTimer;
import com.priredex.render.util.Graphics;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL11;

/**
 * Drives the game through GamePhase: builds the font while loading, registers buttons and render
 * objects once in ONEINIT, then updates input, network and screens on each PLAY frame. The images,
 * buttons and musicPlayers arrays are indexed by ImageId, ButtonId and MusicTrack ids.
 */
public final class GameController {
	GD game = null;
	
	// game renderer resource
	public CardBuilder spriteBuilder = null;
	public ResourceLoader resourceLoader = null; // asset resource loader
	public Sprite[] images = null; // image buffer
	public SoundController soundPlayer = null; // sound controller
	public BgmPlayer[] musicPlayers = null; // one music player per track
	int loadingTotal = 0; // total loading asset item count
	int loadingDone = 0; // loaded count
	String loadingText = ""; // loading status text

	// game renderer data
	public GamePhase gamePhase = GamePhase.E_GAME_NULL; // game phase
	public FrameTimer frameTimer = null;
	public FpsCounter fpsCounter = null;
	public Renderer renderer = null;
	public TexturePool texturePool = null;
	public DrawContext drawContext = null;
	public DrawBatch drawBatch = null;
	public CopyOnWriteArrayList<RenderObject> renderObjects = null; // render objects
	public MenuButton[] buttons = null; // button objects
	public TouchInput touch = null; // touch input handler
	public PlayController playController = null; // play state controller
	public BitmapFont font = null; // font renderer

	/**
	 * GameController Initialize
	 */
	public GameController(GD game) {
		this.game = game;
	}

	/**
	 * Returns loading progress and buttons to a starting state. Button resets and flag clearing
	 * happen only when buttons exists. The music stops go through game.gameController, so that
	 * controller and its musicPlayers array must already be set before calling.
	 */
	public final void reset() {
		/**
		 * Initialize data
		 */
		loadingDone = 0;
		loadingText = "";
		/**
		 * Initialize buttons & button flags
		 */
		if (buttons != null) {
			// Assumes buttons holds at least E_BTNOBJ_MAX entries, all non-null.
			for (int ii = 0; ii < ButtonId.E_BTNOBJ_MAX.getId(); ii++) {
				buttons[ii].reset();
			}
			game.buttonEventRunning = false;
			game.buttonHeld = false;
		}
		/**
		 * Reset sound player
		 */
		if (soundPlayer != null) {
			soundPlayer.release();
		}
		/**
		 * Stop music players
		 */
		game.gameController.stopMusic(MusicTrack.MUSIC_HIDDEN_CARD.getId());
		game.gameController.stopMusic(MusicTrack.MUSIC_BGM.getId());
		game.gameController.stopMusic(MusicTrack.LOBBY_BGM.getId());
		// Both buffers are zero-filled in place and keep their length.
		Arrays.fill(game.loginId, (byte) 0);
		Arrays.fill(game.loginPassword, (byte) 0);
	}

	public final void playSound(int id) {
		soundPlayer.play(id);
	}

	/**
	 * Rebuilds a button as a plain image button. Every index slot gets the same image, the text is
	 * cleared and the state becomes NORMAL. recalculateBounds runs last, after every field has
	 * been set.
	 */
	public final void setupButton(int id, int imageId, ButtonEvent event) {
		/**
		 * @param id      button id
		 * @param imageId image resource id
		 * @param event   button event type
		 */
		ButtonData data = buttons[id].data;
		/* set resource */
		for (int ii = 0; ii < data.indices.length; ii++) {
			data.indices[ii] = imageId;
		}
		/* setup button data */
		data.type = ButtonType.E_BTNTYPE_IMAGE;
		data.text = "";
		data.state = ButtonState.E_BTNSTATE_NORMAL;
		/* take the button position from its image */
		{
			final int resId = data.indices[0];
			// -1 means no image. When it is -1, or the sprite is not loaded, translation keeps its
			// previous value.
			if (resId != -1) {
				Sprite sprite = images[resId];
				if (sprite != null) {
					data.translation.set(sprite.position);
				}
			}
			data.bounds.set(0.0F, 0.0F, 100.0F, 100.0F);
			data.scale.set(1.0F, 1.0F, 1.0F);
			data.rotation.set(0.0F, 0.0F, 0.0F);
			data.color.set(1.0F, 1.0F, 1.0F, 1.0F);
			data.font = FontType.E_FONT_NORMAL;
		}
		/* setup button event type */
		data.event = event;
		/* recalculate bounds */
		buttons[id].recalculateBounds();
	}

	/**
	 * Advances one frame for the current GamePhase. It does nothing until a phase is set and
	 * playController exists. ONEINIT runs once and moves to PLAY by itself. EXIT does nothing.
	 */
	public final void update(long nowMillis, float deltaSeconds) {
		/**
		 * @Method update
		 * Game main update
		 */
		/* Null Game Controller data error check */
		if (gamePhase == GamePhase.E_GAME_NULL || playController == null) {
			return;
		}
		/* Check renderer state */
		if (gamePhase == GamePhase.E_GAME_LOADING) {
			/* Prepare loading prerequisites in E_GAME_LOADING state */
			if (font == null) {
				font = new BitmapFont(game, game.gl);
				/* load font file */
				try {
					font.load("ArialAlpha.bff", game.gl);
				} catch (IOException error) {
					error.printStackTrace();
				}
				font.setViewport(game.widthRatio, game.heightRatio, game.screenHeight);
			}
		} else if (gamePhase == GamePhase.E_GAME_ONEINIT) {
			if (game.connection != null) {
				game.connection.requestGateInfo();
				game.connection.loadGameList();
			}
			game.webLoaded = false;
			/* register event buttons */
			playController.baseScreen.initSlots();
			playController.loginScreen.init();
			playController.memberJoinScreen.init();
			playController.lobbyScreen.init();
			playController.betTypeScreen.registerButtons();
			playController.moreScreen.addButtons();
			playController.shopScreen.addButtons();
			playController.myAccountScreen.addButtons();
			playController.playingScreen.bindButtons();
			playController.statsScreen.initialize();
			/* reset play state */
			playController.setState(PlayState.E_PLAY_NULL);
			/* create a render object for every image */
			for (int ii = 0; ii < ImageId.IMG_MAX.getId(); ii++) {
				RenderObject renderObject = new RenderObject();
				renderObject.row = 0;
				renderObject.column = 0;
				renderObject.index = 0;
				renderObject.visible = true;
				renderObject.selected = true;
				renderObject.imageId = ii;
				/* resource for rendering */
				final Sprite image = images[renderObject.imageId];
				// An image that did not load gets no render object, as the update loop skips it.
				if (image == null) {
					continue;
				}
				renderObject.group = 0;
				renderObject.frameTimer = image.frameTimer;
				/* core rendering data */
				renderObject.anchorX = 0;
				renderObject.anchorY = image.getId();
				renderObject.anchorZ = 0;
				renderObject.colorMask = 268435455;
				renderObject.scale.set(1.0F, 1.0F, 1.0F);
				renderObject.rotation.set(0.0F, 0.0F, 0.0F);
				renderObject.position.set(image.position);
				renderObject.alpha = 1.0F;
				renderObjects.add(renderObject);
			}
			/* reset touch event buffer */
			touch.reset();
			if (game.autoLogin) {
				game.mainActivity.inputPanel.fillLoginId();
				game.mainActivity.inputPanel.fillLoginPassword();
			}
			/* load statistics */
			playController.statsScreen.loadStats();
			/* Set gamePhase */
			gamePhase = GamePhase.E_GAME_PLAY;
			/* in debug mode go straight to the login screen */
			if (GD.debugMode) {
				playController.setState(PlayState.E_PLAY_LOGIN);
			}
			/* check network connection */
			if (!game.mainActivity.isNetworkAvailable()) {
				/* network unavailable */
				game.mainActivity.showMessageDialog(R.string.NETWORK_NOT_USE);
			} else {
				/* auto log-in */
				if (game.connection == null || !game.autoLogin || GD.debugMode) {
					return;
				}
				game.connection.connectGameServer();
				game.connection.connectLobbyServer();
				game.loginInProgress = true;
			}
		} else if (gamePhase == GamePhase.E_GAME_PLAY) { // #E_GAME_PLAY
			/* update buttons */
			final TouchInput input = touch;
			// frameTime takes this frame's time; onTouchUp copies it into upTime.
			input.frameTime = nowMillis;
			boolean anyPressed = false;
			// buttonHeld is cleared on any frame in which no button reports pressed.
			for (int ii = 0; ii < ButtonId.E_BTNOBJ_MAX.getId(); ii++) {
				input.game.gameController.buttons[ii].update(deltaSeconds);
				if (input.game.gameController.buttons[ii].pressed) {
					anyPressed = true;
				}
			}
			if (!anyPressed) {
				input.game.buttonHeld = false;
			}
			/* check buttons of the current screen */
			final GameController controller = input.game.gameController;
			if (controller.gamePhase == GamePhase.E_GAME_PLAY) {
				final PlayController base = controller.playController;
				// The base screen is checked on every screen except NULL, PLAYING and STATS.
				// dispatchTouch and PlayController.update use the same exclusion.
				if (base.currentState != PlayState.E_PLAY_NULL && base.currentState != PlayState.E_PLAY_PLAYING
						&& base.currentState != PlayState.E_PLAY_STATS) {
					base.baseScreen.handleClick();
				}
				switch (base.currentState) {
				default:
					break;
				case E_PLAY_LOGIN:
					base.loginScreen.handleClick();
					break;
				case E_PLAY_MEMBERJOIN:
					base.memberJoinScreen.handleClick();
					break;
				case E_PLAY_LOBBY:
					base.lobbyScreen.handleClick();
					break;
				case E_PLAY_BETTYPE:
					base.betTypeScreen.handleClick();
					break;
				case E_PLAY_MORE:
					base.moreScreen.handleClick();
					break;
				case E_PLAY_SHOP:
					base.shopScreen.handleClick();
					break;
				case E_PLAY_MYACCOUNT:
					base.myAccountScreen.handleClick();
					break;
				case E_PLAY_PLAYING:
					base.playingScreen.handleClick();
					break;
				case E_PLAY_STATS:
					base.statsScreen.handleClick();
					break;
				}
			}
			if (game.connection != null) {
				game.connection.pollConnections();
			}
			// Only images that have a render object are updated, and a null image slot is skipped.
			for (RenderObject renderObject : renderObjects) {
				final Sprite image = images[renderObject.imageId];
				if (image != null) {
					image.update(nowMillis);
				}
			}
			playController.update(nowMillis, deltaSeconds);
		} else if (gamePhase == GamePhase.E_GAME_EXIT) {
			/* game exit */
		}
	}

	/**
	 * Routes a touch, already in game coordinates, to the current screen. It acts only in PLAY:
	 * the base screen gets the touch first, then the screen for currentState.
	 */
	public final void dispatchTouch(Graphics event, float x, float y) {
		/**
		 * Event Dispose
		 * 
		 * @param event Event Type
		 * @param x     Event x point
		 * @param y     Event y point
		 */
		if (gamePhase == GamePhase.E_GAME_PLAY) {
			final PlayController base = playController;
			if (base.currentState != PlayState.E_PLAY_NULL && (base.currentState != PlayState.E_PLAY_PLAYING
					&& base.currentState != PlayState.E_PLAY_STATS)) {
				base.baseScreen.handleTouch(event, x, y);
			}
			switch (base.currentState) {
			default:
				break;
			case E_PLAY_LOGIN:
				base.loginScreen.handleTouch(event, x, y);
				break;
			case E_PLAY_MEMBERJOIN:
				base.memberJoinScreen.handleTouch(event, x, y);
				break;
			case E_PLAY_LOBBY:
				base.lobbyScreen.handleTouch(event, x, y);
				break;
			case E_PLAY_BETTYPE:
				base.betTypeScreen.handleTouch(event, x, y);
				break;
			case E_PLAY_MORE:
				base.moreScreen.handleTouch(event, x, y);
				break;
			case E_PLAY_SHOP:
				base.shopScreen.handleTouch(event, x, y);
				break;
			case E_PLAY_MYACCOUNT:
				base.myAccountScreen.handleTouch(event, x, y);
				break;
			case E_PLAY_PLAYING:
				base.playingScreen.handleTouch(event, x, y);
				break;
			case E_PLAY_STATS:
				base.statsScreen.handleTouch(event, x, y);
				break;
			}
		}
	}

	/**
	 * Draws the background, then the bar and tree offset by the fraction still to load. Example:
	 * loadingDone 3 of loadingTotal 4 gives progress 0.25, so the bar is offset by a quarter of
	 * its height.
	 */
	public final void drawLoading(GL11 gl) {
		drawImage(gl, ImageId.IMG_LOADING_BG.getId());
		/* progress bar resource */
		final Sprite bar = images[ImageId.IMG_LOADING_BAR.getId()];
		if (bar != null) {
			// A total of 0 or less becomes 1 to avoid dividing by zero. With loadingDone 0,
			// progress is then 1, which gives the full offset.
			if (loadingTotal <= 0) {
				loadingTotal = 1;
			}
			float barHeight = bar.getHeight();
			float progress = 1.0F - (float) loadingDone / (float) loadingTotal;
			bar.setOffset(0.0F, barHeight * progress);
			bar.draw(gl);
		}
		/* tree image resource */
		final Sprite tree = images[ImageId.IMG_LOADING_TREE.getId()];
		if (tree != null) {
			if (loadingTotal <= 0) {
				loadingTotal = 1;
			}
			tree.setOffset(tree.getWidth() * (1.0F - (float) loadingDone / (float) loadingTotal), 0.0F);
			tree.draw(gl);
		}
		game.gameController.font.setColor(game.grayColor);
		game.gameController.font.begin();
		game.gameController.font.print(gl, String.format("(%s)", loadingText), game.loadingTextX, game.loadingTextY);

	}

	public final void drawImage(GL11 gl, int id) {
		/**
		 * Draw Image
		 * 
		 * @param gl GL11 instance
		 * @param id image resource id
		 */
		final Sprite image = images[id];
		if (image != null) {
			image.draw(gl);
		}
	}

	/**
	 * Sets no alpha. It moves the sprite to x 240 and y step, and that position stays on the
	 * sprite after drawing.
	 */
	public final void drawImageAtY(GL11 gl, int id, float y) {
		/**
		 * Draw Image at x 240 and the given y
		 * 
		 * @param gl   GL11 instance
		 * @param id   image resource id
		 * @param y    y position
		 */
		final Sprite image = images[id];
		if (image != null) {
			image.position.x = 240.0F;
			image.position.y = y;
			image.draw(gl);
		}
	}

	/**
	 * Changes color, scale, rotation and position on the shared sprite, so later draws of the same
	 * id keep them. There is no null check, so index must refer to a loaded image.
	 */
	public final void drawImageWithParams(GL11 gl, int index, Vector3 position, Color color, Vector3 scale,
			Vector3 rotation) {
		/**
		 * Draw Image with Parameters
		 * 
		 * @param gl       GL11 instance
		 * @param index    image resource id
		 * @param position position
		 * @param color    color
		 * @param scale    scale
		 * @param rotation rotation
		 */
		final Sprite image = images[index];
		/* update image parameters */
		image.setColor(color);
		image.setScale(scale);
		image.setRotation(rotation);
		image.setPosition(position);
		/* draw updated image */
		image.draw(gl);
	}

	/**
	 * A missing track is ignored, but id must still be within the musicPlayers array.
	 */
	public final void playMusic(int id) {
		/**
		 * Activate BGM Toggle
		 * 
		 * @param id music resource id
		 */
		if (musicPlayers[id] != null) {
			musicPlayers[id].playNext();
		}
	}

	/**
	 * Same as setupButton, plus press offsets of 5 on x and -5 on y.
	 */
	public final void setupBounceButton(int id, int imageId, ButtonEvent event) {
		/**
		 * setup Button, passing given parameters
		 * 
		 * @param id      button id
		 * @param imageId image resource id
		 * @param event   button event type
		 */
		setupButton(id, imageId, event);
		/* set press offsets */
		buttons[id].pressOffsetX = 5.0F;
		buttons[id].pressOffsetY = -5.0F;
	}

	public final void stopMusic(int id) {
		/**
		 * Deactivate BGM Toggle
		 * 
		 * @param id music id
		 */
		if (musicPlayers[id] != null) {
			musicPlayers[id].stopAll();
		}
	}
}
