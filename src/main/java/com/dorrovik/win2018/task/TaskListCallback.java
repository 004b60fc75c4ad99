/*
 * Receives the task list request that TaskListFragment enqueues and turns the JSON reply into the
 * six visible rows. On a "success" status it appends each content entry to mApp.taskNames and
 * mApp.taskStatuses, writes names and Success/Pending labels into the fragment's views, and then
 * attaches one click listener per row. A "session_expired" status opens a blocking dialog instead,
 * and any other status shows the server message. The listeners reach the fragment only through
 * this object's fragment field.
 */
package com.dorrovik.win2018.task;

import android.graphics.Color;

import okhttp3.ResponseBody;

import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.mApp;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the six rows from the task list response. In mApp.taskNames and taskStatuses, index i
 * holds the name and completion flag of the same task.
 */
final class TaskListCallback implements Callback<ResponseBody> {

    /**
     * Package-visible so that each Task*ClickListener can reach the fragment's views and
     * openMainActivity through its owner.
     */
    final TaskListFragment fragment;

    TaskListCallback(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Once the user has left the list, the fragment has no activity to show a dialog on.
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            // A non-2xx HTTP response falls through every branch, so the rows are left untouched
            // and no message is shown.
            if (response.isSuccessful()) {
                // The body can be read as a string only once. A read failure raises IOException,
                // and a body that is not valid JSON raises JSONException; both are caught below.
                JSONObject jObject = new JSONObject(response.body().string());

                // A missing "status" or "message" key makes getString throw JSONException, so a
                // reply without these keys ends up in the catch below.
                if (jObject.getString("status").equals("success")) {
                    String message = jObject.getString("message");

                    JSONArray jsonArray = jObject.getJSONArray("content");
                    // Entries are appended, not set, so the rows depend on the fragment having
                    // created fresh lists before the request. For example, content
                    // [{name:A,isComplete:"0"}, …] puts A at index 0 with flag "0".
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            mApp.taskNames.add(jsonObject.getString("name"));
                            mApp.taskStatuses.add(jsonObject.getString("isComplete"));
                        }
                    }


                    // Needs at least six entries. With fewer, get throws
                    // IndexOutOfBoundsException, caught below: the rows stop being filled there
                    // and get no listeners. Entries past the sixth are cached but not shown.
                    fragment.challenge1.setText(mApp.taskNames.get(0));
                    fragment.challenge2.setText(mApp.taskNames.get(1));
                    fragment.challenge3.setText(mApp.taskNames.get(2));
                    fragment.challenge4.setText(mApp.taskNames.get(3));
                    fragment.challenge5.setText(mApp.taskNames.get(4));
                    fragment.challenge6.setText(mApp.taskNames.get(5));

                    // Only the exact string "1" counts as complete. For example, "0", "true" or an
                    // empty string all give Pending. Each row uses the same colour pair for
                    // Success and Pending.
                    if (mApp.taskStatuses.get(0).equals("1")) {
                        fragment.taskStatus1.setText("Success");
                        fragment.taskStatus1.setTextColor(Color.parseColor("#ff18c900"));
                    } else {
                        fragment.taskStatus1.setText("Pending");
                        fragment.taskStatus1.setTextColor(Color.parseColor("#ff4169e1"));
                    }
                    if (mApp.taskStatuses.get(1).equals("1")) {
                        fragment.taskStatus2.setText("Success");
                        fragment.taskStatus2.setTextColor(Color.parseColor("#ff18c900"));
                    } else {
                        fragment.taskStatus2.setText("Pending");
                        fragment.taskStatus2.setTextColor(Color.parseColor("#ff4169e1"));
                    }
                    if (mApp.taskStatuses.get(2).equals("1")) {
                        fragment.taskStatus3.setText("Success");
                        fragment.taskStatus3.setTextColor(Color.parseColor("#ff18c900"));
                    } else {
                        fragment.taskStatus3.setText("Pending");
                        fragment.taskStatus3.setTextColor(Color.parseColor("#ff4169e1"));
                    }

                    if (mApp.taskStatuses.get(3).equals("1")) {
                        fragment.taskStatus4.setText("Success");
                        fragment.taskStatus4.setTextColor(Color.parseColor("#ff18c900"));
                    } else {
                        fragment.taskStatus4.setText("Pending");
                        fragment.taskStatus4.setTextColor(Color.parseColor("#ff4169e1"));
                    }

                    if (mApp.taskStatuses.get(4).equals("1")) {
                        fragment.taskStatus5.setText("Success");
                        fragment.taskStatus5.setTextColor(Color.parseColor("#ff18c900"));
                    } else {
                        fragment.taskStatus5.setText("Pending");
                        fragment.taskStatus5.setTextColor(Color.parseColor("#ff4169e1"));
                    }

                    if (mApp.taskStatuses.get(5).equals("1")) {
                        fragment.taskStatus6.setText("Success");
                        fragment.taskStatus6.setTextColor(Color.parseColor("#ff18c900"));
                    } else {
                        fragment.taskStatus6.setText("Pending");
                        fragment.taskStatus6.setTextColor(Color.parseColor("#ff4169e1"));
                    }

                    // Listeners are attached only after all six get calls have succeeded, so a row
                    // that is clickable always has both a name and a flag at its index.
                    fragment.taskBox1.setOnClickListener(new Task1ClickListener(this));


                    fragment.taskBox2.setOnClickListener(new Task2ClickListener(this));


                    fragment.taskBox3.setOnClickListener(new Task3ClickListener(this));


                    fragment.taskBox4.setOnClickListener(new Task4ClickListener(this));


                    fragment.taskBox5.setOnClickListener(new Task5ClickListener(this));


                    fragment.taskBox6.setOnClickListener(new Task6ClickListener(this));


                } else if (jObject.getString("status").equals("session_expired")) {
                    // The dialog is stored on the fragment and made non-cancelable, so the user
                    // cannot dismiss it with back or an outside tap.
                    String message = jObject.getString("message");
                    fragment.sessionDialog = new SessionExpireDialog(fragment.getActivity(), message);
                    fragment.sessionDialog.setCancelable(false);
                    hari.bounceview.BounceView.addAnimTo(fragment.sessionDialog);
                    fragment.sessionDialog.show();
                } else {
                    // Covers any status other than "success" and "session_expired" by showing the
                    // server's message as an alert.
                    String message = jObject.getString("message");
                    CommonUtils.showAlert(fragment.getActivity(), message);
                }


            }
        } catch (JSONException e) {
            // All three failures are only logged. The user sees no dialog, and rows that were not
            // reached keep their layout text and have no listener.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        // A transport failure, such as no connection or a timeout, shows the no-internet dialog,
        // but only while the fragment is still attached.
        if (fragment.getActivity() != null) {
            CommonUtils.showNoInternetDialog(fragment.getActivity());
        }
    }

}
