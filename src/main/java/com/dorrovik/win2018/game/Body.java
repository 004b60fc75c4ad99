/*
 * Holds the kinematic state for one entity, a position and a velocity, and advances it by an
 * explicit Euler step of a fixed 1/60 second.
 */
package com.dorrovik.win2018.game;

public final class Body {
    private Vector2 position;
    private Vector2 velocity = Vector2.ZERO;
    private float timeStep;

    private Body(Vector2 pos) {
        this.position = pos;
        // Fixed; Enemy and Player convert it to milliseconds for their fire timers.
        timeStep = 1.0f / 60.0f;
    }

    public static Body create(Vector2 pos) {
        return new Body(pos);
    }

    public final Vector2 getPosition() {
        return position;
    }

    public final float getX() {
        return position.x;
    }

    public final float getY() {
        return position.y;
    }

    public final void setPosition(Vector2 position) {
        this.position = position;
    }

    public final Vector2 getVelocity() {
        return velocity;
    }

    public final void setVelocity(Vector2 velocity) {
        this.velocity = velocity;
    }

    public final void step() {
        // Each call adds velocity times 1/60: a velocity of (600, 0) moves the position by (10,
        // 0).
        position = position.plus(velocity.scale(timeStep));
    }

    public final float getTimeStep() {
        return timeStep;
    }
}
