/*
 * Handles the server reply after a video task, in the same way as the click reply. A "success"
 * status updates the balance and the total, success and fail video counts in mApp,
 * MainActivity.balanceText and the fragment's three video labels, then toasts the server message.
 * A "session_expired" status opens a SessionExpireDialog and any other status an alert, both only
 * while the fragment has an activity. Unlike the click reply, neither failure branch changes the
 * ad config, and a failed call is ignored.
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

final class VideoDataCallback implements Callback<ResponseBody>
{
    private TaskFragment taskFragment;


    VideoDataCallback(TaskFragment taskFragment) {
        this.taskFragment = taskFragment;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        if (response.isSuccessful())
        {
            try
            {
                // A missing key or a body that isn't JSON throws JSONException, which is only
                // logged. Writes made before the failing key, such as the balance, are kept.
                JSONObject object = new JSONObject(response.body().string());

                if (object.getString("status").equals("success"))
                {
                    ResponseData.message = object.getString("message");

                    AppInfo.balance = object.getString("balance");

                    mApp.setBalance(AppInfo.balance);

                    MainActivity.balanceText.setText(mApp.getBalance());


                    String totalVideo = object.getString("totalVideo");

                    String successVideo = object.getString("successVideo");

                    String failVideo = object.getString("failVideo");

                    mApp.setTotalVideo(object.getString("totalVideo"));

                    mApp.setSuccessVideo(object.getString("successVideo"));

                    mApp.setFailVideo(object.getString("failVideo"));

                    // These labels feed the quota check in TaskFragment.showVideoAd, which compares
                    // the total with the success and fail counts.
                    taskFragment.videoTotal.setText(mApp.getTotalVideo());

                    taskFragment.videoSuccess.setText(mApp.getSuccessVideo());

                    taskFragment.videoFail.setText(mApp.getFailVideo());

                    // The user may have left the task screen before the reply came: no toast then.
                    if (taskFragment.getActivity() != null)
                        Toast.makeText(taskFragment.getActivity(), ResponseData.message, Toast.LENGTH_SHORT).show();
                }
                else if (taskFragment.getActivity() != null && object.getString("status").equals("session_expired"))
                {
                    String message = object.getString("message");

                    // The fragment keeps the instance in sessionDialog. setCancelable(false) stops
                    // back presses and outside taps from closing it.
                    taskFragment.sessionDialog = new SessionExpireDialog(taskFragment.getActivity(), message);

                    taskFragment.sessionDialog.setCancelable(false);

                    // The bounce animation is attached before show() here, the reverse of the
                    // order in the click callback.
                    BounceView.addAnimTo(taskFragment.sessionDialog);

                    taskFragment.sessionDialog.show();
                }
                else if (taskFragment.getActivity() != null)
                {
                    String error_message = object.getString("message");

                    CommonUtils.showAlert(taskFragment.getActivity(), error_message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A network failure gets no dialog here, unlike the click and payout callbacks, so the tap has
     * no visible result.
     */
    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t)
    {
    }
}
