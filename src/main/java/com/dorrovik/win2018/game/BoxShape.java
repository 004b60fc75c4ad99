/*
 * Axis-aligned box bounds centered on the owning entity's current position; the size stays 0 by 0
 * until setSize is called.
 */
package com.dorrovik.win2018.game;

public final class BoxShape extends Shape {
    private Entity owner;
    private int width = 0;
    private int height = 0;

    @Override
    public final float getWidth() {
        return width;
    }

    @Override
    public final float getHeight() {
        return height;
    }

    @Override
    public final Vector2 getCenter() {
        return owner.getPosition();
    }

    public BoxShape(Entity owner) {
        this.owner = owner;
    }

    /**
     * Returns this so construction and sizing chain in one expression.
     */
    public final BoxShape setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }
}
