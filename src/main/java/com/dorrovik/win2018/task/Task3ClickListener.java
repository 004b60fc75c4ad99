/*
 * Handles a tap on the third task row using index 2 of mApp.taskNames and taskStatuses. It blocks
 * the tap with a toast while the label reads "wait..." or the task is flagged "1". Otherwise it
 * records the task and opens the main screen.
 */
package com.dorrovik.win2018.task;

import android.view.View;
import android.widget.Toast;

import com.dorrovik.win2018.utils.mApp;

final class Task3ClickListener implements View.OnClickListener {

    private final TaskListCallback owner;
    Task3ClickListener(TaskListCallback owner) {
        this.owner = owner;

    }

    @Override
    public final void onClick(View v) {
        if (owner.fragment.taskStatus3.getText().toString().equals("wait..."))
        {
            Toast.makeText(owner.fragment.getActivity(), "Wait until load data...", Toast.LENGTH_SHORT).show();
        }
        else if (mApp.taskStatuses.get(2).equals("1"))  // 2 is taskBox3 position
        {
            Toast.makeText(owner.fragment.getActivity(), mApp.taskNames.get(2)  +  " has been complited!!! Try upto next day.", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Unlike rows 1, 2, 4 and 5, this row stores the kind "video"; row 6 does the same.
            // The row number passed is "3".
            mApp.setTaskName(mApp.taskNames.get(2));
            mApp.setTaskBg("3");  //3 mean Task3 clicked
            mApp.setCallVideoTask("video");
            owner.fragment.openMainActivity();
        }
    }
}
