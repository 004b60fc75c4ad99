/*
 * Handles a tap on the sixth task row using index 5 of mApp.taskNames and taskStatuses. A
 * "wait..." label or a task flagged "1" is answered with a toast. Otherwise the row's task is
 * recorded and the main screen opens.
 */
package com.dorrovik.win2018.task;

import android.view.View;
import android.widget.Toast;

import com.dorrovik.win2018.utils.mApp;

final class Task6ClickListener implements View.OnClickListener {

    private final TaskListCallback owner;
    Task6ClickListener(TaskListCallback owner) {
        this.owner = owner;

    }

    @Override
    public final void onClick(View v) {
        if (owner.fragment.taskStatus6.getText().toString().equals("wait..."))
        {
            Toast.makeText(owner.fragment.getActivity(), "Wait until load data...", Toast.LENGTH_SHORT).show();
        }
        else if (mApp.taskStatuses.get(5).equals("1"))  // 5 is taskBox6 position
        {
            Toast.makeText(owner.fragment.getActivity(), mApp.taskNames.get(5)  +  " has been complited!!! Try upto next day.", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // As in row 3, the kind stored is "video" rather than "task". The row number is "6",
            // and both are set before openMainActivity.
            mApp.setTaskName(mApp.taskNames.get(5));
            mApp.setTaskBg("6");  //6 mean Task6 clicked
            mApp.setCallVideoTask("video");
            owner.fragment.openMainActivity();
        }
    }
}
