/*
 * Runs a timed ad-viewing screen. When onCreate's network check passes, it loads a full-screen ad
 * that shows itself once loaded, fills two banner slots, and starts a one-second countdown drawn
 * by CircleCountDownView. Each tick advances the view, and once the view reports zero remaining,
 * completeTask stops the timer and returns to HomeActivity; onBackPressed leaves early with a
 * warning toast instead. Between onCreate and onDestroy, changes to the "background" preference
 * repaint the glLayout root. Offline, only the layout and the listener are set up, so
 * countDownView and countDownTimer stay null.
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
import android.widget.Toast;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.GoogleAdIds;
import com.dorrovik.win2018.utils.ResponseData;
import com.dorrovik.win2018.utils.mApp;
import com.dorrovik.win2018.widget.CircleCountDownView;
import com.dorrovik.win2018.widget.ViewAnimationBuilder;

public class Task2Activity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept as a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private SharedPreferences prefs;
    private com.google.android.gms.ads.AdView topAdView, bottomAdView;
    /**
     * Assigned only in onCreate's online branch; startCountDown, the tick callback and
     * completeTask all read it.
     */
    CircleCountDownView countDownView;
    /**
     * Stays null unless startCountDown gets past construction; onBackPressed checks for null,
     * while completeTask is reached only from a tick, when it is set.
     */
    private CountDownTimer countDownTimer;
    /**
     * Tick period in milliseconds; the timer length is the view's duration times this, so a
     * duration of 15 gives 15000 ms.
     */
    private static int tickIntervalMillis = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The callback runs only on later changes and looks up glLayout at that time, so
        // registering before setContentView is harmless; the current value is not applied at
        // startup.
        prefs.registerOnSharedPreferenceChangeListener(this);
        setContentView(R.layout.activity_task2);
        ApiServiceProvider.getApiService();
        // Ads and countdown both depend on this check; offline the bare layout is shown and back
        // is the only way out.
        if (CommonUtils.isNetworkAvailable(this)) {
            try {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

                final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

                // Shows the interstitial as soon as it has loaded; the other overrides only pass
                // through to the base listener.
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }
                });

                mInterstitialAd.setAdUnitId(GoogleAdIds.interstitialId);

                // The request is passed on only when getAdUnitId() returns a non-empty string.
                if (!mInterstitialAd.getAdUnitId().equals("")) {
                    mInterstitialAd.loadAd(adRequest);
                }

            } catch (Exception e) {
                // A failure in the interstitial setup is only printed, so the banners and
                // countdown below still run.
                e.printStackTrace();
            }

            // One request object is shared by both banners.
            final com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

            topAdView = new com.google.android.gms.ads.AdView(this);
            topAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            topAdView.setAdUnitId(GoogleAdIds.bannerId);
            RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.rel_impression_add1);
            // Each banner is attached to its slot before loadAd is called on it.
            layout1.addView(topAdView);

            bottomAdView = new com.google.android.gms.ads.AdView(this);
            bottomAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            bottomAdView.setAdUnitId(GoogleAdIds.bannerId);
            RelativeLayout layout2 = (RelativeLayout) findViewById(R.id.rel_impression_add2);
            layout2.addView(bottomAdView);

            topAdView.loadAd(adRequest);
            bottomAdView.loadAd(adRequest);

            try {
                countDownView = (CircleCountDownView) findViewById(R.id.circle_count_down_view);
                // An empty impression time falls back to 15 seconds; a non-numeric value makes
                // parseInt throw inside startCountDown, which catches it there.
                if (mApp.getImpressionTime().equals("")) {
                    startCountDown(countDownView, "15");
                } else {
                    startCountDown(countDownView, mApp.getImpressionTime());
                }

            } catch (Exception e) {
                // Catches failures before startCountDown is reached, such as the view lookup or
                // the impression-time read.
                e.printStackTrace();
            }

        }
    }


    /**
     * Nothing is paused here, so the countdown keeps ticking while the activity is in the
     * background.
     */
    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the preference listener is released here; the timer is cancelled in completeTask or
        // onBackPressed.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys are ignored; prefs is the instance the listener was registered on, so it
        // holds the new value.
        if (key.equals("background")) {
            // 0 covers both a missing key and an explicit black background.
            int backgroundId = prefs.getInt("background", 0);
            ViewGroup viewLayout = (ViewGroup) findViewById(R.id.glLayout);
            if (backgroundId == 0) {
                viewLayout.setBackgroundColor(getResources().getColor(R.color.black));
            } else {
                // The id picks the drawable by name, e.g. 3 gives "flip_b3", resolved through
                // getIdentifier among this package's drawables.
                String drawableName = "flip_b" + backgroundId;

                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(drawableName, "drawable", getPackageName())));

                // Repeating on both axes tiles a small bitmap across the whole layout.
                backgroundImage.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                // setBackground only exists from Jelly Bean, so older devices take the
                // setBackgroundDrawable branch.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    viewLayout.setBackgroundDrawable(backgroundImage);
                } else {
                    viewLayout.setBackground(backgroundImage);
                }
            }
        }
    }

    private void startCountDown(View container, String time) {
        try {
            // The caller passes countDownView itself as container, so this GONE is undone by
            // VISIBLE on the next line.
            container.setVisibility(View.GONE);
            countDownView.setVisibility(View.VISIBLE);
            countDownView.setProgress(1);
            // The string is parsed three times; for "15" the duration is 15, the start offset 18
            // and the text threshold 15.
            countDownView.setDuration(Integer.parseInt(time));
            countDownView.setStartOffset(Integer.parseInt(time) + 3);
            countDownView.setTextThreshold(Integer.parseInt(time));
            countDownView.clearObserver(null);

            ViewAnimationBuilder.of(countDownView).setDuration(300).fadeIn(0).show(0).start();

            countDownTimer = new CountDownTimer(countDownView.getDuration() * tickIntervalMillis, tickIntervalMillis) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The view steps its own count each tick; completion follows the view's
                    // remaining count, not millisUntilFinished.
                    countDownView.countDown(countDownView);
                    if (countDownView.getRemaining() == 0) {
                        // completeTask cancels this timer and resets the view, so the completion
                        // path runs once per countdown.
                        completeTask();
                    }
                }

                @Override
                public void onFinish() {
                    // Keep ticking until the view itself reports nothing remaining
                    countDownTimer.start();
                }
            };
            countDownTimer.start();

            // Hides the soft keyboard when a view has focus; with no focused view there is no
            // window token, so the step is skipped.
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

        } catch (Exception ex) {
            // If parsing fails, the view has already been made visible, and it stays shown with no
            // timer running.
            ex.printStackTrace();
        }
    }

    /**
     * Stops and hides the countdown before navigating, so no later tick calls this again. Offline,
     * it shows the no-internet dialog and the screen stays open with the countdown gone. Exceptions
     * are swallowed.
     */
    public final void completeTask() {

        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.isWifiEnabled();
        countDownView.clearAnimation();
        countDownView.setVisibility(View.GONE);
        countDownTimer.cancel();
        countDownView.reset(true);
        try {
            if (CommonUtils.isNetworkAvailable(this)) {
                // The same position value that onBackPressed sets, so 2 is stored whether or not
                // the countdown completed.
                mApp.setCurrentPosition(2);
                // The toast shows ResponseData.message as it stands when the countdown ends.
                Toast.makeText(this, ResponseData.message, Toast.LENGTH_SHORT).show();
                // finish runs first; with NEW_TASK and CLEAR_TOP an existing HomeActivity is
                // brought forward and activities above it are cleared.
                finish();
                startActivity(new Intent(this, HomeActivity.class).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // Placed right after startActivity so the slide animations apply to this
                // transition.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else {
                CommonUtils.showNoInternetDialog(this);
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public void onBackPressed() {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.isWifiEnabled();
        try {
            // Leaving stops the countdown, which would else complete the task later.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Online, leaving early goes home with a fixed warning toast; offline it shows the
            // dialog and still finishes, unlike completeTask, which stays open offline.
            if (CommonUtils.isNetworkAvailable(this)) {
                mApp.setCurrentPosition(2);
                Toast.makeText(this, "Impression task has not been view completely!!!", Toast.LENGTH_SHORT).show();
                finish();
                startActivity(new Intent(this, HomeActivity.class).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else {
                CommonUtils.showNoInternetDialog(this);
                finish();
            }
        } catch (Exception ex) {
        }
    }

}
