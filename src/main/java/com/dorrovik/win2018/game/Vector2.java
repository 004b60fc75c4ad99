/*
 * A 2D float vector whose operations return new instances and leave the receiver unchanged; the
 * double constructor narrows to float.
 */
package com.dorrovik.win2018.game;

public final class Vector2 {
    public static final Vector2 ZERO = new Vector2(0, 0);
    float x, y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2(double x, double y) {
        this.x = (float) x;
        this.y = (float) y;
    }

    public final Vector2 plus(Vector2 other) {
        return new Vector2(x + other.x, y + other.y);
    }

    public final Vector2 scale(float amount) {
        return new Vector2(x * amount, y * amount);
    }

    public final float lengthSquared() {
        return x * x + y * y;
    }
    public final boolean isLongerThan(double len) {
        // Compares squared lengths, avoiding a square root: (3, 4) against 5 gives 25 <= 25, so it
        // is not longer. A negative or NaN len gives true.
        return !(len >= 0) || !(lengthSquared() <= len * len);
    }

    static Vector2 fromPolar(float angle, float distance) {
        return new Vector2(Math.cos(angle) * distance, Math.sin(angle) * distance);
    }
}
