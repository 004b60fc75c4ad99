/*
 * A ShiftAction that ignores both positions and, on each apply, adds fixed deltas to the grid
 * view's offsets at once, with no tile movement or animation.
 */
package com.dorrovik.win2018.draw.views;

final class InstantShifter implements ShiftAction {
    private JigsawGridView gridView;
    private int deltaX, deltaY;
    InstantShifter(JigsawGridView view, int deltaX, int deltaY) {
        gridView = view;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }

    @Override
    public final void apply(int from, int to) {
        gridView.offsetY += deltaY;
        gridView.offsetX += deltaX;
    }
}
