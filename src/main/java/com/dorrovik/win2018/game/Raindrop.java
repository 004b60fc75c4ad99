/*
 * A white point falling at a random speed from 100 up to 700 that does not end on leaving the
 * screen: stop puts it back at the top at a random x with a new speed, and each late update moves
 * it to a random screen point.
 */
package com.dorrovik.win2018.game;

import android.graphics.Color;

public final class Raindrop
		extends PointEffect
{
	private Raindrop()
	{
		this.color = Color.WHITE;
		this.strokeWidth = 0;
		this.alive = true;
	}

	private void setRandomSpeed()
	{
		this.body.setVelocity(new Vector2(0.0D, Math.random() * 600.0D + 100.0D));
	}

	static Raindrop create(Vector2 position)
	{
		Raindrop raindrop = new Raindrop();
		raindrop.setPosition(position);
		raindrop.setRandomSpeed();
		return raindrop;
	}

	@Override
	public final void lateUpdate()
	{
		super.lateUpdate();
		this.body.setPosition(new Vector2(Math.random() * GameView.getScreenWidth(), Math.random() * GameView.getScreenHeight()));
	}

	@Override
	protected final void stop()
	{
		this.body.setPosition(new Vector2(Math.random() * GameView.getScreenWidth(), 0.0D));
		setRandomSpeed();
	}
}
