/*
 * Handles a tap on the fifth task row, checking index 4 of the shared lists. A status label still
 * at "wait..." or a completion flag of "1" gives only a toast. Otherwise the task is recorded and
 * the main screen opens.
 */
package com.dorrovik.win2018.task;

import android.view.View;
import android.widget.Toast;

import com.dorrovik.win2018.utils.mApp;

final class Task5ClickListener implements View.OnClickListener {

    private final TaskListCallback owner;
    Task5ClickListener(TaskListCallback owner) {
        this.owner = owner;

    }

    @Override
    public final void onClick(View v) {
        if (owner.fragment.taskStatus5.getText().toString().equals("wait..."))
        {
            Toast.makeText(owner.fragment.getActivity(), "Wait until load data...", Toast.LENGTH_SHORT).show();
        }
        else if (mApp.taskStatuses.get(4).equals("1"))  // 4 is taskBox5 position
        {
            Toast.makeText(owner.fragment.getActivity(), mApp.taskNames.get(4)  +  " has been complited!!! Try upto next day.", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Saves the task name, row number "5" and kind "task" before launching, so all three
            // values are set by the time openMainActivity runs.
            mApp.setTaskName(mApp.taskNames.get(4));
            mApp.setTaskBg("5");  //5 mean Task5 clicked
            mApp.setCallVideoTask("task");
            owner.fragment.openMainActivity();
        }
    }
}
