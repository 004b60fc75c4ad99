/*
 * Spawns enemies at the top edge. After start, update waits about 3000 ms, then every 2000 ms adds
 * an enemy at a random x, half straight down at 400 and half at an angle between π/4 and 3π/4.
 * setSink must run before the first spawn.
 */
package com.dorrovik.win2018.game;

public final class Spawner
{
	private double startTimer = 0;

	private World bulletWorld;

	private boolean running = false;

	private boolean spawning = false;

	private double spawnTimer = 0;

	public final void start()
	{
		this.running = true;
	}

	public final void reset()
	{
		this.spawnTimer = 0;
		this.startTimer = 0;
		this.spawning = false;
	}

	// Called once per frame (about 16.67 ms)
	public final void update()
	{
		if (this.spawning)
		{
			this.spawnTimer += 16.666666666666668D;
			if (this.spawnTimer > 2000.0D)
			{
				Enemy enemy = new Enemy();
				double spawnX = GameView.getScreenWidth() * Math.random();
				enemy.setPosition(new Vector2(spawnX, 0.0D));
				if (Math.random() < 0.5D)
				{
					enemy.setMode(FireMode.STRAIGHT);
					enemy.setFireInterval(600.0D);
					enemy.setVelocity(new Vector2(0.0D, 400.0D));
				}
				else
				{
					enemy.setMode(FireMode.ANGLED);
					enemy.setFireInterval(300.0D);
					Vector2 velocity = Vector2.fromPolar((float) (Math.PI * Math.random() / 2.0D + 0.7853981633974483D), 400.0F);
					// Make the enemy head towards the middle of the screen
					if ((spawnX - GameView.getScreenWidth() / 2.0D) * velocity.x > 0.0D)
					{
						// With a 1000-wide screen, spawn x 800 and velocity x 50 give 300 * 50 >
						// 0, so x flips to -50.
						velocity = new Vector2(-velocity.x, velocity.y);
					}
					enemy.setVelocity(velocity);
				}
				enemy.setBulletWorld(this.bulletWorld);
				sink.addEntity(enemy);
				// Reset to zero rather than reduced by 2000, so time past the threshold is
				// dropped.
				this.spawnTimer = 0.0D;
			}
		}
		else if (running)
		{
			this.startTimer += 16.666666666666668D;
			if (this.startTimer > 3000.0D)
			{
				this.spawning = true;
			}
		}
	}

	public final void setBulletWorld(World world)
	{
		this.bulletWorld = world;
	}

	public final void setSink(World world)
	{
		this.sink = world;
	}

	private World sink;

}
