/*
 * An animator update listener that invalidates the grid view on every animation frame, so the view
 * redraws with each new animated value.
 */
package com.dorrovik.win2018.draw.views;

import android.animation.ValueAnimator;

final class InvalidateOnUpdate implements ValueAnimator.AnimatorUpdateListener {
    private final JigsawGridView view;

    InvalidateOnUpdate(JigsawGridView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }

}
