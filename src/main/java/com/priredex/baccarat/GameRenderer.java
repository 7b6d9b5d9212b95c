/*
 * Drives an OpenGL ES 1.1 surface for the game. It builds the shared controller and its
 * subsystems, uploads assets a piece at a time across frames, then draws whichever screen the play
 * controller's state picks. startLoading must run before frames are drawn: it puts the controller
 * in the loading phase, and onDrawFrame then works through images, sounds and music before
 * switching to ONEINIT and leaving later phases to the controller's update. The surface callbacks
 * store the GL handle and screen size on the GD object and set the lifecycle flags that gate
 * drawing. releaseResources tears the controller down and deletes sprite textures, so a later
 * startLoading rebuilds everything.
 */
package com.priredex.baccarat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;

import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.assets.ImageId;
import com.priredex.baccarat.assets.MusicTrack;
import com.priredex.baccarat.assets.ResourceDescriptor;
import com.priredex.baccarat.assets.ResourceLoader;
import com.priredex.baccarat.assets.ResourceType;
import com.priredex.baccarat.assets.CardData;
import com.priredex.baccarat.card.CardBuilder;
import com.priredex.baccarat.card.RenderObject;
import com.priredex.baccarat.logic.BetLimits;
import com.priredex.baccarat.data.GameState;
import com.priredex.baccarat.data.SecretBundle;
import com.priredex.baccarat.network.NetworkState;
import com.priredex.render.audio.BgmPlayer;
import com.priredex.render.audio.SoundPoolPlayer;
import com.priredex.render.graphics.DrawBatch;
import com.priredex.render.graphics.DrawContext;
import com.priredex.render.graphics.Sprite;
import com.priredex.render.graphics.TextureHandle;
import com.priredex.render.util.ButtonData;
import com.priredex.render.util.FpsCounter;
import com.priredex.render.util.FrameTimer;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * GLSurfaceView calls onSurfaceCreated, then onSurfaceChanged, then onDrawFrame on its GL thread.
 * Drawing stays off until onSurfaceChanged sets renderEnabled.
 */
public final class GameRenderer implements GLSurfaceView.Renderer {

	/**
	 * Owner of assets, lifecycle flags, the GL handle and account data; every subsystem built here
	 * is given this same object.
	 */
	private GD game = null;
	/**
	 * Created once by startLoading and set back to null by releaseResources, which makes the next
	 * startLoading build a fresh one.
	 */
	private GameController gameController = null;
	/**
	 * Created on the first startLoading and kept across releases; it supplies texture ids, bitmap
	 * uploads and the projection set up in onSurfaceChanged.
	 */
	private GlTextureLoader textureLoader = null;
	/**
	 * Loading cursors. Each index counts up to its total, and the loading phase ends once every
	 * cursor has reached its total.
	 */
	private int imageIndex = 0;
	/**
	 * Incremented once per file-backed frame, or once per shared-texture sprite. Image loading
	 * stops when this reaches totalFrameCount, even if imageIndex has not reached totalImageCount.
	 */
	private int loadedFrameCount = 0;
	private int totalImageCount = 0;
	private int totalFrameCount = 0;
	private int soundIndex = 0;
	private int musicIndex = 0;
	private int totalSoundCount = 0;
	private int totalMusicCount = 0;

	/**
	 * Zero means no frame has been timed yet, so the first frame gets a delta of 0.
	 */
	private long lastFrameTimeMillis = 0L;


	/**
	 * Only stores the reference. The controller and loaders are built later in startLoading.
	 */
	public GameRenderer(GD game_in) {
		game = game_in;
	}

	/**
	 * Decodes an asset as an RGB_565 copy. An Exception logs and returns null. An Error recycles
	 * any decoded bitmaps and goes round the loop to decode once more; a second Error returns
	 * null. The asset stream is closed on every path.
	 */
	private Bitmap loadBitmap(String filePath) {

		// bitmap2 holds the latest decode and bitmap1 keeps the first one that succeeded. Both are
		// recycled on an Error so memory is freed before the retry.
		Bitmap bitmap2 = null;
		Bitmap bitmap1 = null;
		InputStream inputStream = null;
		int errors = 0;

		while (true) {
			try {
				inputStream = game.getAssets().open(filePath);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;
				options.inPurgeable = false;
				options.inDither = false;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				bitmap2 = Bitmap.createBitmap(BitmapFactory.decodeStream(inputStream, null,
						options));

				if (bitmap1 == null)
					bitmap1 = bitmap2;

				inputStream.close();
				return bitmap1;
			} 
			catch (Exception e) {
				return null;
			} catch (Error h) {
				// out of memory: drop what was decoded and try again
				if (bitmap2 != null) {
					bitmap2.recycle();
					bitmap2 = null;
				}

				if (bitmap1 != null) {
					bitmap1.recycle();
					bitmap1 = null;
				}

				// The first Error leaves errors at 1 and loops to retry. The second reaches 2 and
				// gives up.
				if (++errors == 2) {
					return null;
				}
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (java.io.IOException e) {
					}
					inputStream = null;
				}
			}
		}
	}

	/**
	 * Sets the loading text from the sound file name without its extension, registers the sound
	 * with its looping flag and counts one unit of progress. A null descriptor returns without
	 * counting, and the final jump of loadingDone to loadingTotal makes up the gap.
	 */
	private void loadSound(int indexid)
	{
		ResourceDescriptor pnode = gameController.resourceLoader.getSound(indexid);

		if (pnode == null) {
			return;
		}

		int i = 0;
		for (i = 0; i < 10; i++) {
			try {

				// lastIndexOf keeps inner dots, so "chip.drop.ogg" shows as "chip.drop".
				int curpos = pnode.fileName.lastIndexOf(".");
				if (curpos != -1) {
					gameController.loadingText = pnode.fileName.substring(0, curpos);
				}
				else
					gameController.loadingText = pnode.fileName;

				break;
			}
			catch (NullPointerException e) {
			}
		}


		gameController.soundPlayer.addSound(indexid, pnode.looping);


		gameController.loadingDone++;
	}

	/**
	 * Smallest power of two not below sizeIn, found by doubling from 1: 300 gives 512, 256 stays
	 * 256, and 0 or a negative gives 1.
	 */
	private static int getNextPowerTwoSize(int sizeIn) {
		int power = 1;
		while (power < sizeIn) {
			power <<= 1;
		}
		return power;
	}

	/**
	 * Can be called again after a pause. The controller and its parts are built only when the
	 * controller is null; every call resets it, rewinds the load cursors and re-enters the loading
	 * phase.
	 */
	public final void startLoading() {
		if (textureLoader == null) textureLoader = new GlTextureLoader(game);
		// Runs on every call, even when the loader already exists, so the screen size is refreshed
		// each time loading restarts.
		textureLoader.initScreenSize();

		if (gameController == null) {
			gameController = new GameController(game);
			// game.gameController points at this controller. pauseGame reaches the play controller
			// through it.
			gameController.game.gameController = gameController;
			gameController.gamePhase = GamePhase.E_GAME_NULL;
			gameController.loadingTotal = 0;
			gameController.loadingDone = 0;
			gameController.loadingText = "";

			if (gameController.buttons == null) {
				gameController.buttons = new MenuButton[ButtonId.E_BTNOBJ_MAX.getId()];
				for (int i = 0; i < ButtonId.E_BTNOBJ_MAX.getId(); i++) {
					gameController.buttons[i] = new MenuButton(gameController.game);
				}
			}
			if (gameController.touch == null) {
				gameController.touch = new TouchInput(gameController.game);
			}
			if (gameController.spriteBuilder == null) {
				gameController.spriteBuilder = new CardBuilder(gameController.game);
			}
			if (gameController.resourceLoader == null) {
				gameController.resourceLoader = new ResourceLoader(gameController.game);
			}
			// Image and sound tables are read here because the counts summed into loadingTotal
			// below come from them.
			gameController.resourceLoader.loadResource(ResourceType.eRESOURCE_IMAGE.getCode());
			gameController.resourceLoader.loadResource(ResourceType.eRESOURCE_SOUND.getCode());
			if (gameController.images == null) {
				gameController.images = new Sprite[ImageId.IMG_MAX.getId()];
			}
			if (gameController.soundPlayer == null) {
				gameController.soundPlayer = new SoundPoolPlayer(gameController.game);
			}
			if (gameController.musicPlayers == null) {
				gameController.musicPlayers = new BgmPlayer[MusicTrack.MUSIC_MAX.getId()];
			}

			// Progress total is frames plus sounds plus music plus 20 spare units. With 120
			// frames, 15 sounds and 3 tracks the total is 158, and onDrawFrame sets loadingDone to
			// it when loading ends.
			gameController.loadingTotal = 0;
			gameController.loadingTotal += gameController.resourceLoader.getTotalFrames();
			gameController.loadingTotal += gameController.resourceLoader.getSoundCount();
			gameController.loadingTotal += gameController.resourceLoader.getMusicCount();
			gameController.loadingTotal += 20;
			gameController.loadingDone = 0;

			if (gameController.renderObjects == null) {
				gameController.renderObjects = new CopyOnWriteArrayList<>();
			}
			if (gameController.frameTimer == null) {
				gameController.frameTimer = new FrameTimer();
			}
			if (gameController.fpsCounter == null) {
				gameController.fpsCounter = new FpsCounter();
			}
			if (gameController.drawContext == null) {
				gameController.drawContext = new DrawContext(gameController.game);
			}
			if (gameController.drawBatch == null) {
				gameController.drawBatch = new DrawBatch(gameController.game);
			}
			if (gameController.playController == null) {
				gameController.playController = new PlayController(gameController.game);
			}
			// Runs only when the controller is created, not on later restarts.
			gameController.playController.initialize();

			if (gameController.game.serverSettings == null) {
				gameController.game.serverSettings = new NetworkState();
			}
			if (gameController.game.account == null) {
				gameController.game.account = new GameState(gameController.game);
			}
			if (gameController.game.joinRecord == null) {
				gameController.game.joinRecord = new SecretBundle(gameController.game);
			}
			if (gameController.game.betLimits == null) {
				gameController.game.betLimits = new BetLimits(gameController.game);
			}

			// default limits for each of the three entries
			for (int i = 0; i < 3; i++) {
				gameController.game.betLimits.maxBet[i] = 4000;
				gameController.game.betLimits.minBet[i] = 200;
				gameController.game.betLimits.maxTieBet[i] = 800;
				gameController.game.betLimits.minTieBet[i] = 200;
			}
		}

		// Runs whether or not the controller was just built, so a restart after pauseGame also
		// begins from a reset state.
		gameController.reset();

		imageIndex = 0;
		loadedFrameCount = 0;
		// The cursors are rebuilt from the resource loader, so every image, sound and track is
		// queued again on each restart.
		totalImageCount = gameController.resourceLoader.getImageCount();
		totalFrameCount = gameController.resourceLoader.getTotalFrames();
		soundIndex = 0;
		musicIndex = 0;
		totalSoundCount = gameController.resourceLoader.getSoundCount();
		totalMusicCount = gameController.resourceLoader.getMusicCount();

		gameController.gamePhase = GamePhase.E_GAME_LOADING;
	}

	/**
	 * Saves play state before reset so that reset does not wipe it. playController is reached
	 * through game.gameController, which startLoading pointed at this same controller.
	 */
	public final void pauseGame() {
		if (gameController != null) {
			if (game.gameController.playController != null) {
				game.gameController.playController.saveState();
			}
			gameController.reset();
		}
	}

	/**
	 * Order matters: parts that draw or play are released first, GL textures are deleted while the
	 * sprite list still holds their ids, and the resource tables are cleared last. After this the
	 * renderer holds no controller until startLoading runs again.
	 */
	public final void releaseResources() {

		if (gameController == null)
			return;

		// The NULL phase sends onDrawFrame back to clearing only.
		gameController.gamePhase = GamePhase.E_GAME_NULL;

		{
			if (gameController.buttons != null) {
				for (int i = 0; i < ButtonId.E_BTNOBJ_MAX.getId(); i++) {
					// Drops each button's data and colour and transform arrays. The button objects
					// stay in the array.
					MenuButton item = gameController.buttons[i];

					if (item.data != null) {
						ButtonData data = item.data;
						if (data.indices != null) {
							data.indices = null;
						}
						if (data.translation != null) {
							data.translation = null;
						}
						if (data.scale != null) {
							data.scale = null;
						}
						if (data.rotation != null) {
							data.rotation = null;
						}
						if (data.color != null) {
							data.color = null;
						}
						if (data.text != null) {
							data.text = null;
						}
						item.data = null;
					}
					item.disabledColor = null;
					item.drawColor = null;
					item.position = null;
					item.rotation = null;
				}

				// Clears the button press flags so that no held press carries over into a rebuilt
				// controller.
				gameController.game.buttonEventRunning = false;
				gameController.game.buttonHeld = false;
			}

			if (gameController.playController != null) {
				gameController.playController.release();
			}
			gameController.playController = null;

			if(gameController.font != null)
			{
				gameController.font.release();
				gameController.font = null;
			}

			if (gameController.renderObjects != null) {
				Iterator<RenderObject> it = gameController.renderObjects.iterator();
                
				// Each render object is disposed before the list is cleared.
				for (RenderObject sprite;it.hasNext();) {
					sprite = it.next();
					sprite.dispose();
				}
				gameController.renderObjects.clear();
			}

			if (gameController.spriteBuilder != null) {
				CardBuilder spriteBuilder = gameController.spriteBuilder;
				GL11 gl = gameController.game.gl;

				for (Sprite sprite : spriteBuilder.sprites) {
					// Textures are deleted only while a GL handle is stored. Without one, the
					// texture lists are left as they are and only the sprite list is cleared.
					if (gl != null) {
						// Collects every texture id of the sprite so one glDeleteTextures call
						// frees them together.
						int[] textureIds = new int[sprite.textures.size()];
						Iterator<TextureHandle> iterator = sprite.textures.iterator();
						int count = 0;
						while (iterator.hasNext()) {
							textureIds[count] = iterator.next().id;
							count++;
						}
						gl.glDeleteTextures(count, textureIds, 0);
						sprite.textures.clear();
					}
				}
				spriteBuilder.sprites.clear();
				gameController.spriteBuilder = null;
			}

			for (int i = 0; i < MusicTrack.MUSIC_MAX.getId(); i++) {
				if( gameController.musicPlayers[i] != null )
				{
					gameController.musicPlayers[i].releaseAll();
					gameController.musicPlayers[i] = null;
				}
			}

			if (gameController.soundPlayer != null) {
				gameController.soundPlayer.release();
				gameController.soundPlayer.clearAll();
				gameController.soundPlayer = null;
			}

			// The stored login id and password bytes are overwritten with zeros in place.
			Arrays.fill(gameController.game.loginId, (byte) 0);
			Arrays.fill(gameController.game.loginPassword, (byte) 0);


			if (gameController.resourceLoader != null) {
				gameController.resourceLoader.clearAll();
				gameController.resourceLoader = null;
			}

		}

		gameController = null;
	}

	/**
	 * Each frame clears the screen, advances loading by at most one resource, updates the
	 * controller with the elapsed time and draws the current screen. Nothing is drawn until
	 * onSurfaceChanged has set renderEnabled.
	 */
	@Override
	public final void onDrawFrame(GL10 gl) {

		if (!game.lifecycle.renderEnabled) return;

		GL11 gl11 = (GL11) gl;
        long nowMillis = System.currentTimeMillis();
        float deltaSeconds;
		// A first frame, or a clock that went backwards, gives a delta of 0. Frames 16 ms apart
		// give 0.016 s.
		if (lastFrameTimeMillis != 0L && lastFrameTimeMillis <= nowMillis) { 
			deltaSeconds = (nowMillis - lastFrameTimeMillis) / 1000.0f;
		} else { 
			deltaSeconds = 0.0f; 
		}
		
		lastFrameTimeMillis = nowMillis;  

		gl11.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		gl11.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// After startLoading and before releaseResources the phase is never NULL. Outside that
		// window only the clear runs.
		if (gameController.gamePhase == GamePhase.E_GAME_NULL)
			return;

		{
			if (gameController.gamePhase == GamePhase.E_GAME_LOADING) {

				// one resource per frame: images first, then sounds, then music
				boolean datacheck = false;
				// Both conditions must hold. Once loadedFrameCount equals totalFrameCount, image
				// loading ends even if some descriptors remain.
				if (imageIndex != totalImageCount && loadedFrameCount != totalFrameCount) {

					int nIndexID = imageIndex;

					CardData pnode = gameController.resourceLoader.getImage(nIndexID);
					// Labelled block: "break loadImage" on a failed decode leaves the whole image
					// at once. The sprite is not registered, but imageIndex still advances, so
					// loading moves on.
					loadImage:
					if (pnode != null) {

						int imageCur = pnode.startFrame;
						int imageMax = pnode.frameMax;

						float x = pnode.x;
						float y = pnode.y;

						float w = pnode.width;
						float h = pnode.height;

						int curpos = pnode.fileName.lastIndexOf(".");
						if (curpos != -1)
							gameController.loadingText = pnode.fileName.substring(0, curpos);
						else
							gameController.loadingText = pnode.fileName;

						
						// The sprite is built before any file is read. Frames are added to it
						// below, and it is registered only if its vertices are created.
						Sprite sSprite = gameController.spriteBuilder.build(pnode);

						if (sSprite != null) 
						{

							int digitCount = 0;

							// Digit width of the frame numbers comes from the last frame number,
							// startFrame + frameMax - 1. With startFrame 1 and 12 frames the
							// last is 12, so the width is 2 and names run "walk01.png" to
							// "walk12.png".
							if ((imageCur + imageMax - 1) < 10 )
								digitCount = 1;
							else if ((imageCur + imageMax - 1) < 100)
								digitCount = 2;
							else
								digitCount = 3; 

							boolean sharedFile = false;
							String head = "";
							String tail = "";
							String target = pnode.fileName;

							// Single-frame images skip the name split; fileName is then used as
							// written.
							if (imageMax > 1) {	
								int nPos = target.indexOf(".");
								if (nPos != 0) {
									int nPos0 = target.lastIndexOf(".");
									head = target.substring(0, nPos0);
									tail = target.substring(nPos0 + 1, target.length());
									target = head;
								}

								int strLen = target.length();

								byte[] av = target.getBytes();

								byte nLastLetter = av[strLen - 1];

								// ASCII '0' to '9'. A name ending in a digit means numbered files,
								// one per frame. Any other last character means one file whose
								// frames share a single texture, e.g. "chips.png" with 4 frames.
								if (48 <= nLastLetter && nLastLetter <= 57) {
									sharedFile = false;
								}
								else {
									sharedFile = true;
								}

								// Drops the frame number from the base name: "walk01" with width 2
								// leaves "walk".
								head = target.substring(0, strLen - digitCount);

							}

							String fileStr = "";
							Bitmap bitmap = null;
							int textureId = 0;
							int potWidth = 0;
							int potHeight = 0;

							for (int imagecurrent = 0; imagecurrent < imageMax; imagecurrent++) {

								// With sharedFile set, fileName is already the full file name.
								if (sharedFile == false) {
									// The frame number, padded below to digitCount digits. With
									// width 3, frame 7 becomes "007" and frame 42 becomes "042".
									String imageCurStr = String.valueOf((pnode.startFrame + imagecurrent));

									if (imageMax > 1) {
										if (digitCount == 1)
											fileStr = head + imageCurStr + "." + tail;
										else if (digitCount == 2) 
										{
											if( (pnode.startFrame + imagecurrent) < 10 )
												fileStr = head + "0" + imageCurStr + "." + tail;
											else 
												fileStr = head + imageCurStr + "." + tail;
										}
										else if (digitCount == 3) 
										{
											if( (pnode.startFrame + imagecurrent) < 10 )
												fileStr = head + "00" + imageCurStr + "." + tail;
											else if( (pnode.startFrame + imagecurrent) < 100 )
												fileStr = head + "0" + imageCurStr + "." + tail;
											else 
												fileStr = head + imageCurStr + "." + tail;

										}
									}
									else {
										fileStr = pnode.fileName;
									}

									// Path is the descriptor's directory followed by the built
									// file name.
									fileStr = pnode.dir + fileStr;

									bitmap = loadBitmap(fileStr);

									if (bitmap == null)
									{
										break loadImage;
									}

									// A width or height of 0 in the descriptor means the bitmap's
									// own size is used.
									if( w == 0.0f )
										w = bitmap.getWidth();

									if( h == 0.0f )
										h = bitmap.getHeight();
						            // Non-power-of-two images are stretched. A 480x320 image
						            // becomes 512x512, while addFrame still gets the 480x320 draw
						            // size together with the 512x512 texture size.
						            potWidth = getNextPowerTwoSize((int)w);
						            potHeight = getNextPowerTwoSize((int)h);

						            if (potWidth != w || potHeight != h)
						            {
						                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, potWidth, potHeight, true);

						                bitmap.recycle();
						                bitmap = scaled;
						            }

									// A texture id of -1 skips the upload, and a failed upload goes
									// unnoticed. The frame is still added and counted, so loading keeps moving.
									textureId = textureLoader.generateTextureId(gl11);
									if (textureId != -1) {
										textureLoader.uploadBitmap(gl11, bitmap);
									}
									// The last two arguments are 0 here. The shared-texture branch
									// passes the frame index and the texture width instead.
									sSprite.addFrame(textureId, x, y, w, h, potWidth, potHeight, sharedFile, 0, 0);
									loadedFrameCount++;

								}

								else
								{
									// all frames share the texture of the single file
									if( imagecurrent == 0 )
									{
										fileStr = pnode.fileName;

										fileStr = pnode.dir + fileStr;

										bitmap = loadBitmap(fileStr);
										
										if (bitmap == null)
										{
											break loadImage;
										}

										if( w == 0.0f )
											w = bitmap.getWidth();

										if( h == 0.0f )
											h = bitmap.getHeight();
										
							            potWidth = getNextPowerTwoSize((int)w);
							            potHeight = getNextPowerTwoSize((int)h);

							            if (potWidth != w || potHeight != h)
							            {
							                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, potWidth, potHeight, true);

							                bitmap.recycle();
							                bitmap = scaled;
							            }

										textureId = textureLoader.generateTextureId(gl11);
										if (textureId != -1) {
											textureLoader.uploadBitmap(gl11, bitmap);
										}
									}

									// Each frame gets its index and the width of the uploaded
									// bitmap, after any scaling, into the one texture.
									sSprite.addFrame(textureId, x, y, w, h, potWidth, potHeight, sharedFile, imagecurrent, bitmap.getWidth());

									// A shared-texture sprite adds one to loadedFrameCount, not
									// one per frame.
									if (imagecurrent == imageMax - 1)
										loadedFrameCount++;
									
								}									
								// Progress advances once per frame in both branches, matching the
								// frame counts summed into loadingTotal.
								gameController.loadingDone++;

							}

							boolean created = sSprite.createVertices();

							// Only sprites with vertices go into the builder list, whose textures
							// releaseResources deletes, and into the image table. Otherwise
							// images[nIndexID] stays null.
							if (created) {
								gameController.spriteBuilder.sprites.add(sSprite);
								gameController.images[nIndexID] = sSprite;

							}

						} 
					}
					imageIndex++;
					datacheck = true;
				}

				// One step per frame, in order: an image if one is left, otherwise a sound,
				// otherwise a music track, otherwise finish.
				if(!datacheck)
				{
					if (soundIndex != totalSoundCount) {
						loadSound(soundIndex);
						soundIndex++;
						datacheck = true;
					}					 

					if(!datacheck)
					{
						if (musicIndex != totalMusicCount) {

							int indexid = musicIndex;

							ResourceDescriptor pnode = gameController.resourceLoader.getMusic(indexid);

							if (pnode != null) {

								int curpos = pnode.fileName.lastIndexOf(".");
								if (curpos != -1) {
									gameController.loadingText = pnode.fileName.substring(0, curpos);
								}
								else
									gameController.loadingText = pnode.fileName;
								
								
								// Each track gets its own player, built from its directory and
								// file name, buffer count, volume and looping flag, and stored at
								// the track's index.
								gameController.musicPlayers[indexid] = new BgmPlayer(game.mainActivity, pnode
										.directory + pnode.fileName, pnode.bufferCount, pnode.volume, pnode.looping);

								gameController.loadingDone++;
							}

							musicIndex++;
							datacheck = true;
						}					 

						if(!datacheck)
						{
							// All registered sounds are loaded in one call. The progress bar is
							// then forced to full, in case steps such as null descriptors went
							// uncounted.
							gameController.soundPlayer.loadAll();

							gameController.loadingDone = gameController.loadingTotal;
							gameController.gamePhase = GamePhase.E_GAME_ONEINIT;
						}
					}

				}
			}

			{
				// A delta is capped at one second, so a long stall, such as a return from the
				// background, advances the update by at most 1.0 s.
				if(deltaSeconds > 1.0f)
					deltaSeconds = 1.0f;

				gameController.frameTimer.setElapsed(nowMillis, deltaSeconds);
				gameController.fpsCounter.tick(nowMillis);

				// Update runs in every phase from LOADING on, and may change the phase itself, for
				// example out of ONEINIT. The checks below read the phase after this call.
				gameController.update(nowMillis, deltaSeconds);


				if (gameController.gamePhase == GamePhase.E_GAME_NULL)
					return;



				// A controller that has released its play controller draws nothing more this
				// frame.
				if (gameController.playController == null)
					return;

				if (gameController.gamePhase == GamePhase.E_GAME_LOADING) {
					gameController.drawLoading(gl11);
				}
				else if (gameController.gamePhase == GamePhase.E_GAME_ONEINIT) {
					gameController.drawLoading(gl11);
				}
				else if (gameController.gamePhase == GamePhase.E_GAME_PLAY) {

					if(gameController.playController.currentState == PlayState.E_PLAY_NULL) {
						gameController.drawLoading(gl11);
					}

					else 
					{
						PlayController playController = gameController.playController;  

						// The base screen goes under every state except NULL, PLAYING and STATS,
						// which draw without it. It is drawn first, so the state's screen lands on
						// top.
						if (playController.currentState != PlayState.E_PLAY_NULL
								&& playController.currentState != PlayState.E_PLAY_PLAYING
								&& playController.currentState != PlayState.E_PLAY_STATS)
						{
							playController.baseScreen.draw(gl11);
						}

						switch (playController.currentState) { 
						case E_PLAY_NULL: {

							break;
						}
						case E_PLAY_LOGIN:
							playController.loginScreen.draw(gl11);
							break;
						case E_PLAY_MEMBERJOIN:
							playController.memberJoinScreen.draw(gl11);
							break;
						case E_PLAY_LOBBY:
							playController.lobbyScreen.draw(gl11);
							break;
						case E_PLAY_BETTYPE:
							// The bet type screen is drawn over the lobby, so the lobby stays
							// visible behind it.
							playController.lobbyScreen.draw(gl11);
							playController.betTypeScreen.draw(gl11);
							break;
						case E_PLAY_MORE:
							playController.moreScreen.draw(gl11);
							break;
						case E_PLAY_SHOP:
							playController.shopScreen.draw(gl11);
							break;
						case E_PLAY_MYACCOUNT:
							playController.myAccountScreen.draw(gl11);
							break;
						case E_PLAY_PLAYING:
							playController.playingScreen.draw(gl11, nowMillis);
							break;
						case E_PLAY_STATS:
							playController.statsScreen.draw(gl11);
							break;
						default:
							break;
						}
					}
				}
				else if( gameController.gamePhase == GamePhase.E_GAME_EXIT )
					return;

			}
		}
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {

		GL11 gl11 = (GL11) gl;

		if( width >= height)
		{
			int temp = width;
			width = height;
			height = temp;
		}

		game.onScreenSizeChanged(height, width);

		// The projection is rebuilt for the new size before drawing is enabled.
		textureLoader.applyProjection(gl11);

		game.lifecycle.surfaceSized = true;
		// Sets the flag that lets onDrawFrame run past its first check.
		game.lifecycle.renderEnabled = true;
		game.lifecycle.surfaceLost = false;


		return;
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GL11 gl11 = (GL11)gl;
		game.gl = gl11;

		gl11.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl11.glClearDepthf(1.0f);
		gl11.glShadeModel(GL10.GL_FLAT);
		gl11.glEnable(GL10.GL_TEXTURE_2D);
		gl11.glEnable(GL10.GL_DEPTH_TEST);
		// The min filter is set on the texture bound when this runs. The filters for uploaded
		// textures are left to the texture loader.
		gl11.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl11.glDepthFunc(GL10.GL_LEQUAL);
		gl11.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		// Blending uses source alpha, and the alpha test drops pixels with an alpha of exactly 0,
		// so transparent texels write no depth.
		gl11.glEnable(GL10.GL_BLEND);
		gl11.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl11.glEnable(GL10.GL_ALPHA_TEST);
		gl11.glAlphaFunc(GL10.GL_GREATER, 0.0f);
		gl11.glDisable(GL10.GL_DITHER);
		gl11.glDisable(GL10.GL_LIGHTING);
		// MODULATE multiplies texture colour by the current colour, which lets the draw colour
		// tint or fade sprites.
		gl11.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

		game.lifecycle.surfaceLost = false;

		return;
	}

}
