/*
 * Runs the sliding-tile game: move slides and merges tiles, scores merges, adds a random tile and
 * checks for a win or loss, and newGame restarts play. Each move first copies board, score and
 * state into a scratch snapshot, which commitMove promotes to savedTiles, previousScore and
 * previousState only when some tile shifted. state is 0 while playing, -1 when lost, odd when won,
 * and 2 after keepPlaying, which raises the winning tile from 2048 to goal.
 */
package com.dorrovik.win2018.g;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Game
{
	private static int goal;

	private final Context context;

	private long savedScore = 0L;

	private int savedState = 0;

	public final boolean isLost()
	{
		return this.state == -1;
	}

	public final boolean isPlaying()
	{
		return (!isWon()) && (!isLost());
	}


	private final GameView view;

	public final boolean isGoalActive()
	{
		return (this.state != 2) && (this.state != 3);
	}

	public Board board = null;

	public int state = 0;

	public int previousState = 0;

	public long bestScore = 0L;

	public long score = 0L;

	public ParticleSystem particles;

	public Game(Context context, GameView view)
	{
		this.context = context;
		this.view = view;
		goal = ((int) Math.pow(2.0D, 20.0D));
	}

	public final void newGame()
	{
		int i;
		if (this.board == null)
		{
			this.board = new Board(4, 4);
		}
		else
		{
			// Saves the finished board, score and state and sets canUndo before the grid is wiped.
			takeSnapshot();
			commitMove();
			this.board.clear();
		}
		this.particles = new ParticleSystem(4, 4);
		// The stored record, or -1 if none, replaces the in-memory best, so the check below stores
		// the last game's score when it ties or beats it.
		this.bestScore = PreferenceManager.getDefaultSharedPreferences(this.context).getLong("high score", -1L);
		if (this.score >= this.bestScore)
		{
			this.bestScore = this.score;
			saveBestScore();
		}
		this.score = 0L;
		this.state = 0;
		i = 0;
		while (i < 2)
		{
			addRandomTile();
			i++;
		}
		this.view.needsRedraw = true;
		this.view.refresh();
		this.view.invalidate();
	}

	private void addRandomTile()
	{
		if (this.board.hasEmptyCell())
		{
			int value = Math.random() < 0.9D ? 2 : 4;
			Tile tile = new Tile(this.board.randomEmptyCell(), value);
			this.board.placeTile(tile);
			this.particles.add(tile.getRow(), tile.getCol(), -1, 100000000L, 100000000L, null);
		}
	}

	private void saveBestScore()
	{
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
		editor.putLong("high score", this.bestScore);
		editor.commit();
	}

	private void clearMergeFlags()
	{
		Tile[][] tiles = this.board.tiles;
		int rowCount = tiles.length;
		for (int j = 0; j < rowCount; j++)
		{
			Tile[] row = tiles[j];
			int colCount = row.length;
			for (int m = 0; m < colCount; m++)
			{
				Tile tile = row[m];
				// Tiles made by a merge keep mergedFrom, which blocks merging into them, so it is
				// cleared before each move; null slots give false here and are skipped.
				if (this.board.isOccupied(tile))
					tile.setMergedFrom(null);
			}
		}
	}

	private void commitMove()
	{
		this.board.commitSnapshot();
		this.canUndo = true;
		this.previousScore = this.savedScore;
		this.previousState = this.savedState;
	}

	public final boolean isWon()
	{
		return (this.state > 0) && (this.state % 2 != 0);
	}

	private void takeSnapshot()
	{
		this.board.takeSnapshot();
		this.savedScore = this.score;
		this.savedState = this.state;
	}

	private void announceStatus()
	{
		this.particles.add(-1, -1, 0, 500000000L, 200000000L, null);
		if (this.score >= this.bestScore)
		{
			this.bestScore = this.score;
			saveBestScore();
		}
	}

	public boolean canUndo = false;

	public final void move(int direction)
	{
		this.particles.clear();
		if (isPlaying())
		{
			boolean moved = false;
			// Kept as scratch only, so a swipe that shifts nothing leaves the saved copy alone.
			takeSnapshot();
			Position vector = directionVector(direction);
			List<Integer> rows = new ArrayList<>();
			int i = 0;
			while (i < 4)
			{
				rows.add(i);
				i++;
			}
			// Rows run from the far end when the row step is 1, as columns do in traversalOrder,
			// so the tile nearest the target edge moves first and frees room behind it.
			if (vector.getRow() == 1)
				Collections.reverse(rows);
			List<Integer> cols = traversalOrder(vector);
			clearMergeFlags();
			for (int row : rows)
			{
				for (int col : cols)
				{
					Position cell = new Position(row, col);
					Tile tile = this.board.getTile(cell);
					if (tile != null)
					{
						Position[] slideCells = findSlideCells(cell, vector);
						Tile next = this.board.getTile(slideCells[1]);
						// Merges only into an equal tile not made by a merge in this move, so a
						// row 4 4 8 pushed toward the 8 ends as 8 8, not 16; two 8s add 16 to
						// score.
						if ((next != null) && (next.getValue() == tile.getValue()) && (next.getMergedFrom() == null))
						{
							Tile merged = new Tile(slideCells[1], tile.getValue() << 1);
							merged.setMergedFrom(new Tile[]{tile, next});
							this.board.placeTile(merged);
							this.board.tiles[tile.getRow()][tile.getCol()] = null;
							tile.moveTo(slideCells[1]);
							int[] coords = {row, col};
							this.particles.add(merged.getRow(), merged.getCol(), 0, 100000000L, 0L, coords);
							this.particles.add(merged.getRow(), merged.getCol(), 1, 100000000L, 100000000L, null);
							this.score += merged.getValue();
							this.bestScore = Math.max(this.score, this.bestScore);
							// The limit is 2048 until keepPlaying sets state 2, then goal;
							// reaching it turns 0 into 1 or 2 into 3, and both count as won.
							if ((merged.getValue() >= (!this.isGoalActive() ? goal : 2048)) && (!isWon()))
							{
								this.state += 1;
								announceStatus();
							}
						}
						else
						{
							Position target = slideCells[0];
							// Clearing before writing means a blocked tile, whose target is its
							// own cell, is written back rather than erased.
							this.board.tiles[tile.getRow()][tile.getCol()] = null;
							this.board.tiles[target.getRow()][target.getCol()] = tile;
							tile.moveTo(target);
							int[] coords = {row, col, 0};
							this.particles.add(slideCells[0].getRow(), slideCells[0].getCol(), 0, 100000000L, 0L, coords);
						}
						boolean stayed = (cell.getRow() == tile.getRow()) && (cell.getCol() == tile.getCol());

						if (!stayed)
						{
							moved = true;
						}
					}
				}
			}
			if (moved)
			{
				commitMove();
				addRandomTile();
				// Lost only when, after the new tile lands, no cell is empty and no two neighbours
				// hold the same value.
				boolean movesLeft = (this.board.hasEmptyCell()) || (hasAdjacentPair());
				if ((!movesLeft) && (!isWon()))
				{
					this.state = -1;
					announceStatus();
				}
			}
			this.view.refresh();
			this.view.invalidate();
		}
	}

	private static Position directionVector(int direction)
	{
		// Maps 0 to 3 to a (row, col) step; any other value throws ArrayIndexOutOfBoundsException.
		Position[] vectors = {new Position(0, -1), new Position(1, 0), new Position(0, 1), new Position(-1, 0)};
		return vectors[direction];
	}

	private static List<Integer> traversalOrder(Position vector)
	{
		List<Integer> order = new ArrayList<>();
		int i = 0;
		while (i < 4)
		{
			order.add(i);
			i += 1;
		}
		if (vector.getCol() == 1)
			Collections.reverse(order);
		return order;
	}

	// Returns the farthest free cell in the direction and the cell right after it
	private Position[] findSlideCells(Position start, Position vector)
	{
		Position current = new Position(start.getRow(), start.getCol());
		while (true)
		{
			Position next = new Position(current.getRow() + vector.getRow(), current.getCol() + vector.getCol());
			// The first slot is start itself when the first step is blocked, and the second may
			// lie off the grid.
			if ((this.board.isInBounds(next)) && (!this.board.isOccupied(next)))
				current = next;
			else
				return new Position[]{current, next};
		}
	}

	private boolean hasAdjacentPair()
	{
		for (int i = 0; i < 4; i++)
		{
			for (int j = 0; j < 4; j++)
			{
				Position cell = new Position(i, j);
				Tile tile = this.board.getTile(cell);
				if (tile != null)
					for (int k = 0; k < 4; k++)
					{
						Position vector = directionVector(k);
						Position neighbourCell = new Position(vector.getRow() + i, vector.getCol() + j);
						Tile neighbour = this.board.getTile(neighbourCell);
						if ((neighbour != null) && (neighbour.getValue() == tile.getValue()))
							return true;
					}
			}
		}
		return false;
	}

	public final void keepPlaying()
	{
		// 2 is neither won nor lost, so isPlaying is true again.
		this.state = 2;
		this.view.invalidate();
		this.view.needsRedraw = true;
	}

	public long previousScore;
}
