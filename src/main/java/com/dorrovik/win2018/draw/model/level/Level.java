/*
 * Pairs each difficulty level with a size value: EASY 2, MEDIUM 4, HARD 8.
 */
package com.dorrovik.win2018.draw.model.level;

public enum Level {

    EASY(2), MEDIUM(4), HARD(8);

    private int size;

    Level(final int size) {
        this.size = size;
    }

    /**
     * Maps positions 0, 1 and 2 to EASY, MEDIUM and HARD, and throws IllegalArgumentException for
     * any other index.
     */
    public static Level fromIndex(final int index) {
        switch (index) {
            case 0:
                return EASY;
            case 1:
                return MEDIUM;
            case 2:
                return HARD;
            default:
                throw new IllegalArgumentException("Unknown level");
        }
    }

    public final int getSize() {
        return size;
    }
}
