/*
 * Turns a getClickConfigs/ reply into the task screen's state. On status success it copies the
 * twelve impression, install, video and click counts into mApp, shows them in TaskFragment's
 * labels and rebuilds its four parallel task lists. On session_expired it puts up a
 * SessionExpireDialog, and on any other status it shows an alert with the server message. The
 * callback writes straight into TaskFragment's public fields, with mApp as the store that both
 * labels and lists are read from, so the fragment's label views must exist when a success reply
 * arrives.
 */
package com.dorrovik.win2018.task;

import okhttp3.ResponseBody;

import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.ResponseData;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.mApp;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import hari.bounceview.BounceView;

/**
 * Handles the getClickConfigs/ reply. It fills the impression, install, video and click counters and
 * rebuilds the four task lists used by TaskFragment.
 */
final class ClickConfigCallback implements Callback<ResponseBody>
{
    /**
     * The fragment whose label views, task lists and sessionDialog this callback writes. A success
     * reply writes into it whether or not it is still attached, since only the two error branches
     * check getActivity().
     */
    private TaskFragment taskFragment;


    ClickConfigCallback(TaskFragment taskFragment) {
        this.taskFragment = taskFragment;
    }


    /**
     * Retrofit runs this on its callback executor, which on Android is the main thread, so the
     * setText calls below run on the UI thread as views require.
     */
    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        // A non-2xx reply, or onFailure, leaves all counters and lists unchanged.
        if (response.isSuccessful())
        {
            try
            {
                // The body can be read only once. A read failure raises IOException, caught at the
                // bottom and only logged; a body that is not a JSON object raises JSONException
                // instead.
                JSONObject object = new JSONObject(response.body().string());

                // A reply without a status key throws here, so none of the three branches runs.
                // Any status other than success or session_expired falls through to the generic
                // alert branch.
                if (object.getString("status").equals("success"))
                {
                    // Set before any count is read, so the message is updated even when a later
                    // count key is missing.
                    ResponseData.message = object.getString("message");

                    // All twelve count keys are required. A missing one throws JSONException and
                    // stops the update partway: earlier groups are set and later groups keep their
                    // old values.
                    String totalImpression = object.getString("totalImpression");

                    String successImpression = object.getString("successImpression");

                    String failImpression = object.getString("failImpression");


                    // Values are stored in mApp first and the labels read back from it, so the
                    // screen and stored values always match.
                    mApp.setTotalImpression(object.getString("totalImpression"));

                    mApp.setSuccessImpression(object.getString("successImpression"));

                    mApp.setFailImpression(object.getString("failImpression"));

                    taskFragment.impressionTotal.setText(mApp.getTotalImpression());

                    taskFragment.impressionSuccess.setText(mApp.getSuccessImpression());

                    taskFragment.impressionFail.setText(mApp.getFailImpression());


                    String totalInstall = object.getString("totalInstall");

                    String successInstall = object.getString("successInstall");

                    String failInstall = object.getString("failInstall");

                    mApp.setTotalInstall(object.getString("totalInstall"));

                    mApp.setSuccessInstall(object.getString("successInstall"));

                    mApp.setFailInstall(object.getString("failInstall"));

                    taskFragment.installTotal.setText(mApp.getTotalInstall());

                    taskFragment.installSuccess.setText(mApp.getSuccessInstall());

                    taskFragment.installFail.setText(mApp.getFailInstall());


                    String totalVideo = object.getString("totalVideo");

                    String successVideo = object.getString("successVideo");

                    String failVideo = object.getString("failVideo");

                    mApp.setTotalVideo(object.getString("totalVideo"));

                    mApp.setSuccessVideo(object.getString("successVideo"));

                    mApp.setFailVideo(object.getString("failVideo"));

                    // TaskFragment.showVideoAd compares videoTotal with videoSuccess and videoFail,
                    // so all three must be set here for its quota and not-loaded checks to work.
                    taskFragment.videoTotal.setText(mApp.getTotalVideo());

                    taskFragment.videoSuccess.setText(mApp.getSuccessVideo());

                    taskFragment.videoFail.setText(mApp.getFailVideo());


                    String totalClick = object.getString("totalClick");

                    String successClick = object.getString("successClick");

                    String failClick = object.getString("failClick");


                    mApp.setTotalClick(object.getString("totalClick"));

                    mApp.setSuccessClick(object.getString("successClick"));

                    mApp.setFailClick(object.getString("failClick"));

                    taskFragment.clickTotal.setText(mApp.getTotalClick());

                    taskFragment.clickSuccess.setText(mApp.getSuccessClick());

                    taskFragment.clickFail.setText(mApp.getFailClick());


                    // The four lists are replaced, not appended to. They must keep the same order:
                    // index 0 video, 1 impression, 2 install, 3 click.
                    taskFragment.taskNames = new ArrayList<>();

                    taskFragment.taskNames.add("Video Task");

                    taskFragment.taskNames.add("Impression Task");

                    taskFragment.taskNames.add("Install Task");

                    taskFragment.taskNames.add("Click Task");


                    // For example, with totalVideo "10", successVideo "4" and failVideo "1", index 0
                    // of these three lists holds "10", "4" and "1".
                    taskFragment.taskTotals = new ArrayList<>();

                    taskFragment.taskTotals.add(mApp.getTotalVideo());

                    taskFragment.taskTotals.add(mApp.getTotalImpression());

                    taskFragment.taskTotals.add(mApp.getTotalInstall());

                    taskFragment.taskTotals.add(mApp.getTotalClick());

                    // Fresh lists are assigned each time, so code still holding a reference to an
                    // old list keeps seeing the old values.
                    taskFragment.taskSuccesses = new ArrayList<>();

                    taskFragment.taskSuccesses.add(mApp.getSuccessVideo());

                    taskFragment.taskSuccesses.add(mApp.getSuccessImpression());

                    taskFragment.taskSuccesses.add(mApp.getSuccessInstall());

                    taskFragment.taskSuccesses.add(mApp.getSuccessClick());

                    taskFragment.taskFails = new ArrayList<>();

                    taskFragment.taskFails.add(mApp.getFailVideo());

                    taskFragment.taskFails.add(mApp.getFailImpression());

                    taskFragment.taskFails.add(mApp.getFailInstall());

                    taskFragment.taskFails.add(mApp.getFailClick());
                }
                // Once the user has left the task screen, no dialog is shown.
                else if (taskFragment.getActivity() != null && object.getString("status").equals("session_expired"))
                {
                    // The message key is required here too; if it is missing, the JSONException is
                    // caught and no dialog appears.
                    String message = object.getString("message");

                    // Non-cancelable, so the session-expired message cannot be dismissed by the
                    // user.
                    taskFragment.sessionDialog = new SessionExpireDialog(taskFragment.getActivity(), message);

                    taskFragment.sessionDialog.setCancelable(false);

                    BounceView.addAnimTo(taskFragment.sessionDialog);

                    taskFragment.sessionDialog.show();
                }
                else if (taskFragment.getActivity() != null)
                {
                    // Any other status shows the server message. Counters and lists keep their
                    // previous values.
                    String error_message = object.getString("message");

                    // The alert needs a live activity, which the branch condition ensures; with no
                    // activity, the reply is dropped silently.
                    CommonUtils.showAlert(taskFragment.getActivity(), error_message);
                }
            } catch (JSONException e) {
                // Parse errors only print a stack trace, so the user sees no message at all.
                e.printStackTrace();
            } catch (IOException e) {
                // A failed body read ends the same way: logged, with no dialog and no change to
                // counters or lists.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
