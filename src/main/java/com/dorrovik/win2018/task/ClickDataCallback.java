/*
 * Handles the server reply after a click task. A "success" status copies the new balance and the
 * total, success and fail click counts into mApp and static fields, then shows them on
 * MainActivity.balanceText and the fragment's three click labels. A "session_expired" status opens
 * a SessionExpireDialog and any other status an alert; both happen only while the fragment has an
 * activity, and both store "111" through setClickConfigAds. Replies that are not successful HTTP,
 * or whose body can't be read or parsed, are only logged.
 */
package com.dorrovik.win2018.task;

import android.widget.Toast;

import okhttp3.ResponseBody;

import com.dorrovik.win2018.activitys.MainActivity;
import com.dorrovik.win2018.utils.AppInfo;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.ResponseData;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.mApp;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import hari.bounceview.BounceView;

final class ClickDataCallback implements Callback<ResponseBody>
{
    /**
     * Read when the reply arrives, so by then the fragment may already be detached and
     * getActivity() may return null.
     */
    private TaskFragment taskFragment;

    ClickDataCallback(TaskFragment taskFragment) {
        this.taskFragment = taskFragment;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        if (response.isSuccessful())
        {
            try
            {
                // A body that is not a JSON object, or that lacks a key read with getString,
                // throws JSONException and stops handling there, so anything written before the
                // failing key, such as the balance, is kept.
                JSONObject object = new JSONObject(response.body().string());

                if (object.getString("status").equals("success"))
                {
                    // Stored in the static ResponseData.message and used as the toast text at the
                    // end of this branch.
                    ResponseData.message = object.getString("message");

                    AppInfo.balance = object.getString("balance");

                    mApp.setBalance(AppInfo.balance);

                    // MainActivity.balanceText is a static view, so this update also runs after
                    // the fragment has been detached.
                    MainActivity.balanceText.setText(mApp.getBalance());

                    String totalClick = object.getString("totalClick");

                    String successClick = object.getString("successClick");

                    String failClick = object.getString("failClick");

                    // The counts are saved as the server's strings and read back through mApp for
                    // the labels, so each label shows exactly what was saved.
                    mApp.setTotalClick(object.getString("totalClick"));

                    mApp.setSuccessClick(object.getString("successClick"));

                    mApp.setFailClick(object.getString("failClick"));

                    taskFragment.clickTotal.setText(mApp.getTotalClick());

                    taskFragment.clickSuccess.setText(mApp.getSuccessClick());

                    taskFragment.clickFail.setText(mApp.getFailClick());

                    // The user may have left the task screen before the reply came: no toast then.
                    if (taskFragment.getActivity() != null)
                        Toast.makeText(taskFragment.getActivity(), ResponseData.message, Toast.LENGTH_SHORT).show();
                }
                else if (taskFragment.getActivity() != null && object.getString("status").equals("session_expired"))
                {
                    // If the activity is gone, neither this branch nor the alert branch runs, and
                    // the ad config is left unchanged.
                    String message = object.getString("message");

                    taskFragment.sessionDialog = new SessionExpireDialog(taskFragment.getActivity(), message);

                    // Back presses and outside taps can't close the dialog, and the fragment keeps
                    // the instance in sessionDialog.
                    taskFragment.sessionDialog.setCancelable(false);

                    taskFragment.sessionDialog.show();

                    // The bounce animation is added after show() here, while VideoDataCallback
                    // adds it before show().
                    BounceView.addAnimTo(taskFragment.sessionDialog);

                    // Both failure branches store "111". ClickAdListener stores the same value
                    // after a failed ad load.
                    mApp.setClickConfigAds("111");
                }
                else if (taskFragment.getActivity() != null)
                {
                    String error_message = object.getString("message");

                    CommonUtils.showAlert(taskFragment.getActivity(), error_message);

                    mApp.setClickConfigAds("111");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        // The dialog needs a live activity, so a failed call shows nothing once the fragment is
        // detached.
        if (taskFragment.getActivity() != null)
            CommonUtils.showNoInternetDialog(taskFragment.getActivity());
    }
}
