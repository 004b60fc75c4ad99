/*
 * Routes a tap by the saved mode. If mApp.getCallVideoTask() is exactly "video", the fragment
 * shows a video ad. Any other value, including a different case such as "Video", opens the
 * impression task.
 */
package com.dorrovik.win2018.task;

import android.view.View;

import com.dorrovik.win2018.utils.mApp;

final class TaskClickListener implements View.OnClickListener
{
    private TaskFragment taskFragment;


    TaskClickListener(TaskFragment taskFragment) {
        this.taskFragment = taskFragment;
    }

    @Override
    public final void onClick(View v)
    {
        if (mApp.getCallVideoTask().equals("video"))
        {
            taskFragment.showVideoAd();
        }
        else
        {
            taskFragment.openImpressionTask();
        }
    }
}
