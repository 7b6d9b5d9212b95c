/*
 * Moves one on-screen button through press states using touch input and per-frame updates, and
 * draws it with OpenGL. handleTouch tests a touch against the button's widened, scaled bounds and
 * changes state and drag offsets. update advances the timed EVENT and UP states each frame, and
 * draw chooses an image index and tint from the state. The press lock game.buttonHeld and the
 * game.buttonEventRunning flag live on the game object, so buttons built on the same game share
 * them. recalculateBounds fills image indices, eventThreshold and hit bounds from data, and
 * consumeDownEvent and consumeUpEvent let callers take a finished press once.
 */
package com.priredex.baccarat;

import android.util.FloatMath;

import com.priredex.render.graphics.Color;
import com.priredex.render.graphics.Sprite;
import com.priredex.render.graphics.Vector3;
import com.priredex.baccarat.assets.SoundEffect;
import com.priredex.render.util.ButtonData;
import com.priredex.render.util.Graphics;

import javax.microedition.khronos.opengles.GL11;

/**
 * Touch button advanced by handleTouch and by update each frame. The usual flow is NORMAL/FOCUS →
 * DOWN → EVENT → UP → NORMAL. game.buttonHeld is set while a press is held and blocks new
 * presses unless retriggerable. game.buttonEventRunning is set while an EVENT runs and makes handleTouch
 * swallow touches.
 */
public final class MenuButton {
	
	/**
	 * Distance per unit of timeStep that a slider's offsetX moves in update; with a step of 0.02
	 * it moves 10.
	 */
	public final float slideSpeed = 500.0f; 
	/**
	 * Fallback eventThreshold used by the constructor and by recalculateBounds for event types
	 * without their own value.
	 */
	private final float defaultEventThreshold = 0.1f; 
	
	public ButtonData data;
	
	public ButtonState state;
	/**
	 * Only used in UP: update first raises it from 0 to 1, and returns to NORMAL on the following
	 * call, so UP stays visible for one whole update.
	 */
	public int stateCounter;
	
	
	/**
	 * Sum of update's timeStep values while in EVENT, and while in DOWN for sliders; it is
	 * compared with eventThreshold and reset to 0 on each state change that uses it.
	 */
	public float holdTime;
	/**
	 * How long EVENT lasts before update moves to UP; a value of 0 makes 2IMAGE and MOVE buttons
	 * go straight from DOWN to UP on release.
	 */
	public float eventThreshold;
	/**
	 * Set by a touch-down on this button; update clears it whenever game.buttonHeld is false, so
	 * it follows the shared lock.
	 */
	public boolean pressed;
	/**
	 * Touch-down point, the origin that TOUCH_MOVE drag offsets are measured from.
	 */
	public float downX;
	public float downY;
	public boolean visible;
	public boolean enabled;
	public boolean playSound;
	/**
	 * Extra shift applied when drawing the DOWN state of 2IMAGE and MOVE buttons.
	 */
	public float pressOffsetX;
	public float pressOffsetY;
	/**
	 * Drag or slide offset, added both to the drawn position and to the hit area; for sliders it
	 * stays between 0 and data.width.
	 */
	public float offsetX;
	public float offsetY;
	/**
	 * Extra z rotation for SWING buttons, kept at or below 0 and at or above -90 by update.
	 */
	public float swingAngle;	
	/**
	 * Lets a touch-down start a press even while game.buttonHeld is already set.
	 */
	public boolean retriggerable;
	/**
	 * drawColor is rewritten by every draw call; disabledColor replaces the tint whenever enabled
	 * is false.
	 */
	public Color disabledColor, drawColor;
	/**
	 * Reused by draw on every frame instead of allocating new vectors.
	 */
	public Vector3 position, rotation;
	
	private GD game = null; 
	
	public MenuButton(GD aGame) { 
		data = null;
		pressed = false;
		disabledColor = null;
		drawColor = null;		
		position = null;
		rotation = null;	
		
		game = aGame;
		// reset() writes game.buttonHeld, so game must be assigned before this call.
		reset();
		
		holdTime = 0f;
		eventThreshold = 0.1f;

		// A new ButtonData starts with event NONE; its type, translation, scale and indices must
		// be filled in before setPosition or recalculateBounds can build bounds.
		data = new ButtonData();
		data.event = ButtonEvent.E_BTNEVENT_NONE;
		visible = true;
		enabled = true;
		playSound = true;
		pressOffsetX = 0.0f;
		pressOffsetY = 0.0f;
		offsetX = 0.0f;
		offsetY = 0.0f;
		swingAngle = 0.0f;
		retriggerable = false;
		disabledColor = new Color();
		disabledColor.set(0.5f, 0.5f, 0.5f, 1.0f);
		drawColor = new Color();
		position = new Vector3();
		position.set(1.0f, 1.0f, 1.0f);
		rotation = new Vector3();
		rotation.set(0.0f, 0.0f, 0.0f);
		downX = 0.0f;
		downY = 0.0f;
		eventThreshold = defaultEventThreshold;
	}
	
	/**
	 * Also clears game.buttonHeld, which releases the press lock shared through game.
	 */
	public final void reset() { 
		state = ButtonState.E_BTNSTATE_NORMAL;
		stateCounter = 0;
		game.buttonHeld = false;
		pressed = false;
		downX = 0.0f;
		downY = 0.0f;
	}

	/**
	 * Runs once per frame. A hidden or disabled button is forced back to NORMAL, releasing the
	 * lock if it was in the middle of a press and ending a running swing.
	 */
	public final void update(float timeStep) {
		// Once any code clears the shared game.buttonHeld, this button stops counting as pressed.
		if (!game.buttonHeld) {
			pressed = false;
		}
		
		if (visible && enabled) {
			// The first update in UP only counts; the second returns to NORMAL and clears both
			// shared flags.
			if (state == ButtonState.E_BTNSTATE_UP) {
				if (stateCounter > 0) {
					state = ButtonState.E_BTNSTATE_NORMAL;
					stateCounter = 0;
					if (game.buttonEventRunning == true) {
						game.buttonEventRunning = false;
					}	
					game.buttonHeld = false;
				}
				else {
					stateCounter++;
				}
			}
			else if (state == ButtonState.E_BTNSTATE_EVENT) {
				holdTime = holdTime + timeStep;
				if (data.event == ButtonEvent.E_BTNEVENT_TOUCH_W_MOVE){
					// A slider released short of half its margin springs back to 0; otherwise it
					// runs on to width. Either end moves the state to UP.
					if (offsetX < data.width / 2.0f) { 
						offsetX = offsetX - slideSpeed * timeStep;
						if (offsetX < 0.0f) {
							offsetX = 0.0f;	
							game.buttonEventRunning = false;
							state = ButtonState.E_BTNSTATE_UP;
							game.buttonHeld = false;
						}
					}
					else {
						// Past half, the slider runs on toward width. For width 200 and step 0.1
						// it moves 50 per update, so from 120 it reaches 170, then clamps at 200
						// and goes to UP.
						offsetX = offsetX + slideSpeed * timeStep;
						if (offsetX > data.width) {
							offsetX = data.width;
							game.buttonEventRunning = false;
							state = ButtonState.E_BTNSTATE_UP;
							game.buttonHeld = false;
						}
					}
				} 
				else if (data.event == ButtonEvent.E_BTNEVENT_MOVE){
					// The event ends once holdTime passes the threshold, with a click if playSound
					// is set. With a threshold of 0.1 and steps of 0.04, holdTime reaches 0.12 on
					// the third update.
					if (holdTime > eventThreshold) {
						state = ButtonState.E_BTNSTATE_UP;
						holdTime = 0f;
						if (game.buttonEventRunning) {
							game.buttonEventRunning = false;
						}	
						game.buttonHeld = false;
						if (playSound) {
							game.gameController.playSound(SoundEffect.SND_BUTTON.getId());
						}
					}
				}	
				else if (data.event == ButtonEvent.E_BTNEVENT_SWING){
					// The swing spans eventThreshold in two halves. In the first half, offsetX and
					// swingAngle fall by sin(holdTime) scaled by 20 and 80, stopping at -40 and
					// -90. In the second half they rise again, and swingAngle is capped at 0. Once
					// past the threshold both reset to 0 and the state becomes UP.
					if (holdTime > eventThreshold) {
						state = ButtonState.E_BTNSTATE_UP;
						offsetX = 0;
						swingAngle = 0;
						holdTime = 0f;
						if (game.buttonEventRunning) {
							game.buttonEventRunning = false;
						}	
						game.buttonHeld = false;
					}
					else if (holdTime < eventThreshold / 2) {
						offsetX = offsetX - FloatMath.sin(holdTime) * 20.0f;
						if (offsetX < -40.0f) {
							offsetX = -40.0f;
						}
						swingAngle = swingAngle - FloatMath.sin(holdTime) * 80.0f;
						if (swingAngle < -90.0f) {
							swingAngle = -90.0f;
						}
					}
					else {
						offsetX = offsetX + FloatMath.sin(holdTime - eventThreshold / 2) * 20.0f;
						if (offsetX > 4.0f) {
							offsetX = -2.0f;
						}
						swingAngle = swingAngle + FloatMath.sin(holdTime - eventThreshold / 2) * 80.0f;
						if (swingAngle > 0.0f) {
							swingAngle = 0.0f;
						}
					}
				}
				else {
					// All remaining event types end their EVENT the same way as MOVE.
					if (holdTime > eventThreshold) {
						state = ButtonState.E_BTNSTATE_UP;
						holdTime = 0f;
						if (game.buttonEventRunning) {
							game.buttonEventRunning = false;
						}	
						game.buttonHeld = false;
						if (playSound) {
							game.gameController.playSound(SoundEffect.SND_BUTTON.getId());
						}
					}
				}
			}
			else if (state == ButtonState.E_BTNSTATE_DOWN) {
				// Only sliders time the DOWN state: a slider held past eventThreshold (7 after
				// recalculateBounds) starts running on its own without being released.
				if (data.event == ButtonEvent.E_BTNEVENT_TOUCH_W_MOVE){
					holdTime = holdTime + timeStep;
					if (holdTime > eventThreshold) {
						state = ButtonState.E_BTNSTATE_EVENT;
						holdTime = 0f;
						game.buttonEventRunning = true;
						
					}
				}
				stateCounter = 0;
			}
			else {
				// Any button in NORMAL clears a leftover shared buttonEventRunning. Otherwise the
				// lock is released only when this button was the one pressed and is back in
				// NORMAL.
				stateCounter = 0;
				if (game.buttonEventRunning) {
					if (state == ButtonState.E_BTNSTATE_NORMAL) {
						game.buttonEventRunning = false;
					}						
				}
				else if (game.buttonHeld) {
					if (pressed && state == ButtonState.E_BTNSTATE_NORMAL) {
						game.buttonHeld = false;
						pressed = false;
					}						
				}
			}
		}
		else {
			// The lock is released only if the button was in the middle of a press;
			// buttonEventRunning is cleared here only for a running swing.
			if (state != ButtonState.E_BTNSTATE_NORMAL)
				 game.buttonHeld = false;	
			if (state == ButtonState.E_BTNSTATE_EVENT && data.event == ButtonEvent.E_BTNEVENT_SWING) {
				offsetX = 0;
				swingAngle = 0;
				holdTime = 0f;
				if (game.buttonEventRunning) {
					game.buttonEventRunning = false;
				}	
				game.buttonHeld = false;
			}
			state = ButtonState.E_BTNSTATE_NORMAL;
			stateCounter = 0;
		}
	}

	/**
	 * Moves an image button and rebuilds its bounds, taking width and height from the first image
	 * while they are still 0; a text button only gets the new translation.
	 */
	public final void setPosition(float x, float y) {
		data.translation.x = x;
		data.translation.y = y;
		if (data.type == ButtonType.E_BTNTYPE_IMAGE) {
			Vector3 scale = data.scale;   
			
			Sprite img = null;  
			// An index of -1 means no image, so the stored size is kept as it is.
			if (data.indices[0] != -1) { 
				img = game.gameController.images[data.indices[0]];  
			}    	  
	    	if (img != null) { 
	    		if (data.width == 0) { 
					data.width = img.getWidth();
	    		}     	    		
	    		if (data.height == 0) {  
					data.height = img.getHeight();
	    		}     	    		 
	    	}
			// Bounds are centred on the translation, with y up. For width 100, scale 2 and x 0,
			// left is -100 and right is 100.
			data.bounds.left = x - data.width / 2.0f * scale.x; 
			data.bounds.right = x + data.width / 2.0f * scale.x;
			data.bounds.top = y + data.height / 2.0f * scale.y;
			data.bounds.bottom = y - data.height / 2.0f * scale.y;
		}
	}

	public final void setDisabledColor(float red, float green, float blue, float alpha) {
		disabledColor.set(red, green, blue, alpha);
	}

	/**
	 * Sets only the normal image; recalculateBounds later copies it into the other indices.
	 */
	public final void setImageIndex(int index) {
 		data.indices[0] = index;
 	}

	public final void setDisabledTint(Color color) {
		disabledColor.copyFrom(color);		
	}

	/**
	 * Draws only visible image buttons, choosing the image index and tint from state, event type
	 * and enabled; an index of -1 draws nothing.
	 */
	public final void draw(GL11 gl) {
		 if (!visible) { 
			return;
		}
		if (data.type == ButtonType.E_BTNTYPE_IMAGE) {
			int image = 0;
			Vector3 scale = data.scale;   
			drawColor.copyFrom(data.color);   
			float x = data.translation.x + offsetX;
			float y = data.translation.y + offsetY;
			position.set(x, y, data.translation.z); 
			
			// swingAngle is added onto the rotation's z.
			rotation.set(data.rotation.x, data.rotation.y, data.rotation.z + swingAngle);
			// In DOWN, 2IMAGE shows indices[1], and both 2IMAGE and MOVE are shifted by the press
			// offset.
			if (state == ButtonState.E_BTNSTATE_DOWN) {
				image = data.indices[0];
				if (data.event == ButtonEvent.E_BTNEVENT_2IMAGE) {
					image = data.indices[1];
					position.x += pressOffsetX;
					position.y += pressOffsetY;
				}
				else if (data.event == ButtonEvent.E_BTNEVENT_MOVE) {
					position.x += pressOffsetX;
					position.y += pressOffsetY;
				}
				else if (data.event == ButtonEvent.E_BTNEVENT_TOUCH_W_MOVE){
					// From halfway along, the slider shows the second image. The tint is 0.5 grey
					// inside the first half and a third inside the second half. At exactly 0 or at
					// width it keeps data.color.
					if (offsetX >= data.width / 2.0f) {
						image = data.indices[1];
					}
					// For width 100, offsetX 30 gives indices[0] with the 0.5 tint, 60 gives
					// indices[1] with the one-third tint, and 100 gives indices[1] with
					// data.color.
					if (0.0f < offsetX && offsetX <  (data.width / 2.0f)) {
						drawColor.set(0.5f, 0.5f, 0.5f, 1.0f);
					}
					else if (data.width / 2.0f <= offsetX && offsetX < data.width) {
						drawColor.set(1.0f / 3.0f, 1.0f / 3.0f, 1.0f / 3.0f, 1.0f);
					}
				}
				// A disabled button draws indices[2] tinted with disabledColor.
				if (enabled == false) {
					image = data.indices[2];
					drawColor.copyFrom(disabledColor);
				}
				
				// draw image...  
				if (image != -1) {
					game.gameController.drawImageWithParams(gl, image, position, drawColor, scale, rotation);  
				} 
			}
			else if (state == ButtonState.E_BTNSTATE_EVENT) {
				// In EVENT, 2IMAGE still shows indices[1] but without the press offset; sliders
				// follow the same image and tint rules as in DOWN.
				image = data.indices[0]; 
				drawColor.copyFrom(data.color);
				if (data.event == ButtonEvent.E_BTNEVENT_2IMAGE) {
					image = data.indices[1];
				}
				else if (data.event == ButtonEvent.E_BTNEVENT_TOUCH_W_MOVE){
					if (offsetX >= data.width / 2.0f) {
						image = data.indices[1];
					}	
					if (0.0f < offsetX && offsetX < (data.width / 2.0f)) {
						drawColor.set(0.5f, 0.5f, 0.5f, 1.0f);
					}
					else if (data.width / 2.0f <= offsetX && offsetX < data.width) {
						drawColor.set(1.0f / 3.0f, 1.0f / 3.0f, 1.0f / 3.0f, 1.0f);
					}
				}
				if (enabled == false) {
					image = data.indices[2];
					drawColor.copyFrom(disabledColor);
				}
				// draw image...  
				if (image != -1) {
					game.gameController.drawImageWithParams(gl, image, position, drawColor, scale, rotation);  
				} 
			}
			else {
				// NORMAL, FOCUS and UP draw indices[0], except that a slider past half draws
				// indices[1] with the same slider tints.
				image = data.indices[0]; 
				drawColor.copyFrom(data.color);
				if (data.event == ButtonEvent.E_BTNEVENT_TOUCH_W_MOVE){  
					if (offsetX >= data.width / 2.0f) {
						image = data.indices[1];
					}		
					if (0.0f < offsetX && offsetX < (data.width / 2.0f)) {
						drawColor.set(0.5f, 0.5f, 0.5f, 1.0f);
					}
					else if (data.width / 2.0f <= offsetX && offsetX < data.width) {
						drawColor.set(1.0f / 3.0f, 1.0f / 3.0f, 1.0f / 3.0f, 1.0f);
					}
				}
				if (enabled == false) { 
					image = data.indices[2];
					drawColor.copyFrom(disabledColor);
				}
				// draw image...  
				if (image != -1) {
					game.gameController.drawImageWithParams(gl, image, position, drawColor, scale, rotation);   
				} 
			}
		}
		else if (data.type == ButtonType.E_BTNTYPE_TEXT) {
			// text buttons are not drawn here
		}
	}

	/**
	 * Disabling a button in the middle of a press drops it to NORMAL and releases game.buttonHeld,
	 * which unblocks other presses.
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (this.enabled == false && pressed == true)
		{
			state = ButtonState.E_BTNSTATE_NORMAL;
			stateCounter = 0;
			game.buttonHeld = false;
			pressed = false;
		}			
	}

	/**
	 * Returns false when the button is hidden or disabled, true with no change while an event
	 * runs, and otherwise the hit result after the touch has been applied to the state.
	 */
	public final boolean handleTouch(Graphics event, float x, float y) {
		boolean hit = true;
		if (! visible) {
			return false;
		}
		if (! enabled) {
			return false;
		}
		// while an event is running the touch is swallowed
		if (game.buttonEventRunning) {
			return hit;
		}
		if (state == ButtonState.E_BTNSTATE_EVENT) {
			return hit;
		}
		// The hit area is the bounds shifted by the offsets and grown by 16 on every side, then
		// scaled by game.widthRatio and game.heightRatio. For bounds -50 to 50, offset 0 and ratio
		// 2, x must lie strictly between -132 and 132.
		if ((((data.bounds.left - 16f + offsetX) * game.widthRatio < x) && (x < ((data.bounds.right + 16f + offsetX) * game.widthRatio)))
				&& ((((data.bounds.bottom - 16f + offsetY) * game.heightRatio) < y) && (y < ((data.bounds.top + 16f + offsetY) * game.heightRatio)))
			) {
			hit = true;
		}
		else {
			hit = false;
		}
		// A held slider and any TOUCH_MOVE button keep the touch even after the finger leaves the
		// area, so the drag continues.
		if (data.event == ButtonEvent.E_BTNEVENT_TOUCH_W_MOVE && state == ButtonState.E_BTNSTATE_DOWN) {
			hit = true;
		}
		if (data.event == ButtonEvent.E_BTNEVENT_TOUCH_MOVE) {
			hit = true;
		}
		if (hit) {
			// A touch with no action only focuses the button.
			if (event == Graphics.E_TOUCH_NONE) {
				state = ButtonState.E_BTNSTATE_FOCUS;
			}
			else if (event == Graphics.E_TOUCH_DOWN) {
				if (game.buttonHeld == false || retriggerable)
				{
					downX = x;
					downY = y;
					state = ButtonState.E_BTNSTATE_DOWN;
					pressed = true;
					game.buttonHeld = true;
				}
			}
			else if (event == Graphics.E_TOUCH_MOVE) {
				// A move drags only while this button is DOWN; otherwise it only focuses the
				// button.
				if (state != ButtonState.E_BTNSTATE_DOWN) {
					state = ButtonState.E_BTNSTATE_FOCUS;
				}
				else if (data.event == ButtonEvent.E_BTNEVENT_TOUCH_W_MOVE) {
					// offsetX is measured from translation.x and clamped to [0, width].
					offsetX = x - data.translation.x;
					if (offsetX < 0)
						offsetX = 0;
					if (offsetX > data.width)
						offsetX = data.width;
				}
				else if (data.event == ButtonEvent.E_BTNEVENT_TOUCH_MOVE) {
					// A touch-down at (10, 10) followed by a move to (25, 4) gives offsets 15 and
					// -6.
					offsetX = x - downX;
					offsetY = y - downY;
				}
			}
			else if (event == Graphics.E_TOUCH_UP) {
				// A release starts EVENT only for a press that is DOWN; a release in any other
				// state only focuses the button.
				if (data.event == ButtonEvent.E_BTNEVENT_SWING) {
					if (state == ButtonState.E_BTNSTATE_DOWN) {
						state = ButtonState.E_BTNSTATE_EVENT;
						holdTime = 0;
						game.buttonEventRunning = true;
						
						if (playSound) {
							game.gameController.playSound(SoundEffect.SND_BUTTON.getId());
						}
					}
					else {
						state = ButtonState.E_BTNSTATE_FOCUS;
					}
				} 
				else if (data.event == ButtonEvent.E_BTNEVENT_TOUCH_W_MOVE) {
					if (state == ButtonState.E_BTNSTATE_DOWN) {
						// The release point fixes the slider offset before update decides which
						// end the slider runs to.
						offsetX = x - data.translation.x;
						if (offsetX < 0) {
							offsetX = 0;
						}
						if (offsetX >  data.width) { 
							offsetX = data.width;
						}						
						state = ButtonState.E_BTNSTATE_EVENT;
						holdTime = 0;
						game.buttonEventRunning = true;
					}
					else {
						state = ButtonState.E_BTNSTATE_FOCUS;
					}
				}
				else if (data.event == ButtonEvent.E_BTNEVENT_TOUCH_MOVE) {
					// A TOUCH_MOVE release while DOWN leaves the button DOWN with its offsets;
					// nothing in this method ends that press.
					if (state != ButtonState.E_BTNSTATE_DOWN) {
						state = ButtonState.E_BTNSTATE_FOCUS;
					}
				}
				else if (data.event == ButtonEvent.E_BTNEVENT_2IMAGE) {
					if (state == ButtonState.E_BTNSTATE_DOWN) {
						// With a zero threshold the release goes straight to UP, so neither EVENT
						// nor its click sound happens.
						if (eventThreshold == 0) {
							state = ButtonState.E_BTNSTATE_UP;
						} else {
							state = ButtonState.E_BTNSTATE_EVENT;
							holdTime = 0f;
							game.buttonEventRunning = true;
						}
					}
					else {
						state = ButtonState.E_BTNSTATE_FOCUS;
					}
				}
				else if (data.event == ButtonEvent.E_BTNEVENT_MOVE) {
					if (state == ButtonState.E_BTNSTATE_DOWN) {
						if (eventThreshold == 0) {
							state = ButtonState.E_BTNSTATE_UP;
						} else {
							state = ButtonState.E_BTNSTATE_EVENT;
							holdTime = 0f;
							game.buttonEventRunning = true;
						}
					} else {
						state = ButtonState.E_BTNSTATE_FOCUS;
					}
				}
				else {
					// Unlike the other types, this path leaves game.buttonEventRunning false, so later
					// touches are not swallowed.
					if (state == ButtonState.E_BTNSTATE_DOWN) {
						state = ButtonState.E_BTNSTATE_EVENT;
						holdTime = 0f;
						game.buttonEventRunning = false;
					}
					else {
						state = ButtonState.E_BTNSTATE_FOCUS;
					}
				}
			}
		}
		else 
		{
			// A touch outside the area releases the lock held by a DOWN or UP button, and FOCUS,
			// DOWN and UP fall back to NORMAL.
			if (state == ButtonState.E_BTNSTATE_DOWN) {
				game.buttonHeld = false;
			}	
			else if (state == ButtonState.E_BTNSTATE_UP) {
				game.buttonHeld = false;
			}
			if (state == ButtonState.E_BTNSTATE_FOCUS)
			{
				state = ButtonState.E_BTNSTATE_NORMAL;
			} 
			else if (state == ButtonState.E_BTNSTATE_DOWN)
			{
				state = ButtonState.E_BTNSTATE_NORMAL;
			} 
			else if (state == ButtonState.E_BTNSTATE_UP)
			{
				state = ButtonState.E_BTNSTATE_NORMAL;
			} 
		}
		return hit;
	}

	/**
	 * Replaces the whole tint with white at the given alpha, dropping any earlier colour.
	 */
	public final void setAlpha(float alpha) {
		data.color.set(1.0f, 1.0f, 1.0f, alpha);
	}

	public final void setDisabledImageIndex(int index) {
 		data.indices[2] = index;
 	}

	/**
	 * Takes a pending DOWN once: it returns true and resets to NORMAL, so a second call returns
	 * false.
	 */
	public final boolean consumeDownEvent() {
		if (state == ButtonState.E_BTNSTATE_DOWN) // consume it;
		{
			reset();
			return true;
		}
		return false;
	}

	/**
	 * Takes a finished UP once, resetting the button and clearing buttonEventRunning; in any other
	 * state it returns false.
	 */
	public final boolean consumeUpEvent() {
		if (state == ButtonState.E_BTNSTATE_UP)
		{
			reset();
			if (game.buttonEventRunning == true) {
				game.buttonEventRunning = false;
			}	

			return true;
		}
		return false;
	}

	/**
	 * Rebuilds state, image indices, eventThreshold and bounds from data, and always returns true.
	 */
	public final boolean recalculateBounds() {
		float x = 0, y = 0;
		Vector3 scale;
		Sprite img = null;   
		 
		// The button takes its state from data.state, replacing whatever state it had.
		state = data.state; 
		int image = data.indices[0];
		
		// Every index starts as indices[0], which overwrites any earlier setDisabledImageIndex.
		// 2IMAGE buttons and sliders then use the next image for indices[1], so indices[0] = 7
		// gives 7, 8 and 7.
		for (int i = 0; i < data.indices.length; ++i) {
			data.indices[i] = image;
		} 
		
		if (data.event == ButtonEvent.E_BTNEVENT_2IMAGE || data.event == ButtonEvent.E_BTNEVENT_TOUCH_W_MOVE) {
			data.indices[0] = image;
			data.indices[1] = image + 1;
			data.indices[2] = image;
		}
		
		// Sets the EVENT length per event type; for a slider, 7 is also how long DOWN may be held
		// before it runs on its own.
		if (data.event == ButtonEvent.E_BTNEVENT_2IMAGE || data.event == ButtonEvent.E_BTNEVENT_MOVE) {
			eventThreshold = 0.1f; 
		} else if (data.event == ButtonEvent.E_BTNEVENT_TOUCH_W_MOVE) {
			eventThreshold = 7f; 
		} 
		else if (data.event == ButtonEvent.E_BTNEVENT_TOUCH_MOVE) {
			eventThreshold = 0.2f; 
		} else if (data.event == ButtonEvent.E_BTNEVENT_SWING) {
			eventThreshold = 1f; 
		} 
		else
			eventThreshold = defaultEventThreshold;
		
		if (data.type == ButtonType.E_BTNTYPE_IMAGE) { 
			x = data.translation.x; 
			y = data.translation.y; 
			scale = data.scale;   
			
			int im = data.indices[0];  
			img = null; 
			if (im != -1) {
				img = game.gameController.images[im];
			}    	    		
	    	if (img != null) {	 		 
				if (data.width == 0) { 
					data.width = img.getWidth();	 
				}     	    		
				if (data.height == 0) { 
					data.height = img.getHeight();	 
				}     	    		
			} 
			data.bounds.left = x - data.width / 2.0f * scale.x;
			data.bounds.right = x + data.width / 2.0f * scale.x;
			data.bounds.top = y + data.height / 2.0f * scale.y;
			data.bounds.bottom = y - data.height / 2.0f * scale.y;
		} else if (data.type == ButtonType.E_BTNTYPE_TEXT) {
			x = data.translation.x;
			y = data.translation.y;
			scale = data.scale;   
			
			int im = data.indices[0]; 
			img = null; 
			int length = data.text.length();

			if (im != -1) {
				img = game.gameController.images[im];
			}    	    		 
			// With empty text the existing bounds values act as margins around x and y, so left 10
			// with x 50 gives a left bound of 40.
			if (length == 0) { 
				data.bounds.left = x - data.bounds.left;
				data.bounds.right = x + data.bounds.right;
				data.bounds.top = y + data.bounds.top;
				data.bounds.bottom = y - data.bounds.bottom;
			} else {    	    		
		    	if (img != null) {	 		 
					if (data.width == 0) { 
						data.width = img.getWidth();	 
		    		}     	    		
					if (data.height == 0) {
						data.height = img.getHeight();	 
		    		}     	    		 
		    	} 
				data.bounds.left = x - data.width * scale.x;
				// The text box starts one width left of x, adds width/1.5 for each extra character
				// and one closing width. For width 30, scale 1 and 4 characters at x 0, right =
				// 20 × 3 + 30 = 90 and left = -30.
				data.bounds.right = x + data.width / 1.5f * scale.x * (length - 1) + data.width * scale.x;
				// A text box reaches a full height above and below y, twice the half-height used
				// for image buttons.
				data.bounds.top = y + data.height * scale.y;
				data.bounds.bottom = y - data.height * scale.y;
			}
		}
		return true;
	}
}
