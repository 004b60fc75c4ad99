package com.dorrovik.win2018.activitys;

import android.annotation.SuppressLint;

import com.dorrovik.win2018.R;

final class HideGameRunnable
        implements Runnable {

    @SuppressLint({"WrongConstant"})
    public final void run() {
        // 8 is View.GONE, so the game view no longer takes up layout space.
        activity.findViewById(R.id.game).setVisibility(8);
    }

    HideGameRunnable(ImpressionDisplayActivity impressiondisplayactivity) {

        activity = impressiondisplayactivity;
    }

    private ImpressionDisplayActivity activity;
}
