package com.dorrovik.win2018.activitys;

final class ImpressionDisplayRunnable
        implements Runnable {
    private ImpressionDisplayActivity activity;

    ImpressionDisplayRunnable(ImpressionDisplayActivity displayActivity,
                              ImpressionDisplayActivity targetActivity) {
        this.activity = targetActivity;
    }

    @Override
    public final void run() {
        this.activity.reportResult();
    }
}
