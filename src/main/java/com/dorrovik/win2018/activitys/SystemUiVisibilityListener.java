package com.dorrovik.win2018.activitys;

/**
 * Calls updateSystemUi() on every system UI visibility change, whatever the flags.
 */
final class SystemUiVisibilityListener
        implements android.view.View.OnSystemUiVisibilityChangeListener {

    public final void onSystemUiVisibilityChange(int i) {
        activity.updateSystemUi();
    }

    SystemUiVisibilityListener(ImpressionDisplayActivity impressiondisplayactivity) {
        activity = impressiondisplayactivity;
    }

    private ImpressionDisplayActivity activity;
}
