package com.dorrovik.win2018.g;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * Particles grouped per cell of a 4 by 4 grid, plus globalParticles for those with no cell. The
 * count field covers both.
 */
public final class ParticleSystem
{
	private final ArrayList<Particle>[][] particles;

	private boolean wasActive = false;

	private int count = 0;

	// Particles not bound to a cell (row and column -1)
	public final ArrayList<Particle> globalParticles = new ArrayList<>();

	public ParticleSystem(int rows, int cols)
	{
		this.particles = ((ArrayList[][]) Array.newInstance(ArrayList.class, new int[]{4, 4}));
		for (int i = 0; i < 4; i++)
		{
			for (int j = 0; j < 4; j++)
				this.particles[i][j] = new ArrayList<>();
		}
	}

	public final void add(int row, int col, int type, long duration, long delay, int[] coords)
	{
		Particle particle = new Particle(row, col, type, duration, delay, coords);
		// Only row and column both -1 select globalParticles. Any other pair indexes the grid and must
		// be 0 to 3.
		if ((row == -1) && (col == -1))
			this.globalParticles.add(particle);
		else
			this.particles[row][col].add(particle);
		this.count += 1;
	}

	public final void update(long time)
	{
		// Finished particles are collected first and removed afterwards, because removing from a
		// list while iterating it throws ConcurrentModificationException.
		ArrayList<Particle> finished = new ArrayList<>();
		for (Particle particle : this.globalParticles)
		{
			particle.advance(time);
			if (particle.isFinished())
			{
				finished.add(particle);
				this.count -= 1;
			}
		}
		for (ArrayList<Particle>[] row : this.particles)
		{
			for (ArrayList<Particle> cell : row)
			{
				for (Particle particle : cell)
				{
					particle.advance(time);
					if (particle.isFinished())
					{
						finished.add(particle);
						this.count -= 1;
					}
				}
			}
		}
		for (Particle particle : finished)
		{
			// The particle's own row and column lead back to the list it was added to.
			if ((particle.getRow() == -1) && (particle.getCol() == -1))
				this.globalParticles.remove(particle);
			else
				this.particles[particle.getRow()][particle.getCol()].remove(particle);
		}
	}

	// Stays true for one extra call after the last particle finished
	public final boolean isActive()
	{
		boolean active;
		if (this.count != 0)
		{
			this.wasActive = true;
			active = true;
		}
		else if (this.wasActive)
		{
			this.wasActive = false;
			active = true;
		}
		else
		{
			active = false;
		}
		return active;
	}

	public final ArrayList<Particle> getCell(int row, int col)
	{
		return this.particles[row][col];
	}

	/**
	 * wasActive is left as it is, so isActive() can still return true once after clear().
	 */
	public final void clear()
	{
		for (ArrayList<Particle>[] row : this.particles)
		{
			for (ArrayList<Particle> cell : row)
				cell.clear();
		}
		this.globalParticles.clear();
		this.count = 0;
	}
}
