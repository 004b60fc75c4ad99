package com.dorrovik.win2018.activitys;

import android.view.View;

import com.dorrovik.win2018.R;

final class HideGameRunnable
        implements Runnable {

    public final void run() {
        // Gone, not just invisible: the game view no longer takes up layout space.
        activity.findViewById(R.id.game).setVisibility(View.GONE);
    }

    HideGameRunnable(ImpressionDisplayActivity activity) {

        this.activity = activity;
    }

    private ImpressionDisplayActivity activity;
}
