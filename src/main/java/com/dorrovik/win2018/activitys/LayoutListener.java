package com.dorrovik.win2018.activitys;

final class LayoutListener
        implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    public final void onGlobalLayout() {
        android.view.ViewTreeObserver viewtreeobserver = activity.rootLayout.getViewTreeObserver();
        // Removed on the first call, so the width is captured once, after layout has given
        // rootLayout its real size.
        viewtreeobserver.removeOnGlobalLayoutListener(this);

        activity.rootLayout.getHeight();
        // windowWidth bounds the random x positions in RunProgressTask.
        activity.windowWidth = activity.rootLayout.getWidth();
    }

    LayoutListener(ImpressionDisplayActivity activity) {
        this.activity = activity;
    }

    private ImpressionDisplayActivity activity;
}
