/*
 * Checks that mobile, name and password are filled, in that order, and then that a network is
 * available. It then sends signupRequest with the four trimmed fields, LoginActivity.deviceId and
 * the version code. The reply goes to LoginActivity.AccountCallback, so a successful signup ends
 * exactly as a login does: the user is stored in mApp and the splash starts again.
 */
package com.dorrovik.win2018.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.utils.CommonUtils;

/**
 * Signs a user up (signup/) with the mobile number, user name, password and an optional referral
 * code; the device's ANDROID_ID goes as imei_no, with the app's version code.
 */
public class SignupActivity extends AppCompatActivity {
    private EditText mobileEdit, nameEdit, passwordEdit, referralEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        mobileEdit = (EditText) findViewById(R.id.etMobile);
        nameEdit = (EditText) findViewById(R.id.etUsername);
        passwordEdit = (EditText) findViewById(R.id.etPassword);
        referralEdit = (EditText) findViewById(R.id.etReferralCode);
        findViewById(R.id.btnSignup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileEdit.getText().toString().trim();
                String name = nameEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                // The referral code may stay empty: the first user has nobody to name.
                String referral = referralEdit.getText().toString().trim();
                // The first empty required field shows its alert and stops here, and nothing is
                // sent.
                if (mobile.equals("")) {
                    CommonUtils.showAlert(SignupActivity.this, "Please enter your mobile number");
                } else if (name.equals("")) {
                    CommonUtils.showAlert(SignupActivity.this, "Please enter your name");
                } else if (password.equals("")) {
                    CommonUtils.showAlert(SignupActivity.this, "Please enter a password");
                } else if (!CommonUtils.isNetworkAvailable(SignupActivity.this)) {
                    CommonUtils.showNoInternetDialog(SignupActivity.this);
                } else {
                    // The arguments go in this order: mobile, name, password, referral, device id,
                    // version code. Unlike login, the version code is sent too.
                    ApiServiceProvider.getApiService().signupRequest(mobile, name, password, referral,
                            LoginActivity.deviceId(SignupActivity.this), CommonUtils.getVersionCode(getApplicationContext()))
                            .enqueue(new LoginActivity.AccountCallback(SignupActivity.this));
                }
            }
        });
    }
}
