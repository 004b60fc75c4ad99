/*
 * Defines FIRST as 1 and SECOND as twice FIRST, so 2.
 */
package com.dorrovik.win2018.draw.model.level;

public final class LevelValues {

    public static final int FIRST = 1;
    public static final int SECOND = FIRST * 2;
    private static final int[] VALUES = new int[]{FIRST, SECOND};

    protected LevelValues() {
    }
}
