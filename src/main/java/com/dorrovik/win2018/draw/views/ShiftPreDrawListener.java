/*
 * A one-shot pre-draw step queued by ShiftAnimator. Before the next draw, it applies the owner's
 * offset deltas and shifts the tiles from one position to the other. It then shows the previously
 * hidden tile and hides the tile now at hiddenPosition.
 */
package com.dorrovik.win2018.draw.views;

import android.view.View;
import android.view.ViewTreeObserver;

final class ShiftPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private ShiftAnimator owner;
    private final int from;
    private final int to;
    ShiftPreDrawListener(ShiftAnimator owner, int from, int to) {
        this.owner = owner;
        this.from = from;
        this.to = to;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed first so this runs only once per apply.
        owner.gridView.getViewTreeObserver().removeOnPreDrawListener(this);
        owner.gridView.offsetY += owner.deltaY;
        owner.gridView.offsetX += owner.deltaX;
        owner.gridView.shiftTiles(from, to);
        assert owner.gridView.hiddenTile != null;
        owner.gridView.hiddenTile.setVisibility(View.VISIBLE);
        owner.gridView.hiddenTile = owner.gridView.tileAt(owner.gridView.hiddenPosition);
        assert owner.gridView.hiddenTile != null;
        owner.gridView.hiddenTile.setVisibility(View.INVISIBLE);
        return true;
    }
}
