/*
 * Draws a 2048 game held in the Game it creates, laying out every element from the view's size.
 * onSizeChanged computes the geometry of the board, cells, new-game button and continue button.
 * onDraw advances the game's particles by the time since the last frame, paints a cached
 * background bitmap, then the scores, the tiles and, for a finished game, the cover. Tiles are
 * animated from their particles: moves slide, new tiles grow and merges pop, and the view keeps
 * invalidating itself while any particle is active.
 */
package com.dorrovik.win2018.g;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.dorrovik.win2018.R;

import java.util.ArrayList;

/**
 * Shows a Game: the score and best score, the new-game button and the 4 by 4 board, whose tiles
 * slide, merge and appear as the game's particles time them. A won or lost game is covered by a
 * message, and the first 2048 also by a continue button. TouchHandler turns touches into moves and
 * taps. The first index of a cell is its column on screen and the second its row.
 */
public final class GameView
		extends View
{
	public final Game game;

	// Set by the screen from its preferences
	public boolean hasSaveState = false;

	// The cached board and new-game button are drawn again on the next frame
	public boolean needsRedraw = true;

	public int iconSize;

	public int newGameButtonX;

	public int newGameButtonY;

	public int continueStartX;

	public int continueStartY;

	public int continueEndX;

	public int continueEndY;

	public boolean continueButtonEnabled = false;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final RectF rect = new RectF();

	// Indexed by log2 of the value minus one; larger values take the last colour
	private final int[] tileColors;

	private Bitmap background;

	private int boardX;

	private int boardY;

	private int cellSize;

	private int gap;

	private long lastFrame = System.nanoTime();

	public GameView(Context context)
	{
		super(context);
		// Tile colours are read once from resources into an int array, and recycle releases the
		// TypedArray after the copy.
		TypedArray colors = getResources().obtainTypedArray(R.array.g2048_tile_colors);
		this.tileColors = new int[colors.length()];
		for (int i = 0; i < this.tileColors.length; i++)
			this.tileColors[i] = colors.getColor(i, 0);
		colors.recycle();
		this.paint.setTextAlign(Paint.Align.CENTER);
		this.game = new Game(context, this);
		this.game.newGame();
		setOnTouchListener(new TouchHandler(this));
	}

	/**
	 * Called after each move and new game: their particles start now, and the continue button is
	 * offered after the first 2048 only.
	 */
	public final void refresh()
	{
		this.lastFrame = System.nanoTime();
		this.continueButtonEnabled = this.game.isWon() && this.game.isGoalActive();
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
	{
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		// Worked example on a 1080 x 1920 view: margin is 54, iconSize 180, side min(972, 1578) =
		// 972, gap 27, and cellSize (972 - 135) / 4 = 209.
		int margin = Math.min(width, height) / 20;
		this.iconSize = Math.min(width, height) / 6;
		// Math.max(0, …) keeps side from going negative on a view too small for the margins.
		int side = Math.max(0, Math.min(width - 2 * margin, height - this.iconSize - 3 * margin));
		this.gap = side / 36;
		this.cellSize = (side - 5 * this.gap) / 4;
		// Recomputing side from the rounded cell size makes the board fit its cells exactly: 4 *
		// 209 + 5 * 27 = 971, so boardX = (1080 - 971) / 2 = 54 and boardY = 180 + 108 = 288.
		side = 4 * this.cellSize + 5 * this.gap;
		this.boardX = (width - side) / 2;
		this.boardY = this.iconSize + 2 * margin;
		this.newGameButtonX = this.boardX + side - this.iconSize;
		this.newGameButtonY = margin;
		this.continueStartX = this.boardX + side / 4;
		this.continueEndX = this.boardX + side * 3 / 4;
		this.continueStartY = this.boardY + side * 5 / 8;
		this.continueEndY = this.continueStartY + this.cellSize / 2;
		// The cached background was drawn for the old size, so it is rebuilt on the next frame.
		this.needsRedraw = true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Nothing can be laid out before the view has a size, and the background bitmap cannot be
		// created at zero width or height.
		if ((getWidth() == 0) || (getHeight() == 0))
			return;
		long now = System.nanoTime();
		// Particles advance by the real elapsed nanoseconds, so animation speed does not depend on
		// the frame rate.
		this.game.particles.update(now - this.lastFrame);
		this.lastFrame = now;
		if (this.needsRedraw)
		{
			drawBackground();
			this.needsRedraw = false;
		}
		canvas.drawBitmap(this.background, 0, 0, null);
		// The two score boxes share the space left of the new-game button: with the numbers above,
		// (845 - 54 - 54) / 2 = 368 each.
		int width = (this.newGameButtonX - this.boardX - 2 * this.gap) / 2;
		drawScore(canvas, this.boardX, width, R.string.g2048_score, this.game.score);
		drawScore(canvas, this.boardX + width + this.gap, width, R.string.g2048_best, this.game.bestScore);
		for (int row = 0; row < 4; row++)
		{
			for (int col = 0; col < 4; col++)
				drawCell(canvas, row, col);
		}
		// Recomputed every frame, so the continue button follows the game's state even when
		// refresh was not called.
		this.continueButtonEnabled = this.game.isWon() && this.game.isGoalActive();
		if (!this.game.isPlaying())
			drawStatus(canvas);
		// Invalidating while particles run keeps frames coming until every animation has finished.
		if (this.game.particles.isActive())
			invalidate();
	}

	private void drawBackground()
	{
		this.background = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(this.background);
		canvas.drawColor(color(R.color.g2048_background));
		int side = 4 * this.cellSize + 5 * this.gap;
		drawBox(canvas, this.boardX, this.boardY, side, side, color(R.color.g2048_board));
		for (int row = 0; row < 4; row++)
		{
			for (int col = 0; col < 4; col++)
				drawBox(canvas, cellX(row), cellY(col), this.cellSize, this.cellSize, color(R.color.g2048_cell));
		}
		drawButton(canvas, this.newGameButtonX, this.newGameButtonY, this.iconSize, this.iconSize, R.string.g2048_new_game, 1F);
	}

	private void drawScore(Canvas canvas, int left, int width, int label, long value)
	{
		float centreX = left + width / 2F;
		drawBox(canvas, left, this.newGameButtonY, width, this.iconSize, color(R.color.g2048_board));
		drawText(canvas, getContext().getString(label), centreX, this.newGameButtonY + this.iconSize / 3F, this.iconSize / 5F, color(R.color.g2048_cell));
		drawText(canvas, String.valueOf(value), centreX, this.newGameButtonY + this.iconSize * 2 / 3F, this.iconSize / 3F, color(R.color.g2048_text_light));
	}

	/**
	 * A new tile grows in once its delay has passed and a merged one pops. A tile that moved slides
	 * in from the cell in its particle's coords; a merged tile is drawn as the two halves it was
	 * made from until they meet.
	 */
	private void drawCell(Canvas canvas, int row, int col)
	{
		Tile tile = this.game.board.getTileAt(row, col);
		if (tile == null)
			return;
		ArrayList<Particle> particles = this.game.particles.getCell(row, col);
		float scale = 1F;
		int moves = 0;
		for (Particle particle : particles)
		{
			// Progress is capped at 1 so a finished particle leaves the tile at its final size.
			double progress = Math.min(1.0D, particle.getProgress());
			if (particle.getType() == 0)
				moves++;
			else if (particle.getType() == -1)
				scale = particle.hasStarted() ? (float) progress : 0F;
			else if (particle.hasStarted())
				scale = (float) (1.0D + 0.2D * Math.sin(Math.PI * progress));
		}
		if (moves == 0)
		{
			drawTile(canvas, row, col, tile.getValue(), scale);
			return;
		}
		Tile[] mergedFrom = tile.getMergedFrom();
		// While moving, a merged tile is drawn with the value of its halves, taken from the first
		// of them.
		int value = mergedFrom == null ? tile.getValue() : mergedFrom[0].getValue();
		// The half a tile merged into waits in the cell when it did not move itself.
		if ((mergedFrom != null) && (moves == 1))
			drawTile(canvas, row, col, value, 1F);
		for (Particle particle : particles)
		{
			if (particle.getType() == 0)
			{
				float progress = (float) Math.min(1.0D, particle.getProgress());
				// The slide interpolates between the particle's start cell and this one: going
				// from coords (0, 2) to cell (3, 2), progress 0.5 draws the tile at (1.5, 2).
				drawTile(canvas, particle.coords[0] + (row - particle.coords[0]) * progress, particle.coords[1] + (col - particle.coords[1]) * progress, value, 1F);
			}
		}
	}

	private void drawTile(Canvas canvas, float row, float col, int value, float scale)
	{
		if (scale <= 0F)
			return;
		// For example, 2 gives index 0 and 8 gives index 2; indices 0 and 1, the tiles 2 and 4,
		// get the dark text colour.
		int index = Math.min(Integer.numberOfTrailingZeros(value), this.tileColors.length) - 1;
		float size = this.cellSize * scale;
		float left = cellX(row) + (this.cellSize - size) / 2F;
		float top = cellY(col) + (this.cellSize - size) / 2F;
		drawBox(canvas, left, top, size, size, this.tileColors[index]);
		String text = String.valueOf(value);
		// Longer numbers get smaller text: "64" uses half the tile, "128" 0.4 of it and "2048"
		// 0.3.
		float textSize = size * (text.length() < 3 ? 0.5F : text.length() < 4 ? 0.4F : 0.3F);
		drawText(canvas, text, left + size / 2F, top + size / 2F, textSize, color(index < 2 ? R.color.g2048_text_dark : R.color.g2048_text_light));
	}

	private void drawStatus(Canvas canvas)
	{
		// The cover fades in while the game's status particle runs.
		float alpha = 1F;
		for (Particle particle : this.game.particles.globalParticles)
			alpha = particle.hasStarted() ? (float) Math.min(1.0D, particle.getProgress()) : 0F;
		int side = 4 * this.cellSize + 5 * this.gap;
		drawBox(canvas, this.boardX, this.boardY, side, side, fade(color(R.color.g2048_overlay), alpha));
		String message = getContext().getString(this.game.isLost() ? R.string.g2048_game_over : R.string.g2048_you_win);
		drawText(canvas, message, this.boardX + side / 2F, this.boardY + side * 3 / 8F, this.cellSize / 2F, fade(color(R.color.g2048_text_dark), alpha));
		if (this.continueButtonEnabled)
			drawButton(canvas, this.continueStartX, this.continueStartY, this.continueEndX - this.continueStartX, this.continueEndY - this.continueStartY, R.string.continue_game, alpha);
	}

	private void drawButton(Canvas canvas, float left, float top, float width, float height, int label, float alpha)
	{
		drawBox(canvas, left, top, width, height, fade(color(R.color.g2048_button), alpha));
		// The label size is the smaller of half the height and a quarter of the width, so it fits
		// whichever side is tight.
		drawText(canvas, getContext().getString(label), left + width / 2F, top + height / 2F, Math.min(height / 2F, width / 4F), fade(color(R.color.g2048_text_light), alpha));
	}

	private void drawBox(Canvas canvas, float left, float top, float width, float height, int color)
	{
		this.paint.setColor(color);
		this.rect.set(left, top, left + width, top + height);
		// The gap doubles as the corner radius, so rounding scales with the board.
		canvas.drawRoundRect(this.rect, this.gap, this.gap, this.paint);
	}

	private void drawText(Canvas canvas, String text, float centreX, float centreY, float size, int color)
	{
		this.paint.setColor(color);
		this.paint.setTextSize(size);
		// Shifting by half of descent plus ascent moves the baseline so the text is centred
		// vertically on centreY rather than sitting on it.
		canvas.drawText(text, centreX, centreY - (this.paint.descent() + this.paint.ascent()) / 2F, this.paint);
	}

	private float cellX(float row)
	{
		return this.boardX + this.gap + (this.cellSize + this.gap) * row;
	}

	private float cellY(float col)
	{
		return this.boardY + this.gap + (this.cellSize + this.gap) * col;
	}

	private int color(int id)
	{
		return getResources().getColor(id);
	}

	private static int fade(int color, float alpha)
	{
		// Keeps the RGB bits and scales only alpha: an opaque colour faded by 0.5 gets alpha 127.
		return (color & 0xFFFFFF) | ((int) (Color.alpha(color) * alpha) << 24);
	}
}
