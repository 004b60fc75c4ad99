/*
 * Runs once after the first layout pass: it unregisters itself, then records the root layout's
 * width, which RunProgressTask uses as the range for random positions.
 */
package com.dorrovik.win2018.activitys;

import android.view.ViewTreeObserver;

final class LayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {

    public final void onGlobalLayout() {
        activity.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        activity.windowWidth = activity.rootLayout.getWidth();
    }

    LayoutListener(ImpressionDisplayActivity activity) {
        this.activity = activity;
    }

    private ImpressionDisplayActivity activity;
}
