package com.priredex.baccarat;

import android.content.res.AssetManager;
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
import com.priredex.render.graphics.SpriteAnimation;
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

public final class GameRenderer implements GLSurfaceView.Renderer {

	private GD game = null;
	private GameController gameController = null;
	private GlTextureLoader textureLoader = null;
	private int imageIndex = 0;
	private int loadedImageCount = 0;
	private int totalImageCount = 0;
	private int imageCountCheck = 0;
	private int soundIndex = 0;
	private int musicIndex = 0;
	private int totalSoundCount = 0;
	private int totalMusicCount = 0;

	private long lastFrameTimeMillis = 0L;


	public GameRenderer(GD game_in) {
		game = game_in;
	}

	/**
	 * Decodes an asset as an RGB_565 copy. An Exception logs and returns null. An Error recycles
	 * any decoded bitmaps and goes round the loop to decode once more; a second Error returns
	 * null. The asset stream is closed on every path.
	 */
	private Bitmap loadBitmap(String filePath) {

		Bitmap bitmap2 = null;
		Bitmap bitmap1 = null;
		InputStream inputStream = null;
		int errors = 0;

		while (true) {
			try {
				AssetManager localAssetManager = game.getAssets();
				inputStream = localAssetManager.open(filePath);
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
	 * Sets the loading label to the file name without its extension, applies the enabled flag to
	 * the sound pool's looping for this id, and counts one step of progress.
	 */
	private void loadSound(int indexid)
	{
		ResourceDescriptor pnode = gameController.layout.getSound(indexid);

		if (pnode == null) {
			return;
		}

		int i = 0;
		for (i = 0; i < 10; i++) {
			try {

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


		gameController.menu.setLooping(indexid, pnode.enabled);


		gameController.loadingDone++;
	}

	/**
	 * Returns the smallest power of two that is >= sizeIn. 300 gives 512, 256 stays 256, and 0 or
	 * a negative size gives 1.
	 */
	private static int getNextPowerTwoSize(int sizeIn) {
		int power = 1;
		while (power < sizeIn) {
			power <<= 1;
		}
		return power;
	}

	/**
	 * Builds the controller and its parts only on the first call. reset and the per-load counters
	 * run on every call, so loading restarts from the first resource.
	 */
	public final void startLoading() {
		if (textureLoader == null) textureLoader = new GlTextureLoader(game);
		textureLoader.initScreenSize();

		if (gameController == null) {
			gameController = new GameController(game);
			// game.gameController points at this controller. pauseGame reaches the play controller
			// through it.
			gameController.game.gameController = gameController;
			gameController.gameState = GamePhase.E_GAME_NULL;
			gameController.loadingTotal = 0;
			gameController.loadingDone = 0;
			gameController.loadingText = "";

			if (gameController.betButtons == null) {
				gameController.betButtons = new MenuButton[ButtonId.E_BTNOBJ_MAX.getId()];
				for (int i = 0; i < ButtonId.E_BTNOBJ_MAX.getId(); i++) {
					gameController.betButtons[i] = new MenuButton(gameController.game);
				}
			}
			if (gameController.touch == null) {
				gameController.touch = new TouchInput(gameController.game);
			}
			if (gameController.hud == null) {
				gameController.hud = new CardBuilder(gameController.game);
			}
			if (gameController.layout == null) {
				gameController.layout = new ResourceLoader(gameController.game);
			}
			// Image and sound descriptors must be read before the counts below are taken from the
			// layout.
			gameController.layout.loadResource(ResourceType.eRESOURCE_IMAGE.getCode());
			gameController.layout.loadResource(ResourceType.eRESOURCE_SOUND.getCode());
			if (gameController.images == null) {
				gameController.images = new Sprite[ImageId.IMG_MAX.getId()];
			}
			if (gameController.menu == null) {
				gameController.menu = new SoundPoolPlayer(gameController.game);
			}
			if (gameController.toggles == null) {
				gameController.toggles = new BgmPlayer[MusicTrack.MUSIC_MAX.getId()];
			}

			gameController.loadingTotal = 0;
			gameController.loadingTotal += gameController.layout.getTotalFrames();
			gameController.loadingTotal += gameController.layout.getSoundCount();
			gameController.loadingTotal += gameController.layout.getMusicCount();
			// The progress total is frames + sounds + music + 20. For example, 120 frames, 10
			// sounds and 3 tracks give 153. The final step of loading sets loadingDone to this
			// total.
			gameController.loadingTotal = (int) (gameController.loadingTotal + 20.0F);
			gameController.loadingDone = 0;

			if (gameController.sprites == null) {
				gameController.sprites = new CopyOnWriteArrayList<>();
			}
			if (gameController.textRenderer == null) {
				gameController.textRenderer = new FrameTimer();
			}
			if (gameController.audio == null) {
				gameController.audio = new FpsCounter();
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

		gameController.reset();

		imageIndex = 0;
		loadedImageCount = 0;
		totalImageCount = gameController.layout.getImageCount();
		imageCountCheck = gameController.layout.getTotalFrames();
		soundIndex = 0;
		musicIndex = 0;
		totalSoundCount = gameController.layout.getSoundCount();
		totalMusicCount = gameController.layout.getMusicCount();

		gameController.gameState = GamePhase.E_GAME_LOADING;
	}

	/**
	 * The play state is saved before reset clears the controller.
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
	 * Frees buttons, screens, sprites, textures and audio, then drops the controller. The next
	 * startLoading builds everything from scratch.
	 */
	public final void releaseResources() {

		if (gameController == null)
			return;

		// The state is set to NULL first, so a frame drawn during release stops right after the
		// clear.
		gameController.gameState = GamePhase.E_GAME_NULL;

		{
			if (gameController.betButtons != null) {
				for (int i = 0; i < ButtonId.E_BTNOBJ_MAX.getId(); i++) {
					MenuButton item = gameController.betButtons[i];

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
						if (data.offset != null) {
							data.offset = null;
						}
						if (data.color != null) {
							data.color = null;
						}
						if (data.text != null) {
							data.text = null;
						}
						item.data = null;
					}
					item.normalColor = null;
					item.downColor = null;
					item.position = null;
					item.pivot = null;
				}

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

			if (gameController.sprites != null) {
				Iterator<RenderObject> it = gameController.sprites.iterator();
                
				for (RenderObject sprite;it.hasNext();) {
					sprite = it.next();
					sprite.dispose();
				}
				gameController.sprites.clear();
			}

			if (gameController.hud != null) {
				CardBuilder hud = gameController.hud;
				GL11 gl = gameController.game.gl;

				for (Sprite sprite : hud.cardList) {
					if (sprite.animation != null) {
						SpriteAnimation animation = sprite.animation;
					}
					// GL textures are deleted only when a GL handle exists. Without one, the
					// sprite list is still cleared.
					if (gl != null) {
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
				hud.cardList.clear();
				gameController.hud = null;
			}

			for (int i = 0; i < MusicTrack.MUSIC_MAX.getId(); i++) {
				if( gameController.toggles[i] != null )
				{
					gameController.toggles[i].releaseAll();
					gameController.toggles[i] = null;
				}
			}

			if (gameController.menu != null) {
				gameController.menu.release();
				gameController.menu.clearAll();
				gameController.menu = null;
			}

			// Both buffers are overwritten with zeros before the controller is released.
			Arrays.fill(gameController.game.loginId, (byte) 0);
			Arrays.fill(gameController.game.loginPassword, (byte) 0);


			if (gameController.layout != null) {
				gameController.layout.clearAll();
				gameController.layout = null;
			}

		}

		gameController = null;
	}

	@Override
	public final void onDrawFrame(GL10 gl) {

		// Nothing is drawn until onSurfaceChanged has set renderEnabled.
		if (!game.lifecycle.renderEnabled) return;

		GL11 gl11 = (GL11) gl;
        long millis = System.currentTimeMillis();
        float deltaSeconds;
		// The first frame, or a clock that moved backwards, gives a delta of 0 instead of a
		// negative or huge step. A 16 ms gap gives 0.016.
		if (lastFrameTimeMillis != 0L && lastFrameTimeMillis <= millis) { 
			deltaSeconds = (millis - lastFrameTimeMillis) / (float) (1000);
		} else { 
			lastFrameTimeMillis = millis;
			deltaSeconds = 0.0f; 
		}
		
		lastFrameTimeMillis = millis;  

		// The clear alpha is 0 on every frame, unlike the opaque alpha set in onSurfaceCreated.
		gl11.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		gl11.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		if (gameController.gameState == GamePhase.E_GAME_NULL)
			return;

		{
			if (gameController.gameState == GamePhase.E_GAME_LOADING) {

				// one resource per frame: images first, then sounds, then music
				boolean datacheck = false;
				// Only one resource is loaded per frame, so the loading screen keeps drawing
				// between steps. The image stage ends when either the image count or the frame
				// count is reached.
				if (imageIndex != totalImageCount && loadedImageCount != imageCountCheck) {

					int nIndexID = imageIndex;

					CardData pnode = gameController.layout.getImage(nIndexID);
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

						
						Sprite sSprite = gameController.hud.build(pnode);

						if (sSprite != null) 
						{

							int Cnt = 0;

							// Digit width of the frame numbers comes from the last frame number,
							// startFrame + frameMax - 1. With startFrame 1 and 12 frames the
							// last is 12, so the width is 2 and names run "walk01.png" to
							// "walk12.png".
							if ((imageCur + imageMax - 1) < 10 )
								Cnt = 1;
							else if ((imageCur + imageMax - 1) < 100)
								Cnt = 2;
							else
								Cnt = 3; 

							boolean frmName = false;
							String head = "";
							String tail = "";
							String target = pnode.fileName;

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

								// 48..57 is the ASCII range '0'..'9'. A base name ending in a
								// digit is a numbered sequence with one file per frame. Any other
								// name is a single file that every frame shares.
								if (48 <= nLastLetter && nLastLetter <= 57) {
									frmName = false;
								}
								else {
									frmName = true;
								}

								// The trailing frame digits are stripped to get the prefix.
								// "walk01" with width 2 gives "walk", and each frame number is
								// zero-padded back onto it.
								head = target.substring(0, strLen - Cnt);

							}

							String fileStr = "";
							StringBuilder sb = null;
							Bitmap loadimage = null;
							int name_id = 0;
							int nSizeW = 0;
							int nSizeH = 0;

							for (int imagecurrent = 0; imagecurrent < imageMax; imagecurrent++) {

								//frmName 이 full file name을 나타낸다.
								if (frmName == false) {
									String imageCurStr = String.valueOf((pnode.startFrame + imagecurrent));

									if (imageMax > 1) {
										if (Cnt == 1)
											fileStr = head + imageCurStr + "." + tail;
										else if (Cnt == 2) 
										{
											if( (pnode.startFrame + imagecurrent) < 10 )
												fileStr = head + "0" + imageCurStr + "." + tail;
											else 
												fileStr = head + imageCurStr + "." + tail;
										}
										else if (Cnt == 3) 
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

									if(pnode.dir.indexOf("Login") == -1 && pnode.dir.indexOf("MemberJoin") == -1)
									{
										pnode.dir.indexOf("Lobby");
									}

									sb = new StringBuilder(pnode.dir + fileStr);
									fileStr = sb.toString(); 

									loadimage = null;
									loadimage = loadBitmap(fileStr);

									if (loadimage == null)
									{
										// A missing file leaves the sprite without vertices and
										// unregistered. imageIndex still advances below, so the
										// next frame moves on to the next image.
										break loadImage;
									}

									// Only the first loaded file can set w and h, because they
									// stay nonzero afterwards. Every later frame of this sprite
									// reuses that first size.
									if( w == 0.0f )
										w = loadimage.getWidth();

									if( h == 0.0f )
										h = loadimage.getHeight();
						            // Textures are padded up to power-of-two sizes. A 300x200
						            // image is scaled to 512x256, and the sprite gets both the
						            // logical and the padded size.
						            nSizeW = getNextPowerTwoSize((int)w);
						            nSizeH = getNextPowerTwoSize((int)h);

						            if (nSizeW != w || nSizeH != h)
						            {
						                Bitmap NewImage = Bitmap.createScaledBitmap(loadimage, nSizeW, nSizeH, true);

						                loadimage.recycle();
						                loadimage = null;
						                loadimage = NewImage;
						            }

									// A texture id of -1 skips the upload, and a failed upload goes
									// unnoticed. The frame is still added and counted, so loading keeps moving.
									name_id = textureLoader.generateTextureId(gl11);
									if (name_id != -1) {
										textureLoader.uploadBitmap(gl11, loadimage);
									}
									sSprite.addFrame(name_id, x, y, w, h, nSizeW, nSizeH, frmName, 0, 0);
									loadedImageCount++;

								}

								else
								{
									// all frames share the texture of the single file
									if( imagecurrent == 0 )
									{
										fileStr = pnode.fileName;

										if(pnode.dir.indexOf("Login") == -1 && pnode.dir.indexOf("MemberJoin") == -1)
										{
											pnode.dir.indexOf("Lobby");
										}

										sb = new StringBuilder(pnode.dir + fileStr);
										fileStr = sb.toString(); 

										loadimage = null;
										loadimage = loadBitmap(fileStr);
										
										if (loadimage == null)
										{
											break loadImage;
										}

										if( w == 0.0f )
											w = loadimage.getWidth();

										if( h == 0.0f )
											h = loadimage.getHeight();
										
							            nSizeW = getNextPowerTwoSize((int)w);
							            nSizeH = getNextPowerTwoSize((int)h);

							            if (nSizeW != w || nSizeH != h)
							            {
							                Bitmap NewImage = Bitmap.createScaledBitmap(loadimage, nSizeW, nSizeH, true);

							                loadimage.recycle();
							                loadimage = null;
							                loadimage = NewImage;
							            }

										name_id = textureLoader.generateTextureId(gl11);
										if (name_id != -1) {
											textureLoader.uploadBitmap(gl11, loadimage);
										}
									}

									int size = loadimage.getWidth();
									loadimage.getHeight();

									sSprite.addFrame(name_id, x, y, w, h, nSizeW, nSizeH, frmName, imagecurrent, size);

									// A shared-file sprite counts as one loaded image, added only
									// after its last frame.
									if (imagecurrent == imageMax - 1)
										loadedImageCount++;
									
								}									
								gameController.loadingDone++;

							}

							boolean created = sSprite.createVertices();

							if (created) {
								CardBuilder hud = gameController.hud;
								if (sSprite != null)
									hud.cardList.add(sSprite);
								gameController.images[nIndexID] = sSprite;

							}

							loadimage = null;

						} 
					}
					imageIndex++;
					datacheck = true;
				}

				if(!datacheck)
				{
					datacheck = false;
					if (soundIndex != totalSoundCount) {
						loadSound(soundIndex);
						soundIndex++;
						datacheck = true;
					}					 

					if(!datacheck)
					{
						datacheck = false;
						if (musicIndex != totalMusicCount) {

							int indexid = musicIndex;

							ResourceDescriptor pnode = gameController.layout.getMusic(indexid);

							if (pnode != null) {

								int curpos = pnode.fileName.lastIndexOf(".");
								if (curpos != -1) {
									gameController.loadingText = pnode.fileName.substring(0, curpos);
								}
								else
									gameController.loadingText = pnode.fileName;
								
								
								// Track volume is the descriptor's ratio applied to full volume
								// 1.0.
								float ratio = pnode.ratio;
								float volume = 1.0f;
 
								volume *= ratio;

								gameController.toggles[indexid] = new BgmPlayer(game.mainActivity, pnode
										.directory + pnode.fileName, pnode.count, volume * 1.0f, pnode.enabled);

								gameController.loadingDone++;
							}

							musicIndex++;
							datacheck = true;
						}					 

						// Once every list is exhausted, the sound pool loads its queued sounds.
						// loadingDone is then forced to loadingTotal, which absorbs the extra 20
						// added in startLoading, and the game moves to ONEINIT.
						if(!datacheck)
						{
							gameController.menu.loadAll();

							gameController.loadingDone = gameController.loadingTotal;
							gameController.gameState = GamePhase.E_GAME_ONEINIT;
						}
					}

				}
			}

			{
				long nowMillis = (long) (millis * 1); 

				deltaSeconds = (float) (deltaSeconds * 1);

				// The delta is capped at one second, so a stall or resume cannot push update too
				// far in one step.
				if(deltaSeconds > 1.0f)
					deltaSeconds = 1.0f;

				gameController.textRenderer.setElapsed(nowMillis, deltaSeconds);
				gameController.audio.tick(nowMillis);

				// update runs on every frame, including while resources are still loading.
				gameController.update(nowMillis, deltaSeconds);


				if (gameController.gameState == GamePhase.E_GAME_NULL)
					return;



				if (gameController.playController == null)
					return;

				// The loading screen is drawn during loading and ONEINIT, and also in PLAY until
				// the play controller has left its NULL state.
				if (gameController.gameState == GamePhase.E_GAME_LOADING) {
					gameController.drawLoading(gl11);
				}
				else if (gameController.gameState == GamePhase.E_GAME_ONEINIT) {
					gameController.drawLoading(gl11);
				}
				else if (gameController.gameState == GamePhase.E_GAME_PLAY) {

					if(gameController.playController.currentState == PlayState.E_PLAY_NULL) {
						gameController.drawLoading(gl11);
					}

					else 
					{
						PlayController com = gameController.playController;  

						// The shared background is drawn under every screen except the playing and
						// stats screens.
						if (com.currentState != PlayState.E_PLAY_NULL
								&& com.currentState != PlayState.E_PLAY_PLAYING
								&& com.currentState != PlayState.E_PLAY_STATS)
						{
							com.baseScreen.draw(gl11);
						}

						switch (com.currentState) { 
						case E_PLAY_NULL: {

							break;
						}
						case E_PLAY_LOGIN:
							com.loginScreen.draw(gl11);
							break;
						case E_PLAY_MEMBERJOIN:
							com.memberJoinScreen.draw(gl11);
							break;
						case E_PLAY_LOBBY:
							com.lobbyScreen.draw(gl11);
							break;
						// Bet-type selection draws over the lobby, so the lobby is drawn first.
						case E_PLAY_BETTYPE:
							com.lobbyScreen.draw(gl11);
							com.betTypeScreen.draw(gl11);
							break;
						case E_PLAY_MORE:
							com.moreScreen.renderGl(gl11);
							break;
						case E_PLAY_SHOP:
							com.shopScreen.renderGl(gl11);
							break;
						case E_PLAY_MYACCOUNT:
							com.myAccountScreen.renderGl(gl11);
							break;
						case E_PLAY_PLAYING:
							com.playingScreen.draw(gl11, nowMillis);
							break;
						case E_PLAY_STATS:
							com.statsScreen.draw(gl11);
							break;
						default:
							break;
						}
					}
				}
				else if( gameController.gameState == GamePhase.E_GAME_EXIT )
					return;

			}
		}
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {

		GL11 gl11 = (GL11) gl;

		// Dimensions are swapped so that width <= height. The call then passes (height, width), so
		// its first argument is the longer side. For example, 1920x1080 becomes (1920, 1080).
		if( width >= height)
		{
			int temp = width;
			width = height;
			height = temp;
		}

		game.onScreenSizeChanged(height, width);

		textureLoader.applyProjection(gl11);

		// These flags open the gate that onDrawFrame checks before drawing anything.
		game.lifecycle.surfaceSized = true;
		game.lifecycle.renderEnabled = true;
		game.lifecycle.surfaceLost = false;


		return;
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GL11 gl11 = (GL11)gl;
		// The GL handle is kept on game so that releaseResources can delete sprite textures later.
		game.gl = gl11;

		gl11.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl11.glClearDepthf(1.0f);
		gl11.glShadeModel(GL10.GL_FLAT);
		gl11.glEnable(GL10.GL_TEXTURE_2D);
		gl11.glEnable(GL10.GL_DEPTH_TEST);
		gl11.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		// LEQUAL lets later draws at the same depth overwrite earlier ones, so draw order decides
		// what appears on top.
		gl11.glDepthFunc(GL10.GL_LEQUAL);
		gl11.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		gl11.glEnable(GL10.GL_BLEND);
		gl11.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Fully transparent texels are discarded, so they leave no depth behind that would hide
		// later sprites.
		gl11.glEnable(GL10.GL_ALPHA_TEST);
		gl11.glAlphaFunc(GL10.GL_GREATER, 0.0f);
		gl11.glDisable(GL10.GL_DITHER);
		gl11.glDisable(GL10.GL_LIGHTING);
		gl11.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

		game.lifecycle.surfaceLost = false;

		return;
	}

}
