package com.dorrovik.win2018.g;

/**
 * A timed entry that waits for delay and then runs for duration. isFinished() returns true once
 * elapsed exceeds delay plus duration.
 */
final class Particle
		extends Position
{
	public final int[] coords;

	private final long delay;

	private final int type;

	private final long duration;

	private long elapsed;

	public Particle(int row, int col, int type, long duration, long delay, int[] coords)
	{
		super(row, col);
		this.type = type;
		this.duration = duration;
		this.delay = delay;
		this.coords = coords;
	}

	public final int getType()
	{
		return this.type;
	}

	public final void advance
			(long time)
	{
		this.elapsed += time;
	}

	public final boolean isFinished()
	{
		return this.duration + this.delay < this.elapsed;
	}

	/**
	 * Progress through the run. For example, delay 100, duration 200 and elapsed 200 give 0.5. It
	 * is clamped at 0 from below but can go past 1.
	 */
	public final double getProgress()
	{
		return Math.max(0.0D, 1.0D * (this.elapsed - this.delay) / this.duration);
	}

	public final boolean hasStarted()
	{
		return this.elapsed >= this.delay;
	}
}
