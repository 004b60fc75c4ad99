/*
 * A pooled projectile. obtain hands out a bullet, activate places and counts it, and update moves
 * it until GameView.isOutOfBounds ends it. release marks it free and removes it from its world.
 * The static activeCount, shared by all bullets, decides whether obtain searches the pool or
 * creates a new bullet.
 */
package com.dorrovik.win2018.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;

public final class Bullet
		extends Entity
{
	/**
	 * Bullets are never taken out of this pool. They are only marked inactive and handed out again
	 * by obtain().
	 */
	private static ArrayList<Bullet> pool = new ArrayList<>();

	private static int activeCount = 0;

	private int color = Color.YELLOW;

	// Reuses an inactive bullet from the pool, or creates a new one
	public static Bullet obtain()
	{
		Bullet bullet;
		// The pool is scanned only when activeCount says a bullet is free; otherwise a new one is
		// created straight away.
		if (activeCount < pool.size())
		{
			Iterator<Bullet> iterator = pool.iterator();
			while (iterator.hasNext())
			{
				bullet = iterator.next();
				if (!bullet.alive)
					return bullet;
			}
		}
		// A new bullet joins the pool at once but stays inactive until activate is called.
		bullet = new Bullet();
		pool.add(bullet);
		return bullet;
	}

	private Bullet()
	{
		// The 20 x 20 box matches the 20-pixel point that draw paints at the body's position.
		this.bounds = new BoxShape(this).setSize(20, 20);
	}

	@Override
	public final void draw(Canvas canvas)
	{
		if (this.alive)
		{
			super.draw(canvas);
			Paint paint = new Paint();
			paint.setStrokeWidth(20.0F);
			paint.setColor(this.color);
			canvas.drawPoint(this.body.getX(), this.body.getY(), paint);
		}
	}

	public final void activate(Vector2 position)
	{
		this.body.setPosition(position);
		this.alive = true;
		activeCount++;
	}

	/**
	 * Each activate() must be matched by exactly one release(), or activeCount no longer matches
	 * the number of active bullets.
	 */
	private void release()
	{
		this.alive = false;
		activeCount--;
		this.world.removeEntity(this);
	}

	@Override
	public final void update()
	{
		if (this.alive)
		{
			super.update();
			// Leaving the screen ends the bullet through release, the same way remove and finish
			// do.
			if (GameView.isOutOfBounds(this.body.getPosition()))
			{
				release();
			}
		}
	}

	public final void remove()
	{
		release();
	}

	public final void finish()
	{
		release();
	}

	public final void setColor(int color)
	{
		this.color = color;
	}
}
