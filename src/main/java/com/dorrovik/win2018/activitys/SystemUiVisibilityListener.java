/*
 * Calls the activity's updateSystemUi each time the system UI visibility changes, whatever the new
 * flags are.
 */
package com.dorrovik.win2018.activitys;

import android.view.View;

final class SystemUiVisibilityListener
        implements View.OnSystemUiVisibilityChangeListener {

    public final void onSystemUiVisibilityChange(int visibility) {
        activity.updateSystemUi();
    }

    SystemUiVisibilityListener(ImpressionDisplayActivity activity) {
        this.activity = activity;
    }

    private ImpressionDisplayActivity activity;
}
