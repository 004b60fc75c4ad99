/*
 * Calls reportResult on the ImpressionDisplayActivity it was built with, so that call can be
 * handed to anything that takes a Runnable.
 */
package com.dorrovik.win2018.activitys;

final class ImpressionDisplayRunnable
        implements Runnable {
    private ImpressionDisplayActivity activity;

    ImpressionDisplayRunnable(ImpressionDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.reportResult();
    }
}
