package com.dorrovik.win2018.g;

/**
 * A mutable grid cell: a row and a column.
 */
public class Position
{
	private int row;

	private int col;

	public Position(int row, int col)
	{
		this.row = row;
		this.col = col;
	}

	public final int getRow()
	{
		return this.row;
	}

	final void setRow(int row)
	{
		this.row = row;
	}

	public final int getCol()
	{
		return this.col;
	}

	final void setCol(int col)
	{
		this.col = col;
	}
}
