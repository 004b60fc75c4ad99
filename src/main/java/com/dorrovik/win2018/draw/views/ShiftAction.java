package com.dorrovik.win2018.draw.views;

/**
 * One tile-moving step between the two given grid positions.
 */
interface ShiftAction {
    void apply(int from, int to);
}
