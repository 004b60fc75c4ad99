/*
 * A one-shot pre-draw step queued by SwapAnimator. Before the next draw, it applies the owner's
 * offset deltas and tile shift, then makes the saved tile visible and hides the current hidden
 * tile.
 */
package com.dorrovik.win2018.draw.views;

import android.view.View;
import android.view.ViewTreeObserver;

final class SwapPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final int from;
    private final int to;
    private final View view;
    private SwapAnimator owner;
    SwapPreDrawListener(SwapAnimator owner, View swapTile, int from, int to) {
        this.owner = owner;
        this.view = swapTile;
        this.from = from;
        this.to = to;
    }

    @Override
    public final boolean onPreDraw() {
        owner.gridView.getViewTreeObserver().removeOnPreDrawListener(this);
        owner.gridView.offsetY += owner.deltaY;
        owner.gridView.offsetX += owner.deltaX;
        owner.gridView.shiftTiles(from, to);
        view.setVisibility(View.VISIBLE);
        // hiddenTile may be null by now; the check then skips the hiding step.
        if(owner.gridView.hiddenTile != null)
            owner.gridView.hiddenTile.setVisibility(View.INVISIBLE);
        return true;
    }
}
