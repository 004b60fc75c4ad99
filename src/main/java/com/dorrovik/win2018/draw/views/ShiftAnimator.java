/*
 * A ShiftAction that defers its work: apply registers a one-shot pre-draw listener, which later
 * reads these deltas and performs the offset change and tile shift.
 */
package com.dorrovik.win2018.draw.views;

final class ShiftAnimator implements ShiftAction {
    final JigsawGridView gridView;
    int deltaX, deltaY;
    ShiftAnimator(JigsawGridView jigsawGrid, int deltaX, int deltaY){
        this.gridView = jigsawGrid;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }

    @Override
    public final void apply(int from, int to) {
        gridView.getViewTreeObserver().addOnPreDrawListener(new ShiftPreDrawListener(this, from, to));
    }
}
