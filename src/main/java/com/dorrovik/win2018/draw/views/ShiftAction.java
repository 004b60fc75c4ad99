package com.dorrovik.win2018.draw.views;

/**
 * One tile-moving step applied at the given row and column.
 */
interface ShiftAction {
    void apply(int row, int column);
}
