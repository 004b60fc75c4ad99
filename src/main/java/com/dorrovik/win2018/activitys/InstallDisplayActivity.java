/*
 * Shows the app-install task screen. On creation it resets the install flags held by mApp, fills
 * three banners and shows a self-showing interstitial when online, and registers a receiver for
 * package-added broadcasts. When the user comes back to the screen and the install flag is not
 * "2", it reports an invalid install; on success it stores the new balance and returns to
 * MainActivity at position 2. Back returns there without any report. The receiver lives from
 * onCreate until onDestroy.
 */
package com.dorrovik.win2018.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.dorrovik.win2018.utils.PackageChangeReceiver;
import com.dorrovik.win2018.utils.ResponseData;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.mApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstallDisplayActivity extends AppCompatActivity {
    private AdView topAdView;
    private AdView middleAdView;
    private AdView bottomAdView;

    /**
     * Set only for a "session_expired" reply, and built non-cancelable.
     */
    SessionExpireDialog sessionDialog;
    TextView titleView;
    private BaseApiService apiService;
    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls have to stay paired,
     * because unregisterReceiver throws for a receiver that is not registered.
     */
    private PackageChangeReceiver mPkgReceiver;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_display);
        apiService = ApiServiceProvider.getApiService();

        // Reset on every creation, so onRestart sees pkgInstall "1" unless it is changed to "2" in
        // between.
        mApp.setPkgInstall("1");
        mApp.setPkgInstall100("");
        mApp.setInstallStatus("Fail");

        titleView = (TextView) findViewById(R.id.txt_impression_dis_title);

        if (CommonUtils.isNetworkAvailable(InstallDisplayActivity.this)) {

            try {
                AdRequest adRequest = new AdRequest.Builder().build();

                // Shows itself from onAdLoaded as soon as loading finishes. Any failure during
                // setup is only logged, and the banners are still created.
                final InterstitialAd mInterstitialAd = new InterstitialAd(InstallDisplayActivity.this);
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
                if (!mInterstitialAd.getAdUnitId().equals("")) {
                    mInterstitialAd.loadAd(adRequest);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // One request is shared by all three banners, and each banner goes into its own
            // placeholder layout.
            AdRequest bannerRequest = new AdRequest.Builder().build();

            topAdView = new AdView(InstallDisplayActivity.this);
            topAdView.setAdSize(AdSize.BANNER);
            topAdView.setAdUnitId(GoogleAdIds.bannerId);
            ((RelativeLayout) findViewById(R.id.rel_impression_add1)).addView(topAdView);

            middleAdView = new AdView(InstallDisplayActivity.this);
            middleAdView.setAdSize(AdSize.BANNER);
            middleAdView.setAdUnitId(GoogleAdIds.bannerId);
            ((RelativeLayout) findViewById(R.id.rel_impression_add2)).addView(middleAdView);

            bottomAdView = new AdView(InstallDisplayActivity.this);
            bottomAdView.setAdSize(AdSize.BANNER);
            bottomAdView.setAdUnitId(GoogleAdIds.bannerId);
            ((RelativeLayout) findViewById(R.id.rel_impression_add3)).addView(bottomAdView);

            topAdView.loadAd(bannerRequest);
            middleAdView.loadAd(bannerRequest);
            bottomAdView.loadAd(bannerRequest);
        } else {
            // Offline, no ads load, but the dialog is shown and the package receiver below is
            // still registered.
            CommonUtils.showNoInternetDialog(InstallDisplayActivity.this);
        }
        // An app installed while this screen is up reaches mPkgReceiver, with its package name in
        // the "package:" data of the broadcast.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addDataScheme("package");
        mPkgReceiver = new PackageChangeReceiver();
        registerReceiver(mPkgReceiver, intentFilter);
    }

    /**
     * onRestart runs only when the screen comes back after being stopped, for example when the
     * user returns from installing an app.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if (!mApp.getPkgInstall().equals("2")) {
            // Sends status "0", a null third argument and "Invalid" for the current task name.
            Call<ResponseBody> call = apiService.saveInstallData(mApp.getSavedUserId(),"0",null,"Invalid",mApp.getTaskName());

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.isSuccessful()) {
                        try {

                            JSONObject jsonObj = new JSONObject(response.body().string());

                            if (jsonObj.getString("status").equals("success")) {
                                ResponseData.message = jsonObj.getString("message");
                                AppInfo.balance = jsonObj.getString("balance");
                                mApp.setBalance(AppInfo.balance);
                                titleView.setText(ResponseData.message);
                                Toast.makeText(InstallDisplayActivity.this, ResponseData.message, Toast.LENGTH_SHORT).show();

                                // This screen finishes first, then MainActivity opens with
                                // CLEAR_TOP, and position 2 is stored afterwards.
                                InstallDisplayActivity.this.finish();
                                startActivity(new Intent(InstallDisplayActivity.this, MainActivity.class).addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                mApp.setCurrentPosition(2);

                            } else if (jsonObj.getString("status").equals("session_expired")) {
                                String msg = jsonObj.getString("message");
                                sessionDialog = new SessionExpireDialog(InstallDisplayActivity.this, msg);
                                sessionDialog.setCancelable(false);
                                BounceView.addAnimTo(sessionDialog);
                                sessionDialog.show();
                            } else {
                                // If "message" is missing, msg stays null. The inner catch stops
                                // that from reaching the outer handler, so the toast is still
                                // attempted.
                                String msg = null;
                                try {
                                    msg = jsonObj.getString("message");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Toast.makeText(InstallDisplayActivity.this, msg, Toast.LENGTH_SHORT).show();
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
                    Toast.makeText(InstallDisplayActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                }
            });

            // These run right after enqueue, before any reply arrives, so the flags are reset even
            // when the report fails.
            mApp.setPkgInstall100("1");
            mApp.setPkgInstall("1");
        }
    }

    @Override
    public void onBackPressed() {
        // Same exit as a successful report, including position 2, but without contacting the
        // server.
        finish();
        startActivity(new Intent(InstallDisplayActivity.this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        mApp.setCurrentPosition(2);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(mPkgReceiver);
    }

}
