/*
 * Runs the extra video task screen. When online, it sets up an interstitial that shows itself as
 * soon as it loads, two banners and the shared rewarded video, which the play button shows once it
 * is loaded. The rewarded-video callbacks decide whether the watch counts ("1" from onRewarded,
 * "0" from a close without a reward) and record the Wi-Fi state. They pass both to
 * submitVideoTask, which posts them and stores the balance and video counters from the reply. The
 * mIsrewaredVideo flag links onRewarded to the close that follows, so one video produces at most
 * one submission, and every close requests a new ad. The background tile comes from the
 * "background" preference at creation and again each time that key changes.
 */
package com.dorrovik.win2018.activitys;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import hari.bounceview.BounceView;
import okhttp3.ResponseBody;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.api.BaseApiService;
import com.dorrovik.win2018.utils.AppInfo;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.GoogleAdIds;
import com.dorrovik.win2018.utils.ResponseData;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.mApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for the extra video task. It listens for preference changes so the background follows the
 * "background" setting. It also receives the callbacks of the static rewardedAd through the listener
 * methods below.
 */
public class ExtraTaskActivity extends AppCompatActivity  implements SharedPreferences.OnSharedPreferenceChangeListener,RewardedVideoAdListener {
    /**
     * Set only when a reply has status "session_expired". It is built non-cancelable, so the user
     * has to go through the dialog itself.
     */
    SessionExpireDialog sessionDialog;
    private AdView topAdView;
    private AdView bottomAdView;
    private InterstitialAd interstitialAd;
    /**
     * Static so the static loadRewardedAd() can reach it. It is only assigned when onCreate runs
     * online, which is why the lifecycle methods check it for null.
     */
    static RewardedVideoAd rewardedAd;
    /**
     * Both are filled just before each submission. videoStatus is "1" for an earned reward and "0"
     * for a close without one; wifiStatus is "0" when Wi-Fi is enabled and "1" otherwise.
     */
    private String videoStatus, wifiStatus;
    private BaseApiService apiService;
    /**
     * The app's default preferences. This screen listens on them, so the registration in onCreate
     * has to be matched in onDestroy.
     */
    private SharedPreferences prefs;
    /**
     * Only 0 and 1 are used. onRewarded(reward) sets 1 so that the next onRewardedVideoAdClosed()
     * call skips a second submission, and onRewardedVideoAdClosed() puts it back to 0.
     */
    private int mIsrewaredVideo = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(ExtraTaskActivity.this);
        // Registered before any background is drawn, so a change made while the screen is open
        // also triggers a repaint.
        prefs.registerOnSharedPreferenceChangeListener(this);
        setContentView(R.layout.extratask_activity);
        apiService = ApiServiceProvider.getApiService();
        // Offline, none of the ads are created and the play button gets no click listener; only
        // the background below is applied.
        if (CommonUtils.isNetworkAvailable(ExtraTaskActivity.this)) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();

                // A local interstitial whose onAdLoaded calls show(), so it appears as soon as
                // loading finishes, with no user action.
                final InterstitialAd mInterstitialAd = new InterstitialAd(ExtraTaskActivity.this);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public final void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }

                    @Override
                    public final void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public final void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public final void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public final void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }
                });
                mInterstitialAd.setAdUnitId(GoogleAdIds.interstitialId);
                // Loading is skipped when the configured unit id is an empty string.
                if (!mInterstitialAd.getAdUnitId().equals("")) {
                    mInterstitialAd.loadAd(adRequest);
                }
            } catch (Exception e) {
                // A failure while setting up this interstitial is only logged, so the banners and
                // the rewarded ad below are still set up.
                e.printStackTrace();
            }

                    // Both banners share one request and one unit id. Each is added to its own
                    // placeholder layout before it starts loading.
                    AdRequest bannerRequest = new AdRequest.Builder().build();
                    topAdView = new AdView(ExtraTaskActivity.this);
                    topAdView.setAdSize(AdSize.BANNER);
                    topAdView.setAdUnitId(GoogleAdIds.bannerId);
                    ((RelativeLayout) findViewById(R.id.rel_impression_add1)).addView(topAdView);
                    bottomAdView = new AdView(ExtraTaskActivity.this);
                    bottomAdView.setAdSize(AdSize.BANNER);
                    bottomAdView.setAdUnitId(GoogleAdIds.bannerId);
                    ((RelativeLayout) findViewById(R.id.rel_impression_add2)).addView(bottomAdView);
                    topAdView.loadAd(bannerRequest);
                    bottomAdView.loadAd(bannerRequest);
                    AdRequest interstitialRequest = new AdRequest.Builder().build();
                    // Kept in the interstitialAd field and loaded on its own, separately from the
                    // self-showing interstitial above.
                    interstitialAd = new InterstitialAd(ExtraTaskActivity.this);
                    interstitialAd.setAdUnitId(GoogleAdIds.interstitialId);
                    interstitialAd.loadAd(interstitialRequest);
                    // Making this activity the listener routes onRewarded and the close callback
                    // to the methods below. It is set before loadRewardedAd() so that no callback
                    // from this load is missed.
                    rewardedAd = MobileAds.getRewardedVideoAdInstance(ExtraTaskActivity.this);
                    rewardedAd.setRewardedVideoAdListener(ExtraTaskActivity.this);
                    loadRewardedAd();
                    TextView playvideo = (TextView) findViewById(R.id.tvPlayVideo);
                    BounceView.addAnimTo(playvideo).setScaleForPushInAnim(0.0F, 0.0F);
                    playvideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(final View v) {
                            if (CommonUtils.isNetworkAvailable(ExtraTaskActivity.this)) {
                                // The network check comes first, so an offline user gets the
                                // dialog. Online, nothing happens unless isLoaded() is true.
                                if (rewardedAd.isLoaded()) {
                                    rewardedAd.show();
                                }
                            } else {
                                CommonUtils.showNoInternetDialog(ExtraTaskActivity.this);

                            }
                        }
                    });
        }
        // The fallback here is 4, while onSharedPreferenceChanged falls back to 0. With no stored
        // value this therefore loads drawable flip_b4 rather than black.
        final int backgroundId = prefs.getInt("background", 4);
        applyBackground(backgroundId);

    }
    /**
     * An id of 0 paints the layout black. Any other id n is turned into the drawable named
     * "flip_b" + n (3 gives flip_b3), which is looked up by name at run time, decoded to a bitmap
     * and tiled in both directions. Below API 16 the older setBackgroundDrawable is used, because
     * setBackground exists only from Jelly Bean on.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void applyBackground(final int backgroundId) {
        final ViewGroup gridLayout = (ViewGroup) findViewById(R.id.glLayout);

        if (backgroundId == 0) {
            gridLayout.setBackgroundColor(getResources().getColor(R.color.black));
        } else {
            final int id = getResources().getIdentifier("flip_b" + backgroundId, "drawable", getPackageName());

            final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
            final BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);

            background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                gridLayout.setBackgroundDrawable(background);
            } else {
                gridLayout.setBackground(background);
            }
        }
    }
    /**
     * Called for every changed key of the default preferences. Only "background" causes a repaint,
     * and the new value is read from prefs, the same default store.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPref, String key) {

        if (key.equals("background")) {
            final int backgroundId = prefs.getInt("background", 0);
            applyBackground(backgroundId);
        }
    }
    //Video Reward
    private static void loadRewardedAd() {
        // A fresh request is built on each call. It is called at creation and after every close of
        // the rewarded video, so that a new ad can load for the next press of the play button.
        AdRequest adRequest = new AdRequest.Builder().build();

        rewardedAd.loadAd(GoogleAdIds.rewardedId, adRequest);
        rewardedAd.show();
    }
    @Override
    public void onResume() {
        super.onResume();
        // rewardedAd is only assigned when onCreate ran online, hence the null checks here, in
        // onPause and in onDestroy.
        if (rewardedAd != null) {
            rewardedAd.resume(this);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (rewardedAd != null) {
            rewardedAd.pause(this);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate, so the preference store stops calling into a
        // destroyed screen.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        if (rewardedAd != null) {
            rewardedAd.destroy(this);
        }
    }
    /**
     * Called when the user earns the reward. It sets the flag that makes the following close skip
     * its own submission, marks the video as watched and submits if online; otherwise it shows the
     * no-internet dialog.
     */
    @Override
    public final void onRewarded(com.google.android.gms.ads.reward.RewardItem reward) {
        mIsrewaredVideo = 1;
        videoStatus = "1";
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // On mobile data with Wi-Fi switched off, this sends "1".
        if (wifi.isWifiEnabled()) {
            wifiStatus = "0";
        } else {
            wifiStatus = "1";
        }
        // Exceptions from the network check or the dialog are dropped, so a reward callback cannot
        // crash the screen.
        try {
            if (CommonUtils.isNetworkAvailable(ExtraTaskActivity.this)) {
                try {
                    submitVideoTask();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else{
              CommonUtils.showNoInternetDialog(ExtraTaskActivity.this);
            }
        } catch (Exception e) {
            // do nothing
        }
    }
    /**
     * A close that follows onRewarded only clears the flag. A close without a reward submits
     * videoStatus "0" under the same Wi-Fi rule. Either way, a new ad is requested at the end.
     */
    @Override
    public final void onRewardedVideoAdClosed() {
        if (mIsrewaredVideo == 1) {
            mIsrewaredVideo = 0;
        } else {
            videoStatus = "0";
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi.isWifiEnabled()) {
                wifiStatus = "0";
            } else {
                wifiStatus = "1";
            }
            try {
                if (CommonUtils.isNetworkAvailable(ExtraTaskActivity.this)) {
                    try {
                        submitVideoTask();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonUtils.showNoInternetDialog(ExtraTaskActivity.this);
            }
            } catch (Exception e) {
                // do nothing
            }
        }
        loadRewardedAd();
    }
    /**
     * The remaining listener callbacks are required by RewardedVideoAdListener and do nothing.
     * After a failed load, the play button does nothing until a later load succeeds.
     */
    @Override
    public final void onRewardedVideoAdLoaded() {
    }
    @Override
    public final void onRewardedVideoAdOpened() {
    }
    @Override
    public final void onRewardedVideoStarted() {
    }
    @Override
    public final void onRewardedVideoAdLeftApplication() {
    }
    @Override
    public final void onRewardedVideoAdFailedToLoad(int errorCode) {
    }


    /**
     * Sends the user id, videoStatus, wifiStatus and task name. Both status fields must be set
     * first, which onRewarded(reward) and onRewardedVideoAdClosed() do. On success, the stored
     * balance and video counters are replaced with the reply's values.
     */
    private void submitVideoTask(){

        Call<ResponseBody> call = apiService.saveVideoTaskdata(mApp.getSavedUserId(),videoStatus,wifiStatus,mApp.getTaskName());
        // Asynchronous. Retrofit on Android delivers these callbacks on the main thread, so Toasts
        // and dialogs can be shown directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Replies that are not 2xx are dropped without any message to the user.
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body once. A missing "status" key throws
                        // JSONException, which is only logged.
                        JSONObject jsonObj = new JSONObject(response.body().string());

                        if (jsonObj.getString("status").equals("success")) {
                            ResponseData.message = jsonObj.getString("message");
                            // The balance is stored before the counters are read. If one of the
                            // three counter keys is missing, the balance is already updated but
                            // the counters are not.
                            AppInfo.balance = jsonObj.getString("balance");
                            mApp.setBalance(AppInfo.balance);

                            String totalVideo = jsonObj.getString("totalVideo");
                            String successVideo = jsonObj.getString("successVideo");
                            String failVideo = jsonObj.getString("failVideo");

                            mApp.setTotalVideo(totalVideo);
                            mApp.setSuccessVideo(successVideo);
                            mApp.setFailVideo(failVideo);

                            Toast.makeText(ExtraTaskActivity.this, ResponseData.message, Toast.LENGTH_SHORT).show();

                        } else if (isFinishing()) {
                            // Left meanwhile: no dialog can show over a finished screen.
                            return;
                        } else if (jsonObj.getString("status").equals("session_expired")) {
                            String msg = jsonObj.getString("message");
                            sessionDialog = new SessionExpireDialog(ExtraTaskActivity.this, msg);
                            sessionDialog.setCancelable(false);
                            BounceView.addAnimTo(sessionDialog);
                            sessionDialog.show();
                        } else {
                          String msg = jsonObj.getString("message");
                            CommonUtils.showAlert(ExtraTaskActivity.this, msg);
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
                // A network failure shows the throwable's text as a short toast.
                Toast.makeText(ExtraTaskActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Back opens HomeActivity with CLEAR_TOP, so an existing HomeActivity in the task is brought
     * forward and the screens above it are removed. This screen then finishes with the slide
     * animation.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(ExtraTaskActivity.this, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();

    }
}
