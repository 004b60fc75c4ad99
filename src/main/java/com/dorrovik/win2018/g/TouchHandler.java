/*
 * Turns touch gestures on the game view into game moves and button taps. ACTION_DOWN records the
 * start point, and each ACTION_MOVE weighs the step since the last event and the drift from the
 * start against fixed pixel thresholds and may call move. After a move nothing else moves until
 * the next ACTION_DOWN. An ACTION_UP in a gesture with no move counts as a tap on the new-game or
 * continue button.
 */
package com.dorrovik.win2018.g;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

import com.dorrovik.win2018.R;

final class TouchHandler
		implements View.OnTouchListener
{
	private boolean moved = false;

	// Product of the primes (2, 3, 5, 7) of the directions already moved in this gesture
	private int multiplier = 1;

	/**
	 * Prime of the last direction moved, which becomes the whole multiplier when a swipe reverses.
	 */
	private int lastMultiplier = 1;

	final GameView gameView;

	private float startX;

	private float startY;

	private float touchX;

	private float touchY;

	private float lastX;

	private float lastY;

	private float swipeDx;

	private float swipeDy;

	public TouchHandler(GameView gameView)
	{
		this.gameView = gameView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		boolean moveMade = false;
		boolean handled = true;
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				this.touchX = event.getX();
				this.touchY = event.getY();
				this.startX = this.touchX;
				this.startY = this.touchY;
				this.lastX = this.touchX;
				this.lastY = this.touchY;
				this.swipeDx = 0.0F;
				this.swipeDy = 0.0F;
				this.moved = false;
				break;
			case MotionEvent.ACTION_UP:
				this.touchX = event.getX();
				this.touchY = event.getY();
				this.multiplier = 1;
				this.lastMultiplier = 1;
				if (!this.moved)
				{
					int buttonX = this.gameView.newGameButtonX;
					int buttonY = this.gameView.newGameButtonY;
					// moveMade serves here as the new-game tap flag, set only when the squared
					// drift is within iconSize and the point lies in the button square.
					if ((withinSlop(1)) && (isBetween(buttonX, this.touchX, buttonX + this.gameView.iconSize)) && (isBetween(buttonY, this.touchY, buttonY + this.gameView.iconSize)))
						moveMade = true;
					if (moveMade)
					{
						// A lost game restarts at once; otherwise a dialog asks first, and only
						// its reset button starts a new game.
						if (!this.gameView.game.isLost())
							new AlertDialog.Builder(this.gameView.getContext()).setPositiveButton(R.string.reset, new DialogInterface.OnClickListener()
							{
								@Override
								public final void onClick(DialogInterface dialog, int which)
								{
									TouchHandler.this.gameView.game.newGame();
								}
							}).setNegativeButton(R.string.continue_game, null).setTitle(R.string.reset_dialog_title).setMessage(R.string.reset_dialog_message).show();
						else
							this.gameView.game.newGame();
					}
					else if ((withinSlop(2)) && (isBetween(this.gameView.continueStartX, this.touchX, this.gameView.continueEndX)) && (isBetween(this.gameView.continueStartY, this.touchY, this.gameView.continueEndY)) && (this.gameView.continueButtonEnabled))
						this.gameView.game.keepPlaying();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				this.touchX = event.getX();
				this.touchY = event.getY();
				if (this.gameView.game.isPlaying())
				{
					float dx = this.touchX - this.lastX;
					// The sum falls below the sum of magnitudes only when the two steps have
					// opposite signs, so swipeDx 30 and dx -15 give 15 < 45, a reversal; the swipe
					// then restarts here with only the last direction's prime blocked.
					if ((Math.abs(this.swipeDx + dx) < Math.abs(this.swipeDx) + Math.abs(dx)) && (Math.abs(dx) > 10.0F) && (Math.abs(this.touchX - this.startX) > 0.0F))
					{
						this.startX = this.touchX;
						this.startY = this.touchY;
						this.swipeDx = dx;
						this.multiplier = this.lastMultiplier;
					}
					if (this.swipeDx == 0.0F)
						this.swipeDx = dx;
					float dy = this.touchY - this.lastY;
					if ((Math.abs(this.swipeDy + dy) < Math.abs(this.swipeDy) + Math.abs(dy)) && (Math.abs(dy) > 10.0F) && (Math.abs(this.touchY - this.startY) > 0.0F))
					{
						this.startX = this.touchX;
						this.startY = this.touchY;
						this.swipeDy = dy;
						this.multiplier = this.lastMultiplier;
					}
					if (this.swipeDy == 0.0F)
						this.swipeDy = dy;
					float distance = squaredDistanceFromStart();
					float longSwipe = 250.0F;
					float shortSwipe = 25.0F;
					if ((distance > 0.0F) && (!this.moved))
					{
						// A direction fires on a single step of at least 25 px that dominates the
						// other axis, or on a drift of 250 px or more, and only if its prime does
						// not divide multiplier; dy 30 with dx 10 calls move(2). One vertical and
						// one horizontal move may fire in the same event.
						if ((((dy >= shortSwipe) && (Math.abs(dy) >= Math.abs(dx))) || (this.touchY - this.startY >= longSwipe)) && (this.multiplier % 2 != 0))
						{
							this.multiplier <<= 1;
							this.lastMultiplier = 2;
							this.gameView.game.move(2);
							moveMade = true;
						}
						else if ((((dy <= -shortSwipe) && (Math.abs(dy) >= Math.abs(dx))) || (this.touchY - this.startY <= -longSwipe)) && (this.multiplier % 3 != 0))
						{
							this.multiplier *= 3;
							this.lastMultiplier = 3;
							this.gameView.game.move(0);
							moveMade = true;
						}
						if ((((dx >= shortSwipe) && (Math.abs(dx) >= Math.abs(dy))) || (this.touchX - this.startX >= longSwipe)) && (this.multiplier % 5 != 0))
						{
							this.multiplier *= 5;
							this.lastMultiplier = 5;
							this.gameView.game.move(1);
							moveMade = true;
						}
						else if ((((dx <= -shortSwipe) && (Math.abs(dx) >= Math.abs(dy))) || (this.touchX - this.startX <= -longSwipe)) && (this.multiplier % 7 != 0))
						{
							this.multiplier *= 7;
							this.lastMultiplier = 7;
							this.gameView.game.move(3);
							moveMade = true;
						}
						if (moveMade)
						{
							this.moved = true;
							this.startX = this.touchX;
							this.startY = this.touchY;
						}
					}
				}
				// Updated on every move event, even when not playing, so dx and dy stay per-event
				// steps.
				this.lastX = this.touchX;
				this.lastY = this.touchY;
		}
		return handled;
	}

	private float squaredDistanceFromStart()
	{
		float x = this.touchX - this.startX;
		float y = this.touchY - this.startY;
		return x * x + y * y;
	}

	private static boolean isBetween(float min, float value, float max)
	{
		boolean aboveMin = min <= value;
		boolean belowMax = value <= max;
		return aboveMin && belowMax;
	}

	private boolean withinSlop(int factor)
	{
		// Compares a squared distance with iconSize times factor, so iconSize 100 and factor 1
		// allow a drift of 10 px.
		return squaredDistanceFromStart() <= this.gameView.iconSize * factor;
	}


}
