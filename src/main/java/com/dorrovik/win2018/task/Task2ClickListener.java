/*
 * Handles a tap on the second task row, checking index 1 of the shared lists. A status label still
 * reading "wait..." or a completion flag of "1" gives only a toast. Otherwise the task is recorded
 * and the main screen opens.
 */
package com.dorrovik.win2018.task;

import android.view.View;
import android.widget.Toast;

import com.dorrovik.win2018.utils.mApp;

final class Task2ClickListener implements View.OnClickListener {

    private final TaskListCallback owner;
    Task2ClickListener(TaskListCallback owner) {
        this.owner = owner;

    }

    @Override
    public final void onClick(View v) {
        if (owner.fragment.taskStatus2.getText().toString().equals("wait..."))
        {
            Toast.makeText(owner.fragment.getActivity(), "Wait until load data...", Toast.LENGTH_SHORT).show();
        }
        else if (mApp.taskStatuses.get(1).equals("1"))  // 1 is taskBox2 position
        {
            Toast.makeText(owner.fragment.getActivity(), mApp.taskNames.get(1)  +  " has been complited!!! Try upto next day.", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Stores the task name, row number "2" and kind "task" in mApp, then launches. The
            // stores come first so they are in place before openMainActivity starts the activity.
            mApp.setTaskName(mApp.taskNames.get(1));
            mApp.setTaskBg("2");  //2 mean Task2 clicked
            mApp.setCallVideoTask("task");
            owner.fragment.openMainActivity();
        }
    }
}
