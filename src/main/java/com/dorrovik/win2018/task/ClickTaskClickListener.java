/*
 * Forwards a tap on the view it is set on to TaskFragment.loadClickAd of the fragment it was built
 * with.
 */
package com.dorrovik.win2018.task;

import android.view.View;

final class ClickTaskClickListener implements View.OnClickListener
{
    private TaskFragment taskFragment;

    ClickTaskClickListener(TaskFragment taskFragment) {
        this.taskFragment = taskFragment;
    }

    @Override
    public final void onClick(View v) {
        taskFragment.loadClickAd();
    }
}
