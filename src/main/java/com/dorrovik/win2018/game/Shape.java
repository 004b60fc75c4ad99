/*
 * Axis-aligned rectangle bounds derived from a center and size, with an overlap test on both axes.
 * Width and height default to zero, so the base shape is a point.
 */
package com.dorrovik.win2018.game;

public abstract class Shape {
    public float getWidth() {
        return 0;
    }
    public float getHeight() {
        return 0;
    }

    public abstract Vector2 getCenter();

    private float getLeft() {
        return this.getCenter().x - this.getWidth() / 2;
    }
    private float getRight() {
        return this.getCenter().x + this.getWidth() / 2;
    }
    private float getTop() {
        return this.getCenter().y - this.getHeight() / 2;
    }
    private float getBottom() {
        return this.getCenter().y + this.getHeight() / 2;
    }

    private static boolean overlaps1D(float min1, float max1, float min2, float max2) {
        // Touching edges count as overlap: [0, 10] and [10, 20] give 10 <= 10, which is true.
        return Math.max(min1, min2) <= Math.min(max1, max2);
    }

    public static boolean intersects(Shape a, Shape b) {
        return overlaps1D(a.getLeft(), a.getRight(), b.getLeft(), b.getRight())
                && overlaps1D(a.getTop(), a.getBottom(), b.getTop(), b.getBottom());
    }
}
