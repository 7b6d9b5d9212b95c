/*
 * Runs the lobby screen, which also supplies the backdrop and coin row for the shop and more
 * states: a strip of four promotion slots scrolled in pages, two scroll arrows and the player's
 * coin count. initSlots creates the buttons and the shared DragController. update eases that
 * controller's offset, scale and alpha each frame and commits targetPage to currentPage once it
 * settles. draw places each slot at its page offset minus the scroll offset and enables only the
 * slots and arrows the current page allows. handleClick moves targetPage or opens a slot's
 * package, and loadSaveData and loadOptions copy account values into fields.
 */
package com.priredex.baccarat.screen;

import com.priredex.baccarat.ButtonEvent;
import com.priredex.baccarat.GD;
import com.priredex.baccarat.PlayState;
import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.assets.ImageId;
import com.priredex.baccarat.game.DragController;
import com.priredex.render.util.FontStyle;
import com.priredex.render.util.Graphics;
import com.priredex.render.util.NumberFont;
import com.priredex.render.util.TextAlign;


import javax.microedition.khronos.opengles.GL11;

public final class LobbyScreen
{
	GD game = null;
	NumberFont  numberRenderer = null;
	/**
	 * Copied from account.money by loadSaveData and drawn by draw. addCoins does not touch it, so
	 * the shown count changes only on the next loadSaveData.
	 */
	int coins;
	int level;
	int bonus;
	int savedSlot = 0;
	public String playerName = "";
	public  boolean optionA = false;
	boolean optionB = false;
	boolean optionC = false;
	/**
	 * True when the slot's promoted package is installed; handleClick then launches it instead of
	 * opening its store listing.
	 */
	boolean[] slotReady = null;
	/**
	 * Scroll state shared by update, draw and handleClick; created once in initSlots and reset on
	 * each later call.
	 */
	public  DragController scroller = null;
	/**
	 * Page settled on after scrolling. handleClick keeps targetPage within 0 to 1, and update
	 * copies it here once the scroll stops on that page.
	 */
	public  int currentPage = 0;
	public  int targetPage = 0;

	public LobbyScreen(GD baccaratApplication)
	{
		game = baccaratApplication;
		numberRenderer = new NumberFont(game);
		slotReady = new boolean[4];
	}

	/**
	 * Must run before update, draw and the touch handlers, which all dereference scroller, and it
	 * is null until this runs.
	 */
	public final void initSlots()
	{								   
		int slotImage;
		for (int slot = 0; slot < 4; ++slot)
		{
			// Slot k uses image IMG_ICON_VSLOT1 + k and button E_BTNOBJ_LOBBY_VSLOT1 + k, so both
			// id sets must stay four consecutive values.
			slotImage = ImageId.IMG_ICON_VSLOT1.getId() + slot;									
			game.gameController.setupBounceButton(ButtonId.E_BTNOBJ_LOBBY_VSLOT1.getId() + slot,	slotImage, ButtonEvent.E_BTNEVENT_MOVE);
			// A missing package only dims its slot to half alpha; the button stays usable and
			// leads to the store listing.
			if (game.mainActivity.isPackageInstalled(game.promotedPackages[slot]))
				slotReady[slot] = true;
			else
				game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_VSLOT1.getId() + slot].setAlpha(0.5f);
			// All four slots share one base position; draw spreads them apart through offsetX.
			game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_VSLOT1.getId() + slot].setPosition(-248.0f, 196.5f);
			game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_VSLOT1.getId() + slot].setDisabledColor(1.0f, 1.0f, 1.0f, 0.25f);									
		}
		
		game.gameController.setupButton(ButtonId.E_BTNOBJ_ICON_SCROLL_LEFT.getId(), ImageId.IMG_ICON_SCROLL_LEFT.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		game.gameController.setupButton(ButtonId.E_BTNOBJ_ICON_SCROLL_RIGHT.getId(), ImageId.IMG_ICON_SCROLL_RIGHT.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		game.gameController.buttons[ButtonId.E_BTNOBJ_ICON_SCROLL_LEFT.getId()].setAlpha(1.0f);
		game.gameController.buttons[ButtonId.E_BTNOBJ_ICON_SCROLL_RIGHT.getId()].setAlpha(1.0f);
		game.gameController.buttons[ButtonId.E_BTNOBJ_ICON_SCROLL_LEFT.getId()].setDisabledColor(0.5f, 0.5f, 0.5f, 1.0f);
		game.gameController.buttons[ButtonId.E_BTNOBJ_ICON_SCROLL_RIGHT.getId()].setDisabledColor(0.5f, 0.5f, 0.5f, 1.0f);	
		// Both arrows start disabled; draw re-enables one of them each frame from currentPage.
		game.gameController.buttons[ButtonId.E_BTNOBJ_ICON_SCROLL_LEFT.getId()].enabled = false;
		game.gameController.buttons[ButtonId.E_BTNOBJ_ICON_SCROLL_RIGHT.getId()].enabled = false;
		numberRenderer.setupFromTable(ImageId.IMG_LOBBY_NUMBER.getId(), 1.04375f, TextAlign.DT_CENTER.getValue()|TextAlign.DT_TOP.getValue(), FontStyle.E_MYFONT_COMMA);
		numberRenderer.setCommaOffset(0.0f, -1.0f);						  
		if (scroller == null)
			scroller = new DragController(game);
		scroller.reset();
		currentPage = 0;
		targetPage = 0;
	}

	/**
	 * Eases the scroller toward its targets at a rate scaled by elapsed. For example, with
	 * moveSpeed 700, direction.x of 1 and elapsed 0.016, the offset advances 11.2 units per call,
	 * so a spacing of 155 takes about 14 calls.
	 */
	public final void update(float elapsed)
	{
		DragController drag = scroller;
		if (drag.moving)
		{
			// Move the scroll offset toward its target, clamping at the target
			if (drag.position.x != drag.targetPosition.x)
			{
				// The vertical axis also uses moveSpeed. If direction points away from the target,
				// the clamp snaps straight to the target.
				drag.position.x += drag.direction.x * elapsed * drag.moveSpeed;
				if (drag.direction.x < 0.0f)
				{
					if (drag.position.x < drag.targetPosition.x)
						drag.position.x = drag.targetPosition.x;
				}
				else
				if (drag.position.x > drag.targetPosition.x)
					drag.position.x = drag.targetPosition.x;
			}
			if (drag.position.y != drag.targetPosition.y)
			{
				drag.position.y += drag.direction.y * elapsed * drag.moveSpeed;
				if (drag.direction.y < 0.0f)
				{
					if (drag.position.y < drag.targetPosition.y)
						drag.position.y = drag.targetPosition.y;
				}
				else
				if (drag.position.y > drag.targetPosition.y)
					drag.position.y = drag.targetPosition.y;
			}
			// Once in place, animate the scale toward its target
			if (drag.position.x == drag.targetPosition.x && drag.position.y == drag.targetPosition.y && drag.scale.x != drag.targetScale.x)
			{
				// The sign of scaleOffset.x, not a comparison with targetScale, picks whether the
				// scale grows or shrinks, and the clamp below stops it at the target.
				if (drag.scaleOffset.x < 0.0f)
				{
					drag.scale.x += -drag.scaleSpeed * elapsed;
					drag.scale.y += -drag.scaleSpeed * elapsed;
				}
				else
				{
					drag.scale.x += drag.scaleSpeed * elapsed;
					drag.scale.y += drag.scaleSpeed * elapsed;
				}
				if (drag.scaleOffset.x < 0.0f)
				{
					if (drag.scale.x < drag.targetScale.x)
					{
						drag.scale.x = drag.targetScale.x;
						drag.scale.y = drag.targetScale.y;
					}
				}
				else
				if (drag.scale.x > drag.targetScale.x)
				{
					drag.scale.x = drag.targetScale.x;
					drag.scale.y = drag.targetScale.y;
				}
			}
			// moving is cleared only when both offsets and scale.x all equal their targets
			// exactly.
			if (drag.position.x == drag.targetPosition.x && drag.position.y == drag.targetPosition.y && drag.scale.x == drag.targetScale.x)
				drag.moving = false;
		}
		// Fade the alpha toward its target
		if (drag.alpha != drag.targetAlpha)
		{
			// Alpha moves by fadeSpeed * elapsed toward targetAlpha from either side and is
			// clamped so it never overshoots.
			if (drag.targetAlpha - drag.alpha > 0.0f)
			{
				drag.alpha += drag.fadeSpeed * elapsed;
				if (drag.alpha > drag.targetAlpha)
					drag.alpha = drag.targetAlpha;
			}
			else
			{
				drag.alpha -= drag.fadeSpeed * elapsed;
				if (drag.alpha < drag.targetAlpha)
					drag.alpha = drag.targetAlpha;
			}
		}
		// Only the colour copy is clamped to the 0 to 1 range; drag.alpha keeps its own value.
		drag.color.alpha = drag.alpha;
		if (drag.color.alpha > 1.0f)
			drag.color.alpha = 1.0f;
		else
		if (drag.color.alpha < 0.0f)
			drag.color.alpha = 0.0f;
		// The +1 absorbs float error just below a page boundary. With a slot spacing of 155, an
		// offset of 154.5 gives 155.5 / 155, so page 1.
		if (!scroller.moving && targetPage == (int)((scroller.position.x + 1.0f) / game.slotSpacing.x))
			currentPage = targetPage;
	}

	public final void addCoins(int coins)
	{
		game.account.money += coins;
	}

	/**
	 * Ignored while webLoaded is set or in the shop or bet-type states. Slot buttons receive
	 * touches only while the strip is not scrolling.
	 */
	public final void handleTouch(Graphics event, float x, float y)
	{
		if (!game.webLoaded && game.gameController.playController.getCurrentState() != PlayState.E_PLAY_SHOP && game.gameController.playController.getCurrentState() != PlayState.E_PLAY_BETTYPE)
		{
			game.gameController.buttons[ButtonId.E_BTNOBJ_ICON_SCROLL_LEFT.getId()].handleTouch(event, x, y);
			game.gameController.buttons[ButtonId.E_BTNOBJ_ICON_SCROLL_RIGHT.getId()].handleTouch(event, x, y);
			if (!scroller.moving)
			{
				for (int page = 0; page < 4; ++page)
					game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_VSLOT1.getId() + page].handleTouch(event, x, y);		
			}
		}
	}

	public final void draw(GL11 gl)
	{
		// The background follows the play state. The number row sits at y 195 in the shop and at y
		// 116 otherwise, with the coin count first and two literal zeros beside it.
		PlayState state = game.gameController.playController.getCurrentState();
		if (state == PlayState.E_PLAY_SHOP)
			game.gameController.drawImage(gl, ImageId.IMG_SHOP_BG.getId());
		else
		if (state == PlayState.E_PLAY_MORE)
			game.gameController.drawImage(gl, ImageId.IMG_MORE_BG.getId());
		else
			game.gameController.drawImage(gl, ImageId.IMG_LOBBY_BG.getId());
		if (state == PlayState.E_PLAY_SHOP)
		{
			numberRenderer.drawAt(gl, coins , 129.0f, 195.0f);
			numberRenderer.drawAt(gl, 0, 241.0f, 195.0f);
			numberRenderer.drawAt(gl, 0, 335.0f, 195.0f);
		}
		else
		{
			numberRenderer.drawAt(gl, coins, 129.0f, 116.0f);
			numberRenderer.drawAt(gl, 0, 241.0f, 116.0f);
			numberRenderer.drawAt(gl, 0, 335.0f, 116.0f);
		}
		if (state != PlayState.E_PLAY_SHOP)
		{
			for (int page = 0; page < 4; ++page)
			{
				int slot = ButtonId.E_BTNOBJ_LOBBY_VSLOT1.getId() + page;
				// Example: with a slot spacing of 155 and an offset of 155, slot 1 is drawn at 0 and
				// slot 0 at -155.
				game.gameController.buttons[slot].offsetX = page * game.slotSpacing.x - scroller.position.x;
				game.gameController.buttons[slot].draw(gl);
			}

			if (!scroller.moving)
			{
				// Only the slots visible on the current page accept input
				for (int page1 = 0; page1 < 4; ++page1)
				{
					int slot1 = ButtonId.E_BTNOBJ_LOBBY_VSLOT1.getId() + page1;
					// A slot is enabled only when its index is from currentPage to currentPage +
					// 2. With currentPage 0, slots 0 to 2 are enabled and slot 3 is not; with
					// currentPage 1, slot 0 is disabled.
					if (currentPage - 1 >= page1 || page1 >= currentPage + 3)
					{
						game.gameController.buttons[slot1].setEnabled(false);
					}
					else
					{
						game.gameController.buttons[slot1].setEnabled(true);
					}
				}
			}
			else
				for (int page2 = 0; page2 < 4; ++page2)
					game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_VSLOT1.getId() + page2].setEnabled(false);
			// Only pages 0 and 1 exist. Left works only from page 1 and right only from page 0,
			// matching the clamp in handleClick.
			if (currentPage > 0)
				game.gameController.buttons[ButtonId.E_BTNOBJ_ICON_SCROLL_LEFT.getId()].setEnabled(true);
			else
				game.gameController.buttons[ButtonId.E_BTNOBJ_ICON_SCROLL_LEFT.getId()].setEnabled(false);
			game.gameController.buttons[ButtonId.E_BTNOBJ_ICON_SCROLL_LEFT.getId()].draw(gl);
			if (currentPage <= 0)
				game.gameController.buttons[ButtonId.E_BTNOBJ_ICON_SCROLL_RIGHT.getId()].setEnabled(true);
			else
				game.gameController.buttons[ButtonId.E_BTNOBJ_ICON_SCROLL_RIGHT.getId()].setEnabled(false);
			game.gameController.buttons[ButtonId.E_BTNOBJ_ICON_SCROLL_RIGHT.getId()].draw(gl);
		}
	}

	/**
	 * Acts only when no web view is loaded, no join reply is pending (unless in debug mode) and
	 * the state is neither shop nor bet-type. Left is checked first, then right, then the slots,
	 * and only one of them acts per call.
	 */
	public final void handleClick()
	{
		if (!game.webLoaded && (GD.debugMode || !game.awaitingReply) && game.gameController.playController.getCurrentState() != PlayState.E_PLAY_SHOP && game.gameController.playController.getCurrentState() != PlayState.E_PLAY_BETTYPE)
		{
			if (game.gameController.buttons[ButtonId.E_BTNOBJ_ICON_SCROLL_LEFT.getId()].consumeUpEvent())
			{
				if (currentPage > 0)
				{
					targetPage--;
					if (targetPage < 0)
						targetPage = 0;
					// The x target is the page's slot offset, for example 155 for page 1 with a
					// spacing of 155, and the y target is slotSpacing.y.
					scroller.moveTo(targetPage * game.slotSpacing.x, game.slotSpacing.y);
					// Set after moveTo so that update moves at this speed.
					scroller.moveSpeed = 700.0f;
				}
			}
			else
			if (game.gameController.buttons[ButtonId.E_BTNOBJ_ICON_SCROLL_RIGHT.getId()].consumeUpEvent())
			{
				if (currentPage <= 0)
				{
					targetPage++;
					if (targetPage > 1)
						targetPage = 1;
					scroller.moveTo(targetPage * game.slotSpacing.x, game.slotSpacing.y);
					scroller.moveSpeed = 700.0f;
				}
			}
			else
			if (!scroller.moving)
			{
				for (int slot = 0; slot < 4; ++slot)
					if (game.gameController.buttons[ButtonId.E_BTNOBJ_LOBBY_VSLOT1.getId() + slot].consumeUpEvent())
					{
						// Installed packages are launched. Others open a market URI for that
						// package, and the break leaves later slots' up events unconsumed.
						if (slotReady[slot])
							game.mainActivity.launchPackage(game.promotedPackages[slot]);
						else
						game.mainActivity.openUrl("market://details?id=" + game.promotedPackages[slot]);
						break;
					}
			}
		}
	}

	/**
	 * The result depends on Math.random, which lies in [0, 1); after truncation the random part of
	 * bonus is 0 to 29, so level 3 gives a bonus from 30 to 59.
	 */
	public final void loadSaveData()
	{
		savedSlot = game.account.levels[5];
		playerName = game.textEncoder.decode(game.account.loginId);
		coins = game.account.money;
		level = game.account.levels[6];
		bonus = level * 10 + (int)(Math.random() * 30.0);					
	}

	/**
	 * Each option is true when its account value at indexes 0 to 2 is nonzero.
	 */
	public final void loadOptions()
	{
		if (game.account.levels[0] == 0) optionA = false; else optionA = true;
		if (game.account.levels[1] == 0) optionB = false; else optionB = true;
		if (game.account.levels[2] == 0) optionC = false; else optionC = true;	
	}
}
