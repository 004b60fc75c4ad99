/*
 * Impression task screen. With a connection it loads one interstitial that shows as soon as it is
 * ready, fills two banner slots from the ids the splash stored in GoogleAdIds, and runs a circular
 * countdown whose length comes from mApp, 15 seconds by default. When the countdown reaches zero,
 * completeTask stops it, sets task status 2 and returns to HomeActivity; Back does the same early
 * with a warning. It also listens to the default SharedPreferences and redraws the background
 * whenever the background key changes.
 */
package com.dorrovik.win2018.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.GoogleAdIds;
import com.dorrovik.win2018.utils.mApp;
import com.dorrovik.win2018.widget.CircleCountDownView;
import com.dorrovik.win2018.widget.ViewAnimationBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

@SuppressWarnings("deprecation")
public class Task1Activity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private TextView notifyText;
    private AdView impressionAd1;
    private AdView impressionAd2;
    CircleCountDownView countDownView;

    private SharedPreferences preferences;
    /**
     * Null until startCountDown succeeds. It stays null when the screen was opened offline or the
     * saved time is not a number, which is why onBackPressed checks it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds per tick; the timer's total length is the duration in seconds times this value.
     */
    private static int tickIntervalMs = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Undone in onDestroy; without that step, preference changes would keep reaching this
        // activity after it closes.
        preferences.registerOnSharedPreferenceChangeListener(this);

        setContentView(R.layout.activity_task1);

        ApiServiceProvider.getApiService();

        // Offline, no ads load and no countdown starts, so nothing ever calls completeTask and
        // only Back leaves the screen.
        if (CommonUtils.isNetworkAvailable(Task1Activity.this)) {

            // ========================= Start Interstitial Ad ========================================= //
            try {
                // Any exception while setting up the interstitial is caught below, so the banners
                // and the countdown still run.
                final AdRequest adRequest = new AdRequest.Builder().build();
                final InterstitialAd mInterstitialAd = new InterstitialAd(Task1Activity.this);
                mInterstitialAd.setAdListener(new AdListener() {
                    // Shows the interstitial the moment it finishes loading, over the countdown
                    // screen.
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }

                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }
                });
                mInterstitialAd.setAdUnitId(GoogleAdIds.interstitialId);
                // Skips the request when no interstitial id was stored.
                if(!mInterstitialAd.getAdUnitId().equals("")) {
                    mInterstitialAd.loadAd(adRequest);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // ================================= End Interstitial Ad ======================================== //


            // ========================= Start Impression Ad ========================================= //
            final AdRequest adRequest = new AdRequest.Builder().build();

            // ======================== First Impression ========================= //
            impressionAd1 = new AdView(this);
            // Both banners use the same bannerId and share one AdRequest; each is placed into its
            // own RelativeLayout slot from the layout.
            impressionAd1.setAdSize(AdSize.BANNER);
            impressionAd1.setAdUnitId(GoogleAdIds.bannerId);

            // Add the AdView to the view hierarchy.
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.rel_impression_add1);
            layout.addView(impressionAd1);

            // ======================== Second Impression ======================= //
            impressionAd2 = new AdView(this);
            impressionAd2.setAdSize(AdSize.BANNER);
            impressionAd2.setAdUnitId(GoogleAdIds.bannerId);

            // Add the AdView to the view hierarchy.
            layout = (RelativeLayout) findViewById(R.id.rel_impression_add2);
            layout.addView(impressionAd2);

            // ==================================== Request ADS =================================== //

            // Start loading the ads.
            impressionAd1.loadAd(adRequest);
            impressionAd2.loadAd(adRequest);

            // ================================= End Impression Ad ========================================= //

            try{
                countDownView = (CircleCountDownView) findViewById(R.id.circle_count_down_view);
                // An empty saved impression time falls back to 15 seconds. Any other value must
                // parse as an integer, otherwise startCountDown catches the error and no timer is
                // created.
                if(mApp.getImpressionTime().equals("")) {
                    startCountDown(countDownView, "15");
                }
                else {
                    startCountDown(countDownView, mApp.getImpressionTime());
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }

        notifyText =(TextView)findViewById(R.id.tvNotify);
        String referralText = "Use this referral code " + '"' + mApp.getMyPin() + '"' + " to create your team.";
        // The literal "null" counts as no message, since a JSON null can reach the store as that
        // text. A real message is shown above the referral line, with blank lines between them.
        if (!mApp.getStaticMessage().equals("null") && !mApp.getStaticMessage().equals(""))
        {
            if (notifyText.getVisibility() == View.GONE) {
                notifyText.setVisibility(View.VISIBLE);
            }
            notifyText.setText(mApp.getStaticMessage()+"\n\n\n"+referralText);
        }
        else if (notifyText.getVisibility() == View.VISIBLE) {
            // Without a message, the referral line is set only if the view is already visible.
            notifyText.setText(referralText);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // update Background
        if (key.equals("background"))
        {
            // A value of 0 means plain black. Any other value n selects the drawable named flip_b
            // plus n, looked up by name at run time; 3 loads flip_b3.
            int backgroundId = preferences.getInt("background", 0);
            ViewGroup viewLayout = (ViewGroup)findViewById(R.id.glLayout);
            if (backgroundId == 0) {
                viewLayout.setBackgroundColor(getResources().getColor(R.color.black));
            }
            else
            {
                // Set New Background
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), this.getResources().getIdentifier("flip_b" + backgroundId, "drawable", getPackageName())));
                // Tiles the bitmap in both directions instead of stretching it.
                backgroundImage.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                // setBackground exists only from Jelly Bean (API 16); older versions use the
                // deprecated setBackgroundDrawable.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    viewLayout.setBackgroundDrawable(backgroundImage);
                }
                else {
                    viewLayout.setBackground(backgroundImage);
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void  startCountDown(View view, String count)
    {
        try {
            // The only caller passes countDownView itself, so the view is hidden and then shown
            // again at once with fresh settings.
            view.setVisibility(View.GONE);
            countDownView.setVisibility(View.VISIBLE);
            countDownView.setProgress(1);
            // All three values come from the same count; the default "15" gives duration 15, start
            // offset 18 and text threshold 15. A non-numeric count throws here, before the timer
            // exists.
            countDownView.setDuration(Integer.parseInt(count));
            countDownView.setStartOffset(Integer.parseInt(count)+3);
            countDownView.setTextThreshold(Integer.parseInt(count));
            countDownView.clearObserver(null);
            ViewAnimationBuilder.of(countDownView).setDuration(300).fadeIn(0).show(0).start();

            // Runs for duration times 1000 ms with one tick per second, so 15 gives 15000 ms. Each
            // tick calls countDown on the view and checks whether its remaining count has reached
            // zero.
            countDownTimer = new CountDownTimer((countDownView.getDuration() * tickIntervalMs), tickIntervalMs) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countDownView.countDown(countDownView);
                    if(countDownView.getRemaining() == 0) {
                        completeTask();
                    }
                }

                @Override
                public void onFinish() {
                    // If the timer ends before the view reports zero remaining, start() runs this
                    // same timer again, so ticking continues until completeTask cancels it.
                    start();
                }
            };
            countDownTimer.start();

            // Hides the soft keyboard if any view holds focus.
            View vi = getCurrentFocus();
            if (vi != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(vi.getWindowToken(), 0);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void completeTask() {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.isWifiEnabled();

        // Stops the view and cancels the timer first, so no later tick calls completeTask again.
        countDownView.clearAnimation();
        countDownView.setVisibility(View.GONE);
        countDownTimer.cancel();
        countDownView.reset(true);

        try {
            // Only with a connection is the task marked done (status 2) and HomeActivity opened.
            // Offline, the timer stays cancelled and the dialog shows, leaving this screen with no
            // countdown.
            if (CommonUtils.isNetworkAvailable(Task1Activity.this)) {
                mApp.setTaskStatus(2);
                Toast.makeText(this, "Task Complated...", Toast.LENGTH_SHORT).show();
                // finish() only schedules the close, so the startActivity call after it still runs
                // from this activity.
                finish();
                startActivity(new Intent(Task1Activity.this, HomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else {
                CommonUtils.showNoInternetDialog(Task1Activity.this);
            }
        }
        catch (Exception e) { }
    }

    @Override
    public void onBackPressed()
    {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.isWifiEnabled();
        try {
            // Leaving early with a connection stores the same status 2 as completing, but shows a
            // warning toast.
            if (CommonUtils.isNetworkAvailable(Task1Activity.this)) {
                // Opened offline, the screen has no countdown to stop.
                if (countDownTimer != null) {
                    countDownView.clearAnimation();
                    countDownView.setVisibility(View.GONE);
                    countDownTimer.cancel();
                    countDownView.reset(true);
                }
                mApp.setTaskStatus(2);

                Toast.makeText(this, "Impression task has not been view completely!!!", Toast.LENGTH_SHORT).show();
                finish();
                startActivity(new Intent(Task1Activity.this, HomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else {
                // Offline, the timer is cancelled and the activity closes behind the dialog
                // without touching the task status.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                CommonUtils.showNoInternetDialog(Task1Activity.this);
                finish();
            }
        }
        catch (Exception e) { }
    }
}
