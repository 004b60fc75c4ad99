/*
 * Handles a tap on the first task row. It shows a toast while the row's status label still reads
 * "wait...", or while index 0 of mApp.taskStatuses is "1" (the row the callback labelled Success).
 * Otherwise it records the task and opens the main screen.
 */
package com.dorrovik.win2018.task;

import android.view.View;
import android.widget.Toast;

import com.dorrovik.win2018.utils.mApp;

final class Task1ClickListener implements View.OnClickListener {

    private final TaskListCallback owner;
    Task1ClickListener(TaskListCallback owner) {
        this.owner = owner;

    }

    @Override
    public final void onClick(View v) {
        if (owner.fragment.taskStatus1.getText().toString().equals("wait..."))
        {
            Toast.makeText(owner.fragment.getActivity(), "Wait until load data...", Toast.LENGTH_SHORT).show();
        }
        else if (mApp.taskStatuses.get(0).equals("1"))  // 0 is taskBox1 position
        {
            Toast.makeText(owner.fragment.getActivity(), mApp.taskNames.get(0) +  " has been complited!!! Try upto next day.", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Name, row number "1" and kind "task" are stored in mApp before openMainActivity
            // starts the new activity, so they are already set when it opens.
            mApp.setTaskName(mApp.taskNames.get(0));
            mApp.setTaskBg("1");  //1mean Task1 clicked

            mApp.setCallVideoTask("task");
            owner.fragment.openMainActivity();
        }
    }
}
