/*
 * Calls the activity's onViewHit for one of its target views, then clears preferFifthView so that
 * a set preference applies to only one run.
 */
package com.dorrovik.win2018.activitys;

import java.util.ArrayList;

final class RandomClickRunnable
        implements Runnable {

    public final void run() {
        // When preferFifthView is set, about half the runs hit the view at index 4 directly;
        // otherwise an enabled view is picked at random.
        if (!activity.preferFifthView || Math.random() <= 0.5D) {
            // pick a random enabled view
            ArrayList<Integer> enabledIndexes = new ArrayList<>();
            for (int counter = 0; counter < activity.targetViews.size(); counter++)
                if (activity.targetViews.get(counter).isEnabled())
                    enabledIndexes.add(counter);

            // With three enabled views, Math.round(Math.random() * 2) yields 0, 1 or 2 as the
            // index into enabledIndexes.
            activity.onViewHit(activity.targetViews.get(enabledIndexes.get((int) Math.round(Math.random() * (enabledIndexes.size() - 1)))));
        } else {
            activity.onViewHit(activity.targetViews.get(4));
        }
        activity.preferFifthView = false;
    }

    RandomClickRunnable(ImpressionDisplayActivity activity) {
        this.activity = activity;
    }

    private ImpressionDisplayActivity activity;
}
