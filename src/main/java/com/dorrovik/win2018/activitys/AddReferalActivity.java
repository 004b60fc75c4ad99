/*
 * Shows the saved referral code and, when the share button is pressed, asks the server for a share
 * text. The button checks the network and then calls shareRequest with the saved user id, which
 * runs asynchronously. The reply's "status" chooses one of three outcomes. On "success" its
 * message goes to the system chooser as plain text. On "session_expired" a dialog shows the
 * message and cannot be dismissed, and any other status shows the message as a short toast. A
 * failed call and a missing network both end in the same no-internet dialog.
 */
package com.dorrovik.win2018.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.mApp;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import hari.bounceview.BounceView;

/**
 * Refer and earn: the user's referral code, and a share of the text shareApp/ gives.
 */
public class AddReferalActivity extends AppCompatActivity {
    /**
     * Created only when a reply says session_expired; each such reply replaces it with a new
     * dialog.
     */
    SessionExpireDialog sessionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_referal);

        ((TextView) findViewById(R.id.tvReferralCode)).setText(mApp.getMyPin());
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isNetworkAvailable(AddReferalActivity.this)) {
                    // The call is asynchronous, so nothing on screen changes until one of the two
                    // callbacks below runs.
                    ApiServiceProvider.getApiService().shareRequest(mApp.getSavedUserId()).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // A reply with a non-2xx code is dropped here: no toast, dialog or
                            // chooser appears.
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject shareObj = new JSONObject(response.body().string());
                                    // "message" is read before "status", so a reply without it
                                    // throws JSONException and nothing is shown, whatever its
                                    // status.
                                    String message = shareObj.getString("message");
                                    if (shareObj.getString("status").equals("success")) {
                                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                        shareIntent.setType("text/plain");
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                                        // createChooser asks the user to pick an app every time,
                                        // even when a default app for text exists.
                                        startActivity(Intent.createChooser(shareIntent, "choose one"));
                                    } else if (shareObj.getString("status").equals("session_expired")) {
                                        sessionDialog = new SessionExpireDialog(AddReferalActivity.this, message);
                                        // Not cancelable: back and taps outside the dialog do not
                                        // close it.
                                        sessionDialog.setCancelable(false);
                                        BounceView.addAnimTo(sessionDialog);
                                        sessionDialog.show();
                                    } else {
                                        Toast.makeText(AddReferalActivity.this, message, Toast.LENGTH_SHORT).show();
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
                            // Every transport failure, such as a timeout, shows the same dialog as
                            // having no network at all.
                            CommonUtils.showNoInternetDialog(AddReferalActivity.this);
                        }
                    });
                } else {
                    CommonUtils.showNoInternetDialog(AddReferalActivity.this);
                }
            }
        });
    }
}
