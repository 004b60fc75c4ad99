/*
 * Decides whether a tap may play a rewarded video by reading the fragment's video labels. A total
 * label of "00" gets a wait toast, and a total equal to the success label gets a quota toast.
 * Otherwise, with a network, the shared static TaskFragment.rewardedAd is shown if it has loaded.
 */
package com.dorrovik.win2018.task;

import android.view.View;
import android.widget.Toast;

import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.mApp;

final class VideoTaskClickListener implements View.OnClickListener
{
    private TaskFragment taskFragment;


    VideoTaskClickListener(TaskFragment taskFragment) {
        this.taskFragment = taskFragment;
    }


    @Override
    public final void onClick(View v)
    {
        // Click to play the video task....

        String totalVideo = taskFragment.videoTotal.getText().toString().toUpperCase();

        // toUpperCase leaves digits unchanged, so both checks are plain text matches. A total of
        // "10" with a success of "10" stops the tap, while "10" with "9" goes on. The fail label
        // is not read.
        String taskTotal = "00".toUpperCase();

        if (totalVideo.equals(taskTotal))
        {
            Toast.makeText(taskFragment.getActivity(), "Wait until load task data!!!", Toast.LENGTH_SHORT).show();
        }
        else if (totalVideo.equals(taskFragment.videoSuccess.getText().toString().toUpperCase()))
        {
            Toast.makeText(taskFragment.getActivity(), "Today " + mApp.getTaskName() + "--> Video task quota is complited!!!.Try unto next DAY.", Toast.LENGTH_SHORT).show();
        }
        else
        {
            if (CommonUtils.isNetworkAvailable(taskFragment.getActivity()))
            {
                // The ad is shown only when rewardedAd.isLoaded() is true. Otherwise the tap does
                // nothing.
                if (TaskFragment.rewardedAd.isLoaded())
                {
                    TaskFragment.rewardedAd.show();
                }
            }
            else
            {
                CommonUtils.showNoInternetDialog(taskFragment.getActivity());
            }
        }
    }
}
