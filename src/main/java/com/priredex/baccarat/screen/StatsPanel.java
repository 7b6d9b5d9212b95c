/*
 * Keeps up to 100 baccarat round results in a ring buffer, lays them out as a bead-road grid,
 * draws that grid and saves it in shared preferences. ensureHistory must create the buffer before
 * initialize, addResult or loadStats runs, since each of them uses it. addResult and loadStats
 * push reused StatsEntry objects and then call recalculateColumns, which sets every entry's row
 * and column; draw only reads those positions. Back and Clear presses reach the buttons through
 * handleTouch and are acted on in handleClick.
 */
package com.priredex.baccarat.screen;

import android.content.Context;
import android.content.SharedPreferences;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.ButtonEvent;
import com.priredex.baccarat.PlayState;
import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.assets.ImageId;
import com.priredex.baccarat.game.GameResult;
import com.priredex.render.graphics.Sprite;
import com.priredex.render.util.Graphics;
import com.priredex.render.util.RingBuffer;

import javax.microedition.khronos.opengles.GL11;

public final class StatsPanel
{
	private GD game = null;
	/**
	 * Ring of StatsEntry objects with the oldest at the read index; null until ensureHistory runs.
	 */
	public RingBuffer history = null;
	/**
	 * Grid column of the newest result after scrolling, where draw puts the selection mask; no
	 * more than maxColumns - 1 once recalculateColumns has run.
	 */
	public int currentColumn = 0;
	int maxColumns = 16;
	int maxRows = 8;
	/**
	 * Screen position of grid column 0, row 0 (the header row); columnWidth and rowHeight step
	 * right and down from it.
	 */
	float originX = -354.0f;
	float originY = 177.5f;
	float columnWidth = 47.06f;
	float rowHeight = 42.75f;

	public StatsPanel(final GD baccaratApplication)
	{
		this.game = baccaratApplication;
	}

	private void clearHistory()
	{
		this.currentColumn = 0;
		this.history.reset();
	}

	// Even columns hold banker wins and odd columns player wins; ties and repeated wins stack in the current column.
	private void recalculateColumns()
	{
		// Walks entries oldest to newest. The first entry opens column 1 if it is a player win and
		// column 0 otherwise, so a leading tie sits in the banker column. A result that differs
		// from both the previous result and the column's own result starts the next column;
		// otherwise it goes one row lower. For B, T, B, P the cells (column, row) are (0,1),
		// (0,2), (0,3), (1,1).
		int readIndex = this.history.getReadIndex();
		int previousResult = GameResult.E_RESULT_NULL.getValue();
		int columnResult = GameResult.E_RESULT_BANKER_WIN.getValue();
		int row = 0;
		int column = 0;
		int i = 0;
		while (i < this.history.getSize())
		{
			final StatsEntry statsEntry = (StatsEntry) this.history.items[(readIndex + i) % this.history.getSize()];
			final int result = statsEntry.result;
			if (previousResult == GameResult.E_RESULT_NULL.getValue())
			{
				if (result == GameResult.E_RESULT_PLAYER_WIN.getValue())
				{
					++column;
					columnResult = GameResult.E_RESULT_PLAYER_WIN.getValue();
				}
				row = 0;
			}
			else if (previousResult == result || result == GameResult.E_RESULT_TIE.getValue())
			{
				++row;
			}
			else if (columnResult == result)
			{
				++row;
			}
			else
			{
				++column;
				columnResult = result;
				row = 0;
			}
			statsEntry.column = column;
			// Stored rows start at 1 because row 0 holds the B/P header labels drawn at originY.
			statsEntry.row = row + 1;
			++i;
			previousResult = result;
		}
		// Shift two columns at a time so the banker/player column parity is kept.
		for (this.currentColumn = column; this.currentColumn > this.maxColumns - 1; this.currentColumn -= 2)
		{
			// Each pass moves every entry left by two; entries pushed below column 0 stay in the
			// buffer but draw skips them. A newest column of 17 needs one pass and ends at 15.
			for (int j = 0; j < this.history.getSize(); ++j)
			{
				((StatsEntry) this.history.items[(readIndex + j) % this.history.getSize()]).column -= 2;
			}
		}
	}

	public final void initialize()
	{
		// Registers the two stats buttons, then empties the history, so ensureHistory must already
		// have run.
		this.game.gameController.setupButton(ButtonId.E_BTNOBJ_STATS_BACK.getId(), ImageId.IMG_STATS_BACK_BUTTON.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		this.game.gameController.setupButton(ButtonId.E_BTNOBJ_STATS_CLEAR.getId(), ImageId.IMG_STATS_CLEAR_BUTTON.getId(), ButtonEvent.E_BTNEVENT_2IMAGE);
		this.clearHistory();
	}

	public final void handleTouch(final Graphics event, final float x, final float y)
	{
		this.game.gameController.buttons[ButtonId.E_BTNOBJ_STATS_BACK.getId()].handleTouch(event, x, y);
		this.game.gameController.buttons[ButtonId.E_BTNOBJ_STATS_CLEAR.getId()].handleTouch(event, x, y);
	}

	public final void addResult(final GameResult gameResult)
	{
		if (gameResult == GameResult.E_RESULT_NULL)
		{
			return;
		}
		// Drops the oldest results until there is room, so the history holds at most 100 entries.
		while (this.history.getSize() >= 100)
		{
			this.history.pop();
		}
		// Reuses the object already in the write slot, if any, so a full buffer recycles entries
		// instead of allocating; setResult then clears its old grid position.
		StatsEntry entry = (StatsEntry) this.history.items[this.history.getWriteIndex()];
		if (entry == null)
		{
			entry = new StatsEntry();
		}
		entry.setResult(gameResult.getValue());
		this.history.push(entry);
		this.recalculateColumns();
	}

	public final void draw(final GL11 gl11)
	{
		final int startColumn = 0;
		final int readIndex = this.history.getReadIndex();
		this.game.gameController.drawImage(gl11, ImageId.IMG_STATS_BACKGROUND.getId());
		for (int i = 0; i < this.history.getSize(); ++i)
		{
			final StatsEntry statsEntry = (StatsEntry) this.history.items[(readIndex + i) % this.history.getSize()];
			// Entries scrolled to a negative column are kept but not drawn.
			if (statsEntry.column >= 0)
			{
				int imageId;
				if (statsEntry.result == GameResult.E_RESULT_TIE.getValue())
				{
					imageId = ImageId.IMG_STATS_TIE_SLASH.getId();
				}
				else if (statsEntry.result == GameResult.E_RESULT_BANKER_WIN.getValue())
				{
					imageId = ImageId.IMG_STATS_BANKER_ROUND.getId();
				}
				else
				{
					// A result other than tie, banker win or player win gets no image.
					if (statsEntry.result != GameResult.E_RESULT_PLAYER_WIN.getValue())
					{
						continue;
					}
					imageId = ImageId.IMG_STATS_PLAYER_ROUND.getId();
				}
				final Sprite sprite = this.game.gameController.images[imageId];
				// For column 2, row 1: x = -354 + 2 × 47.06 = -259.88 and y = 177.5 - 42.75 =
				// 134.75.
				sprite.position.x = this.originX + statsEntry.column * this.columnWidth;
				sprite.position.y = this.originY - statsEntry.row * this.rowHeight;
				this.game.gameController.drawImage(gl11, imageId);
			}
		}
		final int id = ImageId.IMG_STATS_MASK_SELECTION.getId();
		final Sprite maskSprite = this.game.gameController.images[id];
		// The mask marks the newest column in the header row.
		maskSprite.position.x = this.originX + this.currentColumn * this.columnWidth;
		maskSprite.position.y = this.originY;
		this.game.gameController.drawImage(gl11, id);
		int id2;
		// Column headers alternate banker and player labels.
		for (int j = startColumn; j < this.maxColumns; ++j, this.game.gameController.drawImage(gl11, id2))
		{
			if (j % 2 == 0)
			{
				id2 = ImageId.IMG_STATS_B.getId();
			}
			else
			{
				id2 = ImageId.IMG_STATS_P.getId();
			}
			final Sprite labelSprite = this.game.gameController.images[id2];
			labelSprite.position.x = this.originX + j * this.columnWidth;
			labelSprite.position.y = this.originY;
		}
		this.game.gameController.buttons[ButtonId.E_BTNOBJ_STATS_BACK.getId()].draw(gl11);
		this.game.gameController.buttons[ButtonId.E_BTNOBJ_STATS_CLEAR.getId()].draw(gl11);
	}

	public final void ensureHistory()
	{
		if (this.history == null)
		{
			// Capacity 100 matches the limit kept by addResult and loadStats.
			this.history = new RingBuffer(this.game, new StatsEntry[100], 100);
		}
	}

	public final void handleClick()
	{
		// Back returns to the play screen. Clear empties the history and saves it, so
		// the cleared history is what loadStats restores.
		if (this.game.gameController.buttons[ButtonId.E_BTNOBJ_STATS_BACK.getId()].consumeUpEvent())
		{
			this.goToPlay();
		}
		else if (this.game.gameController.buttons[ButtonId.E_BTNOBJ_STATS_CLEAR.getId()].consumeUpEvent())
		{
			// Because of the else-if, Clear is handled only on a call where Back has no up event.
			this.clearHistory();
			this.saveStats();
		}
	}

	public final void goToPlay()
	{
		this.game.gameController.playController.setState(PlayState.E_PLAY_PLAYING);
	}

	public final void saveStats()
	{
		final SharedPreferences.Editor edit = this.game.mainActivity.getSharedPreferences("G.DF_STATS_INFO_FILE", Context.MODE_PRIVATE).edit();
		// Results are written oldest first under StatsResult0 onward, so loadStats pushes them
		// back in the same order. The modulo by size is never reached on an empty history because
		// the loop does not run.
		final int size = this.history.getSize();
		edit.putInt("StatsSize", size);
		final int readIndex = this.history.getReadIndex();
		for (int i = 0; i < size; ++i)
		{
			edit.putInt("StatsResult" + i, ((StatsEntry) this.history.items[(readIndex + i) % size]).result);
		}
		edit.commit();
	}

	public final void loadStats()
	{
		// Starting from an empty buffer makes loading replace the in-memory history rather than
		// add to it.
		this.clearHistory();
		final SharedPreferences sharedPreferences = this.game.mainActivity.getSharedPreferences("G.DF_STATS_INFO_FILE", Context.MODE_PRIVATE);
		final int savedSize = sharedPreferences.getInt("StatsSize", 0);
		if (savedSize > 0)
		{
			for (int i = 0; i < savedSize; ++i)
			{
				final int savedResult = sharedPreferences.getInt("StatsResult" + i, 0);
				// Saved null results are skipped, so they take no grid cell.
				if (savedResult != GameResult.E_RESULT_NULL.getValue())
				{
					// Same 100-entry cap and entry reuse as addResult, keeping the newest results
					// if more were saved.
					while (this.history.getSize() >= 100)
					{
						this.history.pop();
					}
					StatsEntry entry = (StatsEntry) this.history.items[this.history.getWriteIndex()];
					if (entry == null)
					{
						entry = new StatsEntry();
					}
					entry.setResult(savedResult);
					this.history.push(entry);
				}
			}
			// Layout runs once after all entries are loaded; with a saved size of 0 it is skipped
			// and currentColumn stays 0 from clearHistory.
			this.recalculateColumns();
		}
	}
}
