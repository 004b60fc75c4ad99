/*
 * Launch screen that spins a logo while it decides where to send the user. With no network it only
 * shows the no-internet dialog. A user who is not logged in goes to HomeActivity_IN after three
 * seconds. A logged-in user triggers a menu request whose JSON reply fills the shared stores in
 * mApp, GoogleAdIds, FacebookAdIds and SocialLinks before any later screen reads them. The reply's
 * status then routes to StartActivity, an update prompt, a session-expired dialog or
 * LoginActivity, and the timed and login-failure paths finish this activity so Back cannot return
 * to it.
 */
package com.dorrovik.win2018.activitys;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.api.BaseApiService;
import com.dorrovik.win2018.utils.SocialLinks;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.GoogleAdIds;
import com.dorrovik.win2018.utils.FacebookAdIds;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.mApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import hari.bounceview.BounceView;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Retrofit service taken from ApiServiceProvider in onCreate and used once, for the menu
     * request.
     */
    private BaseApiService apiService;
    /**
     * Set only when the server reports session_expired; it stays null otherwise.
     */
    SessionExpireDialog sessionDialog;


    //************* Advertisement *************//

    ArrayList<String> bannerList,interstitialList,videoList;
    /**
     * Raw ad id arrays from the reply; their entries are copied into the matching lists above.
     */
    JSONArray bannerArray, interstitialArray,videoArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // The lists must exist before the response callback adds to them, otherwise the first add
        // would throw NullPointerException.
        bannerList = new ArrayList<>();
        interstitialList = new ArrayList<>();
        videoList = new ArrayList<>();

        // Resets the task status at every launch; Task1Activity sets it to 2 when its countdown
        // ends or the user leaves it.
        mApp.setTaskStatus(0);
        // The pivot sits at half the width and half the height of the view itself, so the image
        // spins around its own centre through a full turn.
        RotateAnimation rotateWithAnchorPointTop = new RotateAnimation(
                0f, +360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One turn every five seconds, repeated until the activity goes away.
        rotateWithAnchorPointTop.setDuration(5000);
        rotateWithAnchorPointTop.setRepeatCount(Animation.INFINITE);
        View ivRotate = findViewById(R.id.ivRotate);
        ivRotate.startAnimation(rotateWithAnchorPointTop);

        apiService = ApiServiceProvider.getApiService();

        // Offline launches stop here with the dialog: nothing is requested and no navigation is
        // scheduled.
        if (CommonUtils.isNetworkAvailable(SplashScreenActivity.this)) {
            // Only a saved login gets the menu request; the else branch below skips the network
            // call and just waits three seconds.
            if(mApp.getCheckLogin()){
                // Sends the saved user id and this build's version code; the reply's version_code
                // is compared against the same value further down.
                Call<ResponseBody> menu = apiService.menuRequest(mApp.getSavedUserId(),CommonUtils.getVersionCode(getApplicationContext()));
                menu.enqueue(new Callback<ResponseBody>() {
                    // Retrofit on Android delivers this callback on the main thread, which is why
                    // it can show dialogs and toasts directly.
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        // Any non-2xx HTTP code is treated like lost connectivity and shows the
                        // same dialog as onFailure.
                        if (response.isSuccessful()) {
                            try {
                                // The body can be read only once, and string() may throw
                                // IOException, which is caught at the end together with JSON
                                // errors.
                                JSONObject jsonResponse = new JSONObject(response.body().string());
                                // Each branch below handles one status value. Any missing key
                                // throws JSONException, which is only printed, leaving the spinner
                                // on screen with no navigation.
                                if (jsonResponse.getString("status").equals("success")) {
                                    jsonResponse.getString("message");
                                    String balance = jsonResponse.getString("balance");
                                    mApp.setBalance(balance);

                                    // ADS API ====================
                                    bannerArray = jsonResponse.getJSONArray("banner");
                                    // Each pass adds an id, reshuffles the whole list and
                                    // overwrites GoogleAdIds.bannerId. After the loop the static
                                    // id is the last array entry trimmed, so [a, b, c] leaves c
                                    // whatever the shuffle did. An empty array leaves the previous
                                    // static value untouched.
                                    for (int i = 0; i < bannerArray.length(); i++) {
                                        bannerList.add(bannerArray.getString(i));
                                        Collections.shuffle(bannerList);
                                        GoogleAdIds.bannerId = bannerArray.getString(i).trim();
                                    }

                                    // Same pattern as the banners: the array named full feeds the
                                    // interstitial id, which ends up as its last entry.
                                    interstitialArray = jsonResponse.getJSONArray("full");
                                    for (int j = 0; j < interstitialArray.length(); j++) {
                                        interstitialList.add(interstitialArray.getString(j));
                                        Collections.shuffle(interstitialList);
                                        GoogleAdIds.interstitialId = interstitialArray.getString(j).trim();
                                    }

                                    // Video entries feed the rewarded id the same way, again
                                    // keeping only the last entry.
                                    videoArray = jsonResponse.getJSONArray("video");
                                    for (int i = 0; i < videoArray.length(); i++) {
                                        videoList.add(videoArray.getString(i));
                                        Collections.shuffle(videoList);
                                        GoogleAdIds.rewardedId = videoArray.getString(i).trim();
                                    }

                                    // These go into static fields, so they live as long as the
                                    // process rather than this activity.
                                    SocialLinks.facebookUrl = jsonResponse.getString("facebook");
                                    SocialLinks.youtubeUrl = jsonResponse.getString("youtube");

                                    String static_message = jsonResponse.getString("static_message");
                                    mApp.setStaticMessage(static_message);

                                    // The join_app object must be present with all three keys; its
                                    // values are handed to mApp for other screens.
                                    JSONObject join = jsonResponse.getJSONObject("join_app");
                                    String joinDescription = join.getString("join_description");
                                    String joinLink = join.getString("join_link");
                                    String joinLogo = join.getString("join_logo");
                                    mApp.setJoinDescription(joinDescription);
                                    mApp.setJoinLink(joinLink);
                                    mApp.setJoinLogo(joinLogo);

                                    // Facebook ids are read one per key, with no list; the key
                                    // spellings must match the server's exactly.
                                    JSONObject facebook_ad = jsonResponse.getJSONObject("facebook_ad");
                                    FacebookAdIds.bannerId = facebook_ad.getString("facebook_Banner");
                                    FacebookAdIds.interstitialId = facebook_ad.getString("facebook_interestitial");
                                    FacebookAdIds.nativeId = facebook_ad.getString("facebook_Native");

                                    // Declared final so the dialog's click listener can capture
                                    // it; it becomes the data URI of the Install intent.
                                    final String packageName =jsonResponse.getString("package_name");
                                    // Both sides are trimmed before comparing, so stray whitespace
                                    // does not force the prompt. Equal codes continue to
                                    // StartActivity, while any difference, newer or older, shows
                                    // the dialog.
                                    if (jsonResponse.getString("version_code").trim().equals(CommonUtils.getVersionCode(getApplicationContext()).trim())) {
                                        // Keeps the spinner up for three seconds even when the
                                        // reply arrives quickly.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // CLEAR_TOP with NEW_TASK, followed by finish(),
                                                // leaves the splash out of the back stack.
                                                startActivity(new Intent(SplashScreenActivity.this, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                                                finish();
                                            }
                                        }, 3000);
                                    } else {
                                        // Unlike the update branch below, this dialog has no
                                        // setCancelable(false), so Back can dismiss it and leave
                                        // the user on the splash.
                                        new AlertDialog.Builder(SplashScreenActivity.this)

                                                .setIcon(R.drawable.ic_update)
                                                .setTitle("Update")
                                                .setMessage("Update Your Application")
                                                .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Opens whatever the server sent as package_name as
                                                        // a view target.
                                                        Intent baseIntent = new Intent(Intent.ACTION_VIEW, Uri
                                                                .parse(packageName));
                                                        // NO_HISTORY keeps the opened screen out of the
                                                        // history once it is left, and NEW_DOCUMENT with
                                                        // MULTIPLE_TASK opens it in a task of its own.
                                                        baseIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                                                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                                                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                                        try {
                                                            startActivity(baseIntent);
                                                        } catch (ActivityNotFoundException e) {
                                                            // If nothing can handle that URI, this falls back to
                                                            // the store page built from this app's own
                                                            // getPackageName().
                                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                                        }
                                                    }
                                                }).setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Exit only closes the splash; no navigation
                                                // follows.
                                                SplashScreenActivity.this.finish();
                                            }
                                        }).show();

                                    }
                                }
                                else if (jsonResponse.getString("status").equals("update")) {
                                    // A status of update skips all the parsing in the success
                                    // branch, so balance, ads and links are not stored.
                                    final String packageName =jsonResponse.getString("package_name");
                                    // setCancelable(false) forces a choice between Install and
                                    // Exit.
                                    new AlertDialog.Builder(SplashScreenActivity.this)
                                            .setIcon(R.drawable.ic_update)
                                            .setTitle("Update")
                                            .setCancelable(false)
                                            .setMessage("Update Your Application")
                                            .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent baseIntent = new Intent(Intent.ACTION_VIEW, Uri
                                                            .parse(packageName));
                                                    baseIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                                    try {
                                                        startActivity(baseIntent);
                                                    } catch (ActivityNotFoundException e) {
                                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                                    }
                                                }
                                            }).setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            SplashScreenActivity.this.finish();
                                        }
                                    }).show();
                                }
                                else if(jsonResponse.getString("status").equals("session_expired")) {
                                    String message = jsonResponse.getString("message");
                                    // Built with the server's message and made non-cancelable, so
                                    // the user must act through the dialog itself.
                                    sessionDialog = new SessionExpireDialog(SplashScreenActivity.this, message);
                                    sessionDialog.setCancelable(false);
                                    BounceView.addAnimTo(sessionDialog);
                                    sessionDialog.show();
                                }
                                else if(jsonResponse.getString("status").equals("fail")) {
                                    String message = jsonResponse.getString("message");
                                    Toast.makeText(SplashScreenActivity.this, message, Toast.LENGTH_SHORT).show();
                                    // Clears the stored preferences before the user is sent to
                                    // LoginActivity.
                                    mApp.clearPrefs();
                                    startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                                    finish();
                                }
                                else {
                                    // Any other status only shows its message, and the splash
                                    // stays up with the spinner running.
                                    String message = jsonResponse.getString("message");
                                    Toast.makeText(SplashScreenActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                            }


                        } else {
                            CommonUtils.showNoInternetDialog(SplashScreenActivity.this);
                        }

                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure or a response that could not be converted gets the
                        // same dialog as a bad HTTP code.
                        CommonUtils.showNoInternetDialog(SplashScreenActivity.this);
                    }
                });
            }
            else{
                // Users without a saved login go to HomeActivity_IN after the same three-second
                // wait, without calling the server.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(SplashScreenActivity.this, HomeActivity_IN.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                        finish();
                    }
                }, 3000);
            }
        }
        else{
            CommonUtils.showNoInternetDialog(SplashScreenActivity.this);
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks on every resume, for example after returning from system settings; it only
        // shows the dialog and does not repeat the request made in onCreate.
        if (!CommonUtils.isNetworkAvailable(SplashScreenActivity.this)) {
            CommonUtils.showNoInternetDialog(SplashScreenActivity.this);
        }
    }
}
