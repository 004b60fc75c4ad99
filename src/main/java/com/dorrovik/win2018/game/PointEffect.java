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
		this.active = false;
		onFinished();
	}

	protected PointEffect()
	{
		this.lifetime = 1.0E101D;
	}

	@Override
	public final void draw(Canvas canvas)
	{
		if (this.active)
		{
			Paint paint = new Paint();
			paint.setColor(this.color);
			paint.setStrokeWidth(this.strokeWidth);
			canvas.drawPoint(this.body.getX(), this.body.getY(), paint);
			super.draw(canvas);
			// Lifetime drops by the body's speed on each drawn frame, so faster points expire
			// sooner.
			this.lifetime -= this.body.getSpeed();
			if (this.lifetime < 0.0D)
			{
				this.active = false;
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
		if (this.active)
		{
			super.update();
			if (GameView.isOutOfBounds(this.body.getPosition()))
				stop();
		}
	}
}
