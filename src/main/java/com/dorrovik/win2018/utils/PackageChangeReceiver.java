/*
 * Reports a package named by a broadcast to the server as an install through
 * BaseApiService.saveInstallData. It sends the user id, a fixed view value, a Wi-Fi on/off flag,
 * the package name and the task name. On a successful JSON reply it shows the message and stores
 * the new balance, or it opens a session-expired dialog, and it records install state through
 * mApp. Nothing happens when another app's activity is on top. The response callbacks read the
 * context field, which onReceive assigns only at its end, after the call is queued.
 */
package com.dorrovik.win2018.utils;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.api.BaseApiService;

import okhttp3.ResponseBody;
import hari.bounceview.BounceView;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackageChangeReceiver
        extends BroadcastReceiver {
    /**
     * Assigned only at the end of onReceive; the response callbacks read it to show toasts and the
     * dialog.
     */
    Context context;
    SessionExpireDialog sessionDialog;
    private String wifiStatus;
    private String packageName;
    private BaseApiService apiService;
    private String successView;

    public PackageChangeReceiver() {
        this.context = null;
        this.apiService = ApiServiceProvider.getApiService();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getRunningTasks(1) returns at most the top task.
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        // true when another app's activity is on top
        boolean otherAppOnTop = !runningTasks.isEmpty() && !runningTasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
        // Continues only when no other app's activity is on top and the intent's data URI has a
        // scheme-specific part, which for package broadcasts is the package name.
        if (!otherAppOnTop && intent.getData().getSchemeSpecificPart() != null) {
            this.packageName = intent.getData().getSchemeSpecificPart();
            if (this.packageName == null) {
                mApp.setPkgInstall("1");
            } else {
                mApp.setPkgInstall("2");
            }
            this.successView = "1  ";
            // The status is "0" when Wi-Fi is switched on and "1" otherwise, whether or not it is
            // connected.
            if (((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
                this.wifiStatus = "0";
            } else {
                this.wifiStatus = "1";
            }
            try {
                // The request is sent only when a network is up, the stored install flag is not
                // "1" and getPkgInstall100 returns an empty string.
                if (CommonUtils.isNetworkAvailable(context) && !mApp.getPkgInstall().equals("1") && mApp.getPkgInstall100().equals("")) {
                    this.apiService.saveInstallData(mApp.getSavedUserId(), this.successView, this.wifiStatus, this.packageName, mApp.getTaskName()).enqueue(new Callback<ResponseBody>() {

                        @Override
                        public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Non-2xx responses and failures are ignored; only a successful body
                            // is parsed as JSON with a status field.
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject json = new JSONObject(response.body().string());
                                    if (json.getString("status").equals("success")) {
                                        // On success, the message and balance go into the shared
                                        // static holders, and the balance is also saved through
                                        // mApp.
                                        ResponseData.message = json.getString("message");
                                        Toast.makeText(PackageChangeReceiver.this.context, "" + ResponseData.message, Toast.LENGTH_SHORT).show();
                                        AppInfo.balance = json.getString("balance");
                                        mApp.setBalance(AppInfo.balance);
                                    } else if (json.getString("status").equals("session_expired")) {
                                        String message = json.getString("message");
                                        // Session expiry shows a dialog that cannot be cancelled,
                                        // built on the receiver's context field.
                                        sessionDialog = new SessionExpireDialog(PackageChangeReceiver.this.context, message);
                                        sessionDialog.setCancelable(false);
                                        BounceView.addAnimTo(sessionDialog);
                                        sessionDialog.show();
                                    } else {
                                        String message = json.getString("message");
                                        Toast.makeText(PackageChangeReceiver.this.context, message, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    // A missing key or a failed body read is only printed; the
                                    // user sees nothing.
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public final void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        }
                    });
                    // This toast appears as soon as the request is queued, before any reply
                    // arrives.
                    Toast.makeText(context, "Done \ud83d\udc4d", Toast.LENGTH_SHORT).show();
                }
                // Runs whether or not a request was sent, so the flag is "2" afterwards unless an
                // exception was thrown earlier.
                mApp.setPkgInstall("2");
            } catch (Exception e) {
            }
        }
        this.context = context;
    }
}
