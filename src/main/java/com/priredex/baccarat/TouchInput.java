package com.priredex.baccarat;

import com.priredex.render.graphics.Vector2;
import com.priredex.render.util.Graphics;
import com.priredex.render.util.SwipeTracker;

/**
 * Holds touch state and converts screen pixels to game coordinates centered on the screen, with y
 * pointing up.
 */
public final class TouchInput {
	/**
	 * Touch screen input handler
	 */
	GD game = null;
	public SwipeTracker swipeTracker = null;
	public Vector2 tapSprite = null;
	public Vector2 gestureLine = null; // gesture line end position
	public Vector2 holdSprite = null;
	public Vector2 releaseSprite = null; // release position
	public boolean pressed; // pressed flag
	public long touchTime; // last update time
	public long downTime;
	public long lastTapTime; // time of the last release
	public Graphics touchState; // touch state
	public int tapCount; // count of tap

	public TouchInput(GD application) {
		/**
		 * Initialize touch listener
		 */
		game = application;
		/* Reset touch listener */
		reset();
	}

	/**
	 * Vectors are allocated only when missing, so references held elsewhere stay valid across
	 * resets.
	 */
	public final void reset() {
		/**
		 * Reset Touch Listener
		 */
		if (swipeTracker == null) {
			swipeTracker = new SwipeTracker();
		}
		swipeTracker.reset();
		pressed = false;
		if (tapSprite == null) {
			tapSprite = new Vector2();
		}
		if (gestureLine == null) {
			gestureLine = new Vector2();
		}
		if (holdSprite == null) {
			holdSprite = new Vector2();
		}
		if (releaseSprite == null) {
			releaseSprite = new Vector2();
		}
		touchTime = 0L;
		downTime = 0L;
		lastTapTime = 0L;
		touchState = Graphics.E_TOUCH_NONE;
		tapCount = 0;
	}

	/**
	 * Example: with screenWidth 480, x 0 maps to -240 and x 480 maps to 240.
	 */
	public final float toLocalX(float type) {
		/**
		 * Process Fit to Game Matrix X
		 * 
		 * @param type Touch X Point
		 * @return x-value related to zero point
		 */
		return type - game.screenWidth / 2.0F;
	}

	/**
	 * Y is flipped. With screenHeight 800, y 0 maps to 400 and y 800 maps to -400.
	 */
	public final float toLocalY(float type) {
		/**
		 * Process Fit to Game Matrix
		 * 
		 * @param type Touch Y Point
		 * @return y-value related to zero point
		 */
		return -(type - game.screenHeight / 2.0F);
	}

	/**
	 * Ignored while loading. A release counts as a tap only after a press, but pressed is cleared
	 * and touchState set to UP either way.
	 */
	public final void onTouchUp(float sTouchX, float sTouchY) {
		/**
		 * Touch Up Processing
		 */
		if (game.gameController.gameState == GamePhase.E_GAME_LOADING) {
			/* ignore touch event during loading */
			return;
		}
		/* confirm touch event */
		if (pressed) {
			final float localX = toLocalX(sTouchX);
			final float localY = toLocalY(sTouchY);
			/* store release position */
			releaseSprite.set(localX, localY);
			/* move gesture line end to release position */
			gestureLine.set(localX, localY);
			lastTapTime = touchTime;
			/* tap event increase by 1 */
			tapCount++;
			/* dispatch event */
			game.gameController.dispatchTouch(Graphics.E_TOUCH_UP, localX, localY);
		}
		/* initialize flags */
		pressed = false;
		touchState = Graphics.E_TOUCH_UP;
	}
}
