package com.dorrovik.win2018.game;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A single coloured point that moves with its body. It deactivates when its lifetime runs out or
 * it leaves the screen, and onFinished then stops the body.
 */
public class PointEffect
		extends Entity
{
	protected int color;

	protected int strokeWidth;

	// Decreased every frame; the effect ends once it drops below zero
	protected double lifetime;

	protected void stop()
	{
		this.alive = false;
		onFinished();
	}

	protected PointEffect()
	{
		this.lifetime = 1.0E101D;
	}

	@Override
	public final void draw(Canvas canvas)
	{
		if (this.alive)
		{
			Paint paint = new Paint();
			paint.setColor(this.color);
			paint.setStrokeWidth(this.strokeWidth);
			canvas.drawPoint(this.body.getX(), this.body.getY(), paint);
			super.draw(canvas);
			// Lifetime drops by the body's step time on each drawn frame, so it counts seconds.
			this.lifetime -= this.body.getTimeStep();
			if (this.lifetime < 0.0D)
			{
				this.alive = false;
				onFinished();
			}
		}
	}

	public void onFinished()
	{
		this.body.setVelocity(Vector2.ZERO);
	}

	@Override
	public final void update()
	{
		if (this.alive)
		{
			super.update();
			if (GameView.isOutOfBounds(this.body.getPosition()))
				stop();
		}
	}
}
