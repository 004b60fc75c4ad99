/*
 * A ShiftAction for a swap: apply saves the currently hidden tile, queues a SwapPreDrawListener
 * for the next draw and immediately repoints hiddenTile.
 */
package com.dorrovik.win2018.draw.views;

import android.view.View;

final class SwapAnimator implements ShiftAction {
    final JigsawGridView gridView;
    int deltaX, deltaY;
    SwapAnimator(JigsawGridView grid, int deltaX, int deltaY) {
        this.gridView = grid;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }

    @Override
    public final void apply(final int from, final int to) {
        assert gridView.hiddenTile != null;
        final View swapTile = gridView.hiddenTile;
        gridView.getViewTreeObserver().addOnPreDrawListener(new SwapPreDrawListener(this, swapTile, from, to));
        // Reassigned now, before the listener runs; the listener later shows the saved tile and
        // hides this one.
        gridView.hiddenTile = gridView.tileAt(gridView.hiddenPosition);
    }
}
