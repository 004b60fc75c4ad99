/*
 * Holds a 4 by 4 grid of tiles, where null marks an empty cell, plus two copies used to keep the
 * board from before a move. takeSnapshot copies the live grid into originalState, and a later
 * commitSnapshot copies that into savedTiles, so the pair must run in that order. Both copies are
 * new tiles that carry only position and value. The lookup methods return null for cells off the
 * grid instead of throwing.
 */
package com.dorrovik.win2018.g;

import java.lang.reflect.Array;
import java.util.ArrayList;

public final class Board
{
	public final Tile[][] savedTiles;

	public final Tile[][] tiles;

	public Board(int rows, int cols)
	{
		// All three grids are 4 by 4 whatever rows and cols are passed, and every loop and bounds
		// check takes its size from tiles.
		this.tiles = ((Tile[][]) Array.newInstance(Tile.class, new int[]{4, 4}));
		this.savedTiles = ((Tile[][]) Array.newInstance(Tile.class, new int[]{4, 4}));
		clear();
		clearSavedTiles();
	}

	public final Position randomEmptyCell()
	{
		ArrayList<Position> cells = emptyCells();
		Position position = null;
		// floor(random * size) gives an index from 0 to size - 1, so with 3 empty cells and random
		// 0.7 it picks index 2; a full grid returns null.
		if ((cells.size() > 0))
			position = cells.get((int) Math.floor(Math.random() * cells.size()));
		return position;
	}

	private ArrayList<Position> emptyCells()
	{
		ArrayList<Position> cells = new ArrayList<>();
		for (int i = 0; i < this.tiles.length; i++)
		{
			for (int j = 0; j < this.tiles[0].length; j++)
			{
				if (this.tiles[i][j] == null)
					cells.add(new Position(i, j));
			}
		}
		return cells;
	}

	public final boolean hasEmptyCell()
	{
		return emptyCells().size() > 0;
	}

	public final boolean isOccupied(Position cell)
	{
		return getTile(cell) != null;
	}

	public final Tile getTile(Position cell)
	{
		Tile tile = null;
		if ((cell != null) && (isInBounds(cell)))
			tile = this.tiles[cell.getRow()][cell.getCol()];
		return tile;
	}

	public final Tile getTileAt(int row, int col)
	{
		Tile tile = null;
		boolean inBounds = false;
		if ((row >= 0) && (row < this.tiles.length) && (col >= 0) && (col < this.tiles[0].length))
			inBounds = true;
		if (inBounds)
			tile = this.tiles[row][col];
		return tile;
	}

	public final boolean isInBounds(Position cell)
	{
		return (cell.getRow() >= 0) && (cell.getRow() < this.tiles.length) && (cell.getCol() >= 0) && (cell.getCol() < this.tiles[0].length);
	}

	public final void placeTile(Tile tile)
	{
		// Writes at the tile's own row and column with no bounds check, replacing any tile already
		// there.
		this.tiles[tile.getRow()][tile.getCol()] = tile;
	}

	public final void commitSnapshot()
	{
		for (int i = 0; i < this.originalState.length; i++)
		{
			for (int j = 0; j < this.originalState[0].length; j++)
			{
				if (this.originalState[i][j] == null)
					this.savedTiles[i][j] = null;
				else
					this.savedTiles[i][j] = new Tile(i, j, this.originalState[i][j].getValue());
			}
		}
	}

	public final void takeSnapshot()
	{
		for (int i = 0; i < this.tiles.length; i++)
		{
			for (int j = 0; j < this.tiles[0].length; j++)
			{
				if (this.tiles[i][j] == null)
					this.originalState[i][j] = null;
				else
					this.originalState[i][j] = new Tile(i, j, this.tiles[i][j].getValue());
			}
		}
	}

	public final void clear()
	{
		for (int i = 0; i < this.tiles.length; i++)
		{
			for (int j = 0; j < this.tiles[0].length; j++)
				this.tiles[i][j] = null;
		}
	}

	private void clearSavedTiles()
	{
		for (int i = 0; i < this.tiles.length; i++)
		{
			for (int j = 0; j < this.tiles[0].length; j++)
				this.savedTiles[i][j] = null;
		}
	}

	private final Tile[][] originalState = ((Tile[][]) Array.newInstance(Tile.class, new int[]{4, 4}));

}
