/*
 * Handles a tap on the fourth task row by checking index 3 of the shared task lists. A "wait..."
 * label or a completion flag of "1" produces a toast. Any other state saves the task's details and
 * switches to the main screen.
 */
package com.dorrovik.win2018.task;

import android.view.View;
import android.widget.Toast;

import com.dorrovik.win2018.utils.mApp;

final class Task4ClickListener implements View.OnClickListener {

    private final TaskListCallback owner;
    Task4ClickListener(TaskListCallback owner) {
        this.owner = owner;

    }

    @Override
    public final void onClick(View v) {
        if (owner.fragment.taskStatus4.getText().toString().equals("wait..."))
        {
            Toast.makeText(owner.fragment.getActivity(), "Wait until load data...", Toast.LENGTH_SHORT).show();
        }
        else if (mApp.taskStatuses.get(3).equals("1"))  // 3 is taskBox4 position
        {
            Toast.makeText(owner.fragment.getActivity(), mApp.taskNames.get(3)  +  " has been complited!!! Try upto next day.", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // All three mApp setters run before openMainActivity, so the task name, row "4" and
            // kind "task" are in place when the activity starts.
            mApp.setTaskName(mApp.taskNames.get(3));
            mApp.setTaskBg("4");  //4 mean Task4 clicked
            mApp.setCallVideoTask("task");
            owner.fragment.openMainActivity();
        }
    }
}
