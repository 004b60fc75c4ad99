/*
 * A board tile that carries an unchangeable value and a position inherited from Position. moveTo
 * changes only the position, and mergedFrom lets the drawing code show the two halves of a merge.
 */
package com.dorrovik.win2018.g;

/**
 * A numbered tile on the board. mergedFrom holds the two tiles a merge in the current move made it
 * from, and is null otherwise.
 */
public final class Tile
		extends Position
{
	private final int value;

	private Tile[] mergedFrom = null;

	public Tile(int row, int col, int value)
	{
		super(row, col);
		this.value = value;
	}

	public Tile(Position cell, int value)
	{
		this(cell.getRow(), cell.getCol(), value);
	}

	public final int getValue()
	{
		return this.value;
	}

	public final Tile[] getMergedFrom()
	{
		return this.mergedFrom;
	}

	public final void setMergedFrom(Tile[] tiles)
	{
		this.mergedFrom = tiles;
	}

	public final void moveTo(Position cell)
	{
		setRow(cell.getRow());
		setCol(cell.getCol());
	}
}
