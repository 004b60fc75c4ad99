/*
 * The base game object, pairing a Body with optional bounds and a link to at most one World. The
 * default update only steps the body, while draw and lateUpdate do nothing until overridden. World
 * uses the link to decide whether the entity still belongs to it.
 */
package com.dorrovik.win2018.game;

import android.graphics.Canvas;

public class Entity {
    protected Body body;
    protected boolean alive = false;
    protected Shape bounds;
    protected World world;

    protected Entity() {
        body = Body.create(new Vector2(0, 0));
    }

    public final boolean isAlive() {
        return alive;
    }

    public void draw(Canvas canvas) {

    }

    public void update() {
        body.step();
    }

    public void lateUpdate() {
        // do nothing
    }

    public final void setPosition(Vector2 position) {
        body.setPosition(position);
    }

    public final Vector2 getPosition() {
        return body.getPosition();
    }

    public final void removeFromWorld() {
        world = null;
    }

    public final void setWorld(World world) {
        // Joining a different world queues removal from the old one first.
        if(this.world != null && this.world != world) {
            this.world.removeEntity(this);
        }
        this.world = world;
    }

    public final World getWorld() {
        return world;
    }

    public final void setVelocity(Vector2 velocity) {
        body.setVelocity(velocity);
    }

    boolean collidesWith(Entity other) {
        // Without bounds on both sides there is no collision.
        if(bounds != null && other.bounds != null) {
            return Shape.intersects(bounds, other.bounds);
        }

        return false;
    }
}
