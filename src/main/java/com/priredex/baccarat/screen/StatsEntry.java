/*
 * Holds one round's result code plus the grid row and column the stats panel draws it at;
 * setResult clears a reused entry's old position.
 */
package com.priredex.baccarat.screen;

public final class StatsEntry
{
	public int result;
	public int row;
	public int column;

	public StatsEntry()
	{
		this.result = 0;
		this.row = 0;
		this.column = 0;
	}

	public final void setResult(final int result)
	{
		this.result = result;
		this.column = 0;
		this.row = 0;
	}
}
