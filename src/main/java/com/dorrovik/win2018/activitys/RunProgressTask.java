/*
 * Background loop that publishes a random x position and then sleeps for a random, level-dependent
 * delay. It runs while the activity's isRunning flag stays true, for at most 10000 rounds.
 */
package com.dorrovik.win2018.activitys;

import android.os.AsyncTask;

import java.util.Random;

final class RunProgressTask extends AsyncTask {

    protected final Object doInBackground(Object[] params) {
        return runProgressLoop((Integer[]) params);
    }

    protected final void onProgressUpdate(Object values[]) {
        super.onProgressUpdate(values);
    }

    private Void runProgressLoop(Integer levels[]) {
        // Exactly one Integer, the current level, must be passed to execute.
        if (levels.length != 1)
            throw new AssertionError("Expected 1 param for current level");
        // the delay shrinks by 500 ms per level, down to a minimum of 500 ms
        int delay = Math.max(500, 1500 - (levels[0] - 1) * 500);
        // Level 1 gives 1500 ms, level 2 gives 1000 and level 3 or above gives 500. Each sleep
        // then lasts from halfDelay to just under twice halfDelay, for example 750 to 1499 ms at
        // level 1.
        int halfDelay = delay / 2;

        for (int counter = 0; activity.isRunning && counter < 10000; counter++) {
            Integer point[] = new Integer[1];
            // nextInt needs a positive bound, so windowWidth must be over 100 when this runs.
            point[0] = new Random().nextInt(activity.windowWidth - 100);
            publishProgress(point);

            try {
                Thread.sleep(halfDelay + new Random().nextInt(halfDelay));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    RunProgressTask(ImpressionDisplayActivity activity) {
        this.activity = activity;
    }

    private ImpressionDisplayActivity activity;
}
