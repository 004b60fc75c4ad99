/*
 * Sets the exitPressed flag of the given SpinGameActivity back to false whenever this runnable
 * runs.
 */
package com.dorrovik.win2018.activitys;

final class SpinGameRunnable
        implements Runnable {
    private SpinGameActivity activity;

    SpinGameRunnable(SpinGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.exitPressed = false;
    }
}
