package com.dorrovik.win2018.activitys;

import android.view.View;

import java.util.ArrayList;

/**
 * Simulates a hit. When preferFifthView is set, it hits index 4 about half the time; otherwise it
 * hits a random enabled view.
 */
final class RandomClickRunnable
        implements Runnable {

    public final void run() {
        if (!activity.preferFifthView || Math.random() <= 0.5D) {
            // pick a random enabled view
            ArrayList arraylist = new ArrayList();
            for (int counter = 0; counter < activity.targetViews.size(); counter++)
                if (((View) activity.targetViews.get(counter)).isEnabled())
                    arraylist.add(Integer.valueOf(counter));

            // At least one view must be enabled, or get(0) throws. Rounding makes the first and
            // last choices half as likely as the others.
            activity.onViewHit((View) activity.targetViews.get(((Integer) arraylist.get((int) Math.round(Math.random() * (double) (arraylist.size() - 1)))).intValue()));
        } else {
            activity.onViewHit((View) activity.targetViews.get(4));
        }
        // The preference applies to a single run only.
        activity.preferFifthView = false;
    }

    RandomClickRunnable(ImpressionDisplayActivity impressiondisplayactivity) {
        activity = impressiondisplayactivity;
    }

    private ImpressionDisplayActivity activity;
}
