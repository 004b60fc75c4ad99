/*
 * Checks that both fields are filled and that a network is available, then sends loginRequest with
 * the device id. The reply goes to AccountCallback, which the signup screen also uses. On
 * "success" it stores the user's id, name, pin, mobile number and balance in mApp, sets the
 * logged-in flag and restarts SplashScreenActivity as a new task. Any other status shows the
 * server's message in an alert. deviceId and AccountCallback are package-level statics so that the
 * signup screen can share them.
 */
package com.dorrovik.win2018.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.mApp;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs a user in with the mobile number and password (login/). The device's ANDROID_ID goes as
 * imei_no.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText mobileEdit, passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mobileEdit = (EditText) findViewById(R.id.etMobile);
        passwordEdit = (EditText) findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileEdit.getText().toString().trim();
                // The password is trimmed as well, so leading and trailing spaces are never sent.
                String password = passwordEdit.getText().toString().trim();
                // The checks run in order and stop at the first empty field; the network is
                // checked only once both fields are filled.
                if (mobile.equals("")) {
                    CommonUtils.showAlert(LoginActivity.this, "Please enter your mobile number");
                } else if (password.equals("")) {
                    CommonUtils.showAlert(LoginActivity.this, "Please enter your password");
                } else if (!CommonUtils.isNetworkAvailable(LoginActivity.this)) {
                    CommonUtils.showNoInternetDialog(LoginActivity.this);
                } else {
                    ApiServiceProvider.getApiService().loginRequest(mobile, password, deviceId(LoginActivity.this))
                            .enqueue(new AccountCallback(LoginActivity.this));
                }
            }
        });
    }

    static String deviceId(Activity activity) {
        // Read again on every request rather than stored.
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The reply of login/ and signup/: on success the user is stored and the splash goes on as
     * for a logged-in user (menu/, then StartActivity); otherwise the server's message is shown.
     */
    static final class AccountCallback implements Callback<ResponseBody> {
        /**
         * The screen that sent the request; the callback uses it for alerts and to start the
         * splash.
         */
        private final Activity activity;

        AccountCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                try {
                    JSONObject jsonResponse = new JSONObject(response.body().string());
                    // Every status other than "success", session_expired included, ends in an
                    // alert with the server's message.
                    if (jsonResponse.getString("status").equals("success")) {
                        // All values are written before the splash starts, so it finds the user
                        // logged in. A missing key throws JSONException at that point, and the
                        // splash is not started.
                        mApp.setCheckLogin(true);
                        mApp.setUserId(jsonResponse.getString("user_id"));
                        mApp.setUsername(jsonResponse.getString("username"));
                        mApp.setMyPin(jsonResponse.getString("my_pin"));
                        mApp.setMobileNo(jsonResponse.getString("mobile_no"));
                        mApp.setBalance(jsonResponse.getString("balance"));
                        // CLEAR_TOP with NEW_TASK, plus finish(), keeps the login or signup screen
                        // from staying behind the splash.
                        activity.startActivity(new Intent(activity, SplashScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                        activity.finish();
                    } else {
                        CommonUtils.showAlert(activity, jsonResponse.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Every failure of the call, whatever its cause, shows the no-internet dialog.
            CommonUtils.showNoInternetDialog(activity);
        }
    }
}
