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
	public Vector2 downPosition = null;
	public Vector2 lastPosition = null; // latest touch position
	public Vector2 movePosition = null;
	public Vector2 upPosition = null; // release position
	public boolean pressed; // pressed flag
	public long frameTime; // last update time
	public long downTime;
	public long upTime; // time of the last release
	public Graphics touchState; // touch state
	public int touchEventCount; // events of the current gesture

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
		if (downPosition == null) {
			downPosition = new Vector2();
		}
		if (lastPosition == null) {
			lastPosition = new Vector2();
		}
		if (movePosition == null) {
			movePosition = new Vector2();
		}
		if (upPosition == null) {
			upPosition = new Vector2();
		}
		frameTime = 0L;
		downTime = 0L;
		upTime = 0L;
		touchState = Graphics.E_TOUCH_NONE;
		touchEventCount = 0;
	}

	/**
	 * Example: with screenWidth 480, x 0 maps to -240 and x 480 maps to 240.
	 */
	public final float toLocalX(float x) {
		/**
		 * Process Fit to Game Matrix X
		 * 
		 * @param x Touch X Point
		 * @return x-value related to zero point
		 */
		return x - game.screenWidth / 2.0F;
	}

	/**
	 * Y is flipped. With screenHeight 800, y 0 maps to 400 and y 800 maps to -400.
	 */
	public final float toLocalY(float y) {
		/**
		 * Process Fit to Game Matrix
		 * 
		 * @param y Touch Y Point
		 * @return y-value related to zero point
		 */
		return -(y - game.screenHeight / 2.0F);
	}

	/**
	 * Ignored while loading. A release counts as a tap only after a press, but pressed is cleared
	 * and touchState set to UP either way.
	 */
	public final void onTouchUp(float x, float y) {
		/**
		 * Touch Up Processing
		 */
		if (game.gameController.gamePhase == GamePhase.E_GAME_LOADING) {
			/* ignore touch event during loading */
			return;
		}
		/* confirm touch event */
		if (pressed) {
			final float localX = toLocalX(x);
			final float localY = toLocalY(y);
			/* store release position */
			upPosition.set(localX, localY);
			/* the release is the latest touch position */
			lastPosition.set(localX, localY);
			upTime = frameTime;
			/* count the release in the gesture */
			touchEventCount++;
			/* dispatch event */
			game.gameController.dispatchTouch(Graphics.E_TOUCH_UP, localX, localY);
		}
		/* initialize flags */
		pressed = false;
		touchState = Graphics.E_TOUCH_UP;
	}
}
