package com.priredex.baccarat;

import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.assets.ImageId;
import com.priredex.baccarat.assets.MusicTrack;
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
 * betButtons and toggles arrays are indexed by ImageId, ButtonId and MusicTrack ids.
 */
public final class GameController {
	GD game = null;
	
	// game renderer resource
	public CardBuilder hud = null;
	public com.priredex.baccarat.assets.ResourceLoader layout = null; // asset resource loader
	public Sprite[] images = null; // image buffer
	public SoundController menu = null; // sound controller
	public BgmPlayer[] toggles = null; // music toggle buffer
	int loadingTotal = 0; // total loading asset item count
	int loadingDone = 0; // loaded count
	String loadingText = ""; // loading status text

	// game renderer data
	public GamePhase gameState = GamePhase.E_GAME_NULL; // game state
	public FrameTimer textRenderer = null;
	public FpsCounter audio = null;
	public Renderer renderer = null;
	public TexturePool texturePool = null;
	public DrawContext drawContext = null;
	public DrawBatch drawBatch = null;
	public CopyOnWriteArrayList sprites = null; // render objects
	public MenuButton[] betButtons = null; // button objects
	public TouchInput touch = null; // touch input handler
	public PlayController playController = null; // play state controller
	public BitmapFont font = null; // font renderer

	/**
	 * GameController Initialize
	 */
	public GameController(GD object) {
		this.game = object;
	}

	/**
	 * Returns loading progress and buttons to a starting state. Button resets and flag clearing
	 * happen only when betButtons exists. The toggle stops go through game.gameController, so that
	 * controller and its toggles array must already be set before calling.
	 */
	public final void reset() {
		/**
		 * Initialize data
		 */
		loadingDone = 0;
		loadingText = "";
		/**
		 * Initialize betButtons & sound flags
		 */
		if (betButtons != null) {
			// Assumes betButtons holds at least E_BTNOBJ_MAX entries, all non-null.
			for (int ii = 0; ii < ButtonId.E_BTNOBJ_MAX.getId(); ii++) {
				betButtons[ii].reset();
			}
			game.buttonEventRunning = false;
			game.buttonHeld = false;
		}
		/**
		 * Reset menu sound
		 */
		if (menu != null) {
			menu.release();
		}
		/**
		 * Stop music toggles
		 */
		game.gameController.deactivateToggle(MusicTrack.MUSIC_HIDDEN_CARD.getId());
		game.gameController.deactivateToggle(MusicTrack.MUSIC_BGM.getId());
		game.gameController.deactivateToggle(MusicTrack.LOBBY_BGM.getId());
		// Both buffers are zero-filled in place and keep their length.
		Arrays.fill(game.loginId, (byte) 0);
		Arrays.fill(game.loginPassword, (byte) 0);
	}

	public final void showMenu(int id) {
		menu.play(id);
	}

	/**
	 * Rebuilds a button as a plain image button. Every index slot gets the same image, the text is
	 * cleared and the state becomes NORMAL. recalculateBounds runs last, after every field has
	 * been set.
	 */
	public final void setupButton(int id, int resType, ButtonEvent type) {
		/**
		 * @param id      button id
		 * @param resType image resource id
		 * @param type    button event type
		 */
		ButtonData data = betButtons[id].data;
		/* set resource */
		for (int ii = 0; ii < data.indices.length; ii++) {
			data.indices[ii] = resType;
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
			data.offset.set(0.0F, 0.0F, 0.0F);
			data.color.set(1.0F, 1.0F, 1.0F, 1.0F);
			data.font = FontType.E_FONT_NORMAL;
		}
		/* setup button event type */
		data.event = type;
		/* recalculate bounds */
		betButtons[id].recalculateBounds();
	}

	/**
	 * Advances one frame for the current GamePhase. It does nothing until a phase is set and
	 * playController exists. ONEINIT runs once and moves to PLAY by itself. EXIT does nothing.
	 */
	public final void update(long updateFrequency, float frequencyThreshold) {
		/**
		 * @Method update
		 * Game main update
		 */
		/* Null Game Controller data error check */
		if (gameState == GamePhase.E_GAME_NULL || playController == null) {
			return;
		}
		/* Check renderer state */
		if (gameState == GamePhase.E_GAME_LOADING) {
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
		} else if (gameState == GamePhase.E_GAME_ONEINIT) {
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
				RenderObject card = new RenderObject();
				card.row = 0;
				card.column = 0;
				card.index = 0;
				card.visible = true;
				card.selected = true;
				card.slot = ii;
				/* resource for rendering */
				final Sprite image = images[card.slot];
				// An image that did not load gets no render object, as the update loop skips it.
				if (image == null) {
					continue;
				}
				card.group = 0;
				card.mesh = image.mesh;
				/* core rendering data */
				card.anchorX = 0;
				card.anchorY = image.getId();
				card.anchorZ = 0;
				card.colorMask = 268435455;
				card.scale.set(1.0F, 1.0F, 1.0F);
				card.position.set(0.0F, 0.0F, 0.0F);
				card.rotation.set(image.position);
				card.alpha = 1.0F;
				sprites.add(card);
			}
			/* reset touch event buffer */
			touch.reset();
			if (game.autoLogin) {
				game.mainActivity.sceneController.fillFirstField();
				game.mainActivity.sceneController.fillSecondField();
			}
			/* load statistics */
			playController.statsScreen.loadStats();
			/* Set gameState */
			gameState = GamePhase.E_GAME_PLAY;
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
		} else if (gameState == GamePhase.E_GAME_PLAY) { // #E_GAME_PLAY
			/* update buttons */
			final TouchInput input = touch;
			// touchTime takes this frame's updateFrequency; onTouchUp copies it into lastTapTime.
			input.touchTime = updateFrequency;
			boolean anyPressed = false;
			// buttonHeld is cleared on any frame in which no button reports pressed.
			for (int ii = 0; ii < ButtonId.E_BTNOBJ_MAX.getId(); ii++) {
				input.game.gameController.betButtons[ii].update(frequencyThreshold);
				if (input.game.gameController.betButtons[ii].pressed) {
					anyPressed = true;
				}
			}
			if (!anyPressed) {
				input.game.buttonHeld = false;
			}
			/* check buttons of the current screen */
			final GameController controller = input.game.gameController;
			if (controller.gameState == GamePhase.E_GAME_PLAY) {
				final PlayController base = controller.playController;
				// The base screen is checked on every screen except NULL, PLAYING and STATS.
				// dispatchTouch and PlayController.update use the same exclusion.
				if (base.currentState != PlayState.E_PLAY_NULL && base.currentState != PlayState.E_PLAY_PLAYING
						&& base.currentState != PlayState.E_PLAY_STATS) {
					base.baseScreen.onClick();
				}
				switch (base.currentState) {
				default:
					break;
				case E_PLAY_LOGIN:
					base.loginScreen.handleTap();
					break;
				case E_PLAY_MEMBERJOIN:
					base.memberJoinScreen.handleTap();
					break;
				case E_PLAY_LOBBY:
					base.lobbyScreen.handleTap();
					break;
				case E_PLAY_BETTYPE:
					base.betTypeScreen.onClick();
					break;
				case E_PLAY_MORE:
					base.moreScreen.onTouch();
					break;
				case E_PLAY_SHOP:
					base.shopScreen.onTouch();
					break;
				case E_PLAY_MYACCOUNT:
					base.myAccountScreen.onTouch();
					break;
				case E_PLAY_PLAYING:
					base.playingScreen.handleClick();
					break;
				case E_PLAY_STATS:
					base.statsScreen.handleButtons();
					break;
				}
			}
			if (game.connection != null) {
				game.connection.pauseConnections();
			}
			// Only images that have a render object are updated, and a null image slot is skipped.
			for (RenderObject slot : (CopyOnWriteArrayList<RenderObject>) sprites) {
				final Sprite s = images[slot.slot];
				if (s != null) {
					s.update(updateFrequency);
				}
			}
			playController.update(updateFrequency, frequencyThreshold);
		} else if (gameState == GamePhase.E_GAME_EXIT) {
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
		if (gameState == GamePhase.E_GAME_PLAY) {
			final PlayController base = playController;
			if (base.currentState != PlayState.E_PLAY_NULL && (base.currentState != PlayState.E_PLAY_PLAYING
					&& base.currentState != PlayState.E_PLAY_STATS)) {
				base.baseScreen.drawButtons(event, x, y);
			}
			switch (base.currentState) {
			default:
				break;
			case E_PLAY_LOGIN:
				base.loginScreen.drawAt(event, x, y);
				break;
			case E_PLAY_MEMBERJOIN:
				base.memberJoinScreen.drawAt(event, x, y);
				break;
			case E_PLAY_LOBBY:
				base.lobbyScreen.drawAt(event, x, y);
				break;
			case E_PLAY_BETTYPE:
				base.betTypeScreen.drawButtons(event, x, y);
				break;
			case E_PLAY_MORE:
				base.moreScreen.render(event, x, y);
				break;
			case E_PLAY_SHOP:
				base.shopScreen.render(event, x, y);
				break;
			case E_PLAY_MYACCOUNT:
				base.myAccountScreen.render(event, x, y);
				break;
			case E_PLAY_PLAYING:
				base.playingScreen.handleTouch(event, x, y);
				break;
			case E_PLAY_STATS:
				base.statsScreen.layoutButtons(event, x, y);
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
		final int resId = ImageId.IMG_LOADING_BAR.getId();
		final Sprite res = images[resId];
		if (res != null) {
			// A total of 0 or less becomes 1 to avoid dividing by zero. With loadingDone 0,
			// progress is then 1, which gives the full offset.
			if (loadingTotal <= 0) {
				loadingTotal = 1;
			}
			float adjustedWidth = res.getHeight();
			float progress = 1.0F - (float) loadingDone / (float) loadingTotal;
			res.setOffset(0.0F, adjustedWidth * progress);
			res.draw(gl);
		}
		/* tree image resource */
		final int iTree = ImageId.IMG_LOADING_TREE.getId();
		final Sprite tree = images[iTree];
		if (tree != null) {
			if (loadingTotal <= 0) {
				loadingTotal = 1;
			}
			tree.setOffset(tree.getWidth() * (1.0F - (float) loadingDone / (float) loadingTotal), 0.0F);
			tree.draw(gl);
		}
		game.gameController.font.setColor(game.grayColor);
		game.gameController.font.begin();
		String loadingStr = String.format("(%s)", loadingText);
		game.gameController.font.print(gl, loadingStr, game.loadingTextX, game.loadingTextY);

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
	public final void drawImageAlpha(GL11 gl, int id, float step) {
		/**
		 * Draw Image at x 240 and the given y
		 * 
		 * @param gl   GL11 instance
		 * @param id   image resource id
		 * @param step y position
		 */
		final Sprite image = images[id];
		if (image != null) {
			image.position.x = 240.0F;
			image.position.y = step;
			image.draw(gl);
		}
	}

	/**
	 * Changes color, scale, rotation and position on the shared sprite, so later draws of the same
	 * id keep them. There is no null check, so index must refer to a loaded image.
	 */
	public final void drawImageWithParams(GL11 gl, int index, Vector3 position, Color alpha, Vector3 scale,
			Vector3 rotation) {
		/**
		 * Draw Image with Parameters
		 * 
		 * @param gl       GL11 instance
		 * @param index    image resource id
		 * @param position position
		 * @param alpha    color
		 * @param scale    scale
		 * @param rotation rotation
		 */
		final Sprite image = images[index];
		/* update image parameters */
		image.setColor(alpha);
		image.setScale(scale);
		image.setRotation(rotation);
		image.setPosition(position);
		/* draw updated image */
		image.draw(gl);
	}

	/**
	 * A missing track is ignored, but id must still be within the toggles array.
	 */
	public final void activateToggle(int id) {
		/**
		 * Activate BGM Toggle
		 * 
		 * @param id music resource id
		 */
		if (toggles[id] != null) {
			toggles[id].playNext();
		}
	}

	/**
	 * Same as setupButton, plus drag offsets of 5 on x and -5 on y.
	 */
	public final void setupBounceButton(int id, int resType, ButtonEvent type) {
		/**
		 * setup Button, passing given parameters
		 * 
		 * @param id      button id
		 * @param resType resource type
		 * @param type    button event type
		 */
		setupButton(id, resType, type);
		/* set drag offsets */
		betButtons[id].dragX = 5.0F;
		betButtons[id].dragY = -5.0F;
	}

	public final void deactivateToggle(int id) {
		/**
		 * Deactivate BGM Toggle
		 * 
		 * @param id music id
		 */
		if (toggles[id] != null) {
			toggles[id].stopAll();
		}
	}
}
