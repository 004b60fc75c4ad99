/*
 * Runs a prize wheel game. The wheel's labels come from the server, or from a list bundled in
 * assets when the call fails or returns an unknown status, and they fill ten fixed slices. When
 * the wheel stops, the label of the slice it landed on is sent to the server as the amount, the
 * balance in the reply updates the screen and the stored balance, and one unit of spin energy is
 * taken. At zero energy the play button opens a reward dialog instead, and a finished rewarded
 * video refills energy to 10. Back is blocked while the wheel turns and needs a second press to
 * leave.
 */
package com.dorrovik.win2018.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.api.BaseApiService;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.AppInfo;
import com.dorrovik.win2018.utils.GoogleAdIds;
import com.dorrovik.win2018.utils.FontSpan;
import com.dorrovik.win2018.utils.ResponseData;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.mApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.MobileAds;

import okhttp3.ResponseBody;
import peldelio.library.LuckyWheelView;
import peldelio.library.model.RangeText;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for its own play button and for rewarded video events, so both kinds of callback arrive
 * on this activity.
 */
public class SpinGameActivity extends AppCompatActivity
        implements View.OnClickListener, RewardedVideoAdListener {

    private static final String TAG = SpinGameActivity.class.getSimpleName();
    BaseApiService apiService;
    /**
     * First back press sets this to true and the second press while it is still true leaves the
     * screen.
     */
    boolean exitPressed;
    TextView balanceText, energyText;
    /**
     * Scratch value for the energy decrement in onSpinEnd, parsed from the energy TextView and not
     * from stored state.
     */
    int energy;
    String energyValue;
    /**
     * Bound to the main looper, so delayed tasks posted from onBackPressed run on the UI thread.
     */
    private Handler handler;
    /**
     * Slice order here is the order the wheel reports back, so onSpinEnd's index picks the prize
     * label directly from this list.
     */
    List<RangeText> wheelItems;
    /**
     * True from the moment a spin starts until onSpinEnd runs, and onBackPressed refuses to leave
     * while it is set.
     */
    boolean spinning = false;
    private LuckyWheelView luckyWheel;
    private ImageView playButton;
    private TextView spinLabel;
    /**
     * Prize labels after shuffling, and buildWheelSlices reads its first ten entries.
     */
    ArrayList<String> coinLabels;
    JSONArray spinContent;
    private InterstitialAd interstitialAd;
    RewardedVideoAd rewardedAd;
    boolean pendingReward = false;
    SessionExpireDialog sessionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_game);


        apiService = ApiServiceProvider.getApiService();
        coinLabels = new ArrayList<>();
        balanceText = (TextView) findViewById(R.id.tvBalance);
        // Shows the stored balance at once, so the screen is filled before any server reply
        // arrives.
        balanceText.setText(mApp.getBalance());

        // Both branches fetch the wheel labels because fetchSpinPoints falls back to the asset
        // list on failure, so the wheel still fills offline; the offline branch also shows the
        // no-internet dialog.
        if(CommonUtils.isNetworkAvailable(this)){

            fetchSpinPoints();

        }else {
            fetchSpinPoints();
            CommonUtils.showNoInternetDialog(this);
        }

        // The banner and the self-showing interstitial are only requested when a network is
        // present.
        if(CommonUtils.isNetworkAvailable(this)) {
            loadInterstitialAd();
            RelativeLayout adContainer = findViewById(R.id.adView_View);
            AdView adView = new AdView(getApplicationContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(GoogleAdIds.bannerId);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            String device_id_admob = "B3EEABB8EE11C2BE770B684D95219ECB";
            adRequestBuilder.addTestDevice(device_id_admob);
            AdRequest adRequest = adRequestBuilder.build();
            adView.loadAd(adRequest);
            adContainer.addView(adView);
        }

        // A second interstitial with the same unit id is loaded into the field on every start,
        // separate from the one loadInterstitialAd builds and shows.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(GoogleAdIds.interstitialId);
        interstitialAd.loadAd(adRequest);
        // The listener must be set before loading, so that onRewarded and onRewardedVideoAdClosed
        // reach this activity.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this) ;
        rewardedAd.setRewardedVideoAdListener(this);
        loadRewardedAd();

        spinLabel = (TextView) findViewById(R.id.tvSpinLable);
        energyText = (TextView) findViewById(R.id.tvSpinEnergy);

        // Stored energy is shown as is; otherwise a full charge of 10 is stored first and then
        // shown, with the same two-space prefix used in onRewarded.
        if(mApp.getSpinEnergy() != "") {

            energyText.setText("  " + mApp.getSpinEnergy());
        } else {
            mApp.setSpinEnergy("10");
            energyText.setText("  " + mApp.getSpinEnergy());

        }

        exitPressed = false;
        handler = new Handler(getMainLooper());
        SpannableString title = new SpannableString("Spin Game");
        title.setSpan(new FontSpan(this, "roboto_medium.ttf"), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spinLabel.setText(title);

        wheelItems = new ArrayList<>();
        luckyWheel = findViewById(R.id.luckyWheel);
        playButton = findViewById(R.id.btn_play);

        playButton.setOnClickListener(this);

        luckyWheel.setData(wheelItems);
        // The wheel is given 15 to 24 rounds: nextInt(10) yields 0 to 9, so 0 gives 15 and 9 gives
        // 24.
        luckyWheel.setRound(new Random().nextInt(10)+15);

        // Called by the wheel when the spin stops, with the index of the slice it landed on, which
        // is the position in wheelItems.
        luckyWheel.setSpinListener(new LuckyWheelView.SpinListener() {
            @Override
            public final void onSpinEnd(int index) {

                // Both branches do the same steps: report the prize if online, then take one
                // energy unit and clear the spinning flag.
                if(index == 0) {
                    if (CommonUtils.isNetworkAvailable(SpinGameActivity.this)) {

                        try {

                            // The request sends the user id, the fixed "1", the connection code,
                            // the "spin" tag and the landed slice's label as the amount.
                            String userId = mApp.getSavedUserId();
                            NetworkInfo activeNetworkInfo = ((ConnectivityManager) SpinGameActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                            // connection type sent to the server: 1 = Wi-Fi, 2 = mobile data, 0 = none or other
                            apiService.saveImpressionDataWithAmount(userId, "1", String.valueOf(activeNetworkInfo != null
                                    ? activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI ? 1 : activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 0 : 0), "spin", wheelItems.get(index).text)
                                    .enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            // A non-2xx reply is dropped without a message; only a
                                            // successful body is parsed.
                                            if (response.isSuccessful()) {
                                                try {
                                                    // The body is read in full as one string and parsed
                                                    // as a JSON object with a status field.
                                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                                    if (jsonObject.getString("status").equals("success")) {
                                                        // The message and balance go into static holders
                                                        // shared with other screens, and the balance is also
                                                        // stored through mApp so it survives this activity.
                                                        ResponseData.message = jsonObject.getString("message");
                                                        AppInfo.balance = jsonObject.getString("balance");
                                                        mApp.setBalance(AppInfo.balance);
                                                        balanceText.setText(AppInfo.balance);
                                                    } else if (jsonObject.getString("status").equals("session_expired")) {

                                                        // On an expired session a dialog that cannot be
                                                        // dismissed by cancel is shown with the server's
                                                        // message.
                                                        String message = jsonObject.getString("message");
                                                        sessionDialog = new SessionExpireDialog(SpinGameActivity.this, message);
                                                        sessionDialog.setCancelable(false);
                                                        hari.bounceview.BounceView.addAnimTo(sessionDialog);
                                                        sessionDialog.show();

                                                    } else {
                                                        // Any other status shows the server's message in an
                                                        // alert.
                                                        String message = jsonObject.getString("message");
                                                        CommonUtils.showAlertWithCallback(SpinGameActivity.this, message);
                                                    }
                                                } catch (JSONException ex) {
                                                    ex.printStackTrace();
                                                } catch (IOException ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            // Network failures show the throwable's text in a
                                            // toast; balance and stored data stay unchanged.
                                            Toast.makeText(SpinGameActivity.this, t.toString(), Toast.LENGTH_SHORT).show();

                                        }
                                    });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {

                        CommonUtils.showNoInternetDialog(SpinGameActivity.this);
                    }

                    // Energy is taken from the displayed text, which carries leading spaces, so
                    // trim is needed before parsing; for example "  10" trims to "10", becomes 9
                    // and is stored as "   9". This runs at once and does not wait for the server
                    // reply.
                    energy = Integer.parseInt(energyText.getText().toString().trim());
                    energy = energy-1;
                    energyValue = Integer.toString(energy);
                    // The stored value keeps its three leading spaces, which is why onClick trims
                    // it before comparing with "0".
                    mApp.setSpinEnergy("   "+energyValue);
                    energyText.setText(mApp.getSpinEnergy());
                    // Clearing the flag here lets back navigation work again as soon as the wheel
                    // stops.
                    spinning =false;
                }else {

                    if (CommonUtils.isNetworkAvailable(SpinGameActivity.this)) {

                        try {

                            String userId = mApp.getSavedUserId();
                            NetworkInfo activeNetworkInfo = ((ConnectivityManager) SpinGameActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                            // connection type sent to the server: 1 = Wi-Fi, 2 = mobile data, 0 = none or other
                            apiService.saveImpressionDataWithAmount(userId, "1", String.valueOf(activeNetworkInfo != null
                                    ? activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI ? 1 : activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 0 : 0), "spin", wheelItems.get(index).text)
                                    .enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            if (response.isSuccessful()) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                                    if (jsonObject.getString("status").equals("success")) {
                                                        ResponseData.message = jsonObject.getString("message");
                                                        AppInfo.balance = jsonObject.getString("balance");
                                                        mApp.setBalance(AppInfo.balance);
                                                        balanceText.setText(AppInfo.balance);
                                                    } else if (jsonObject.getString("status").equals("session_expired")) {

                                                        String message = jsonObject.getString("message");
                                                        sessionDialog = new SessionExpireDialog(SpinGameActivity.this, message);
                                                        sessionDialog.setCancelable(false);
                                                        hari.bounceview.BounceView.addAnimTo(sessionDialog);
                                                        sessionDialog.show();

                                                    } else {
                                                        String message = jsonObject.getString("message");
                                                        CommonUtils.showAlertWithCallback(SpinGameActivity.this, message);
                                                    }
                                                } catch (JSONException ex) {
                                                    ex.printStackTrace();
                                                } catch (IOException ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            Toast.makeText(SpinGameActivity.this, t.toString(), Toast.LENGTH_SHORT).show();

                                        }
                                    });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {

                        CommonUtils.showNoInternetDialog(SpinGameActivity.this);
                    }
                    // Same decrement as the index-0 branch: parse the trimmed display, subtract
                    // one and store it with three leading spaces.
                    energy = Integer.parseInt(energyText.getText().toString().trim());
                    energy = energy-1;
                    energyValue = Integer.toString(energy);
                    mApp.setSpinEnergy("   "+energyValue);
                    spinning =false;
                    energyText.setText(mApp.getSpinEnergy());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_play:
                // Energy is compared as trimmed text, so a stored "   0" opens the reward dialog
                // instead of spinning.
                if(mApp.getSpinEnergy().trim().equals("0")) {
                    SpinRewardDialog energyDialog = new SpinRewardDialog(SpinGameActivity.this, SpinGameActivity.this);
                    energyDialog.show();
                } else if (!wheelItems.isEmpty()) {
                    // A spin only starts once slices exist, so taps before the labels load do
                    // nothing.
                    CommonUtils.playSound(SpinGameActivity.this,R.raw.ladup);
                    // The target slice is picked here at random from 0 to size minus 1, and the
                    // wheel reports that index back to onSpinEnd.
                    luckyWheel.startSpin(new Random().nextInt(wheelItems.size()));
                    spinning = true;
                }
                break;
        }
    }


    /**
     * Fallback source for the prize labels: reads the bundled JSON asset and, on a success status,
     * fills coinLabels and builds the slices just as fetchSpinPoints does.
     */
    public final void loadSpinCoins() {
        String json = null;
        try {
            InputStream is = getAssets().open("json/spin_coin_list.json");
            // The whole asset is read into one buffer sized by available() and decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            if(jsonObject.getString("status").equals("success")) {
                String message = jsonObject.getString("message");
                spinContent = jsonObject.getJSONArray("content");

                // Each label is appended and the list shuffled after every add, so the final order
                // is random.
                for (int i = 0; i < spinContent.length(); i++) {
                    coinLabels.add(spinContent.getString(i));
                    Collections.shuffle(coinLabels);
                }
                // Needs at least ten labels, since buildWheelSlices reads indexes 0 to 9.
                buildWheelSlices();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Asks the server for the prize labels. A success status fills the wheel, an expired session
     * shows the session dialog, and any other status, HTTP error or network failure falls back to
     * loadSpinCoins. A JSON or read error is only logged and leaves the wheel empty.
     */
    private void fetchSpinPoints() {

        apiService.getSpinPointList().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if(jsonObject.getString("status").equals("success")) {
                            String message = jsonObject.getString("message");
                            spinContent = jsonObject.getJSONArray("content");

                            for (int i = 0; i < spinContent.length(); i++) {
                                coinLabels.add(spinContent.getString(i));
                                Collections.shuffle(coinLabels);
                            }
                            buildWheelSlices();
                        } else if(jsonObject.getString("status").equals("session_expired")) {

                            String message = jsonObject.getString("message");
                            sessionDialog = new SessionExpireDialog(SpinGameActivity.this, message);
                            sessionDialog.setCancelable(false);
                            hari.bounceview.BounceView.addAnimTo(sessionDialog);
                            sessionDialog.show();

                        } else {
                            // An unknown status is treated like a failed call and the bundled
                            // labels are used.
                            loadSpinCoins();
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // A non-2xx reply also falls back to the bundled labels.
                    loadSpinCoins();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // fall back to the coin list bundled in assets
                loadSpinCoins();
            }
        });
    }

    /**
     * Builds exactly ten slices from coinLabels indexes 0 to 9, each with a fixed icon and color;
     * a list shorter than ten throws IndexOutOfBoundsException. Slices are appended and never
     * cleared first, so each call adds ten more.
     */
    final void buildWheelSlices() {

        // Slice order sets the index onSpinEnd receives: item1 is index 0, item10 is index 9.
        RangeText item1 = new RangeText();
        item1.text = coinLabels.get(0);
        item1.icon = R.drawable.test1;
        item1.color = -16601348;
        wheelItems.add(item1);

        RangeText item2 = new RangeText();
        item2.text = coinLabels.get(1);
        item2.icon = R.drawable.test2;
        item2.color = -615418;
        wheelItems.add(item2);

        RangeText item3 = new RangeText();
        item3.text = coinLabels.get(2);
        item3.icon = R.drawable.test3;
        item3.color = -65200;
        wheelItems.add(item3);

        RangeText item4 = new RangeText();
        item4.text = coinLabels.get(3);
        item4.icon = R.drawable.test4;
        item4.color = -782879;
        wheelItems.add(item4);

        RangeText item5 = new RangeText();
        item5.text = coinLabels.get(4);
        item5.icon = R.drawable.test5;
        item5.color = -11030520;
        wheelItems.add(item5);

        RangeText item6 = new RangeText();
        item6.text = coinLabels.get(5);
        item6.icon = R.drawable.test6;
        item6.color = -6333440;
        wheelItems.add(item6);

        RangeText item7 = new RangeText();
        item7.text = coinLabels.get(6);
        item7.icon = R.drawable.test7;
        // Slices 3 and 7 share a color, as do 5 and 8, and 4 and 10.
        item7.color = -65200;
        wheelItems.add(item7);

        RangeText item8 = new RangeText();
        item8.text = coinLabels.get(7);
        item8.icon = R.drawable.test8;
        item8.color = -11030520;
        wheelItems.add(item8);

        RangeText item9 = new RangeText();
        item9.text = coinLabels.get(8);
        item9.icon = R.drawable.test9;
        item9.color = -16489482;
        wheelItems.add(item9);

        RangeText item10 = new RangeText();
        item10.text = coinLabels.get(9);
        item10.icon = R.drawable.test10;
        item10.color = -782879;
        wheelItems.add(item10);
        // Asks the wheel view to redraw so the new slices show.
        luckyWheel.invalidate();



    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through onBackPressed so it follows the same spinning and
        // double-press rules.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Leaving mid-spin is refused with a toast, so the spin always reaches onSpinEnd, where
        // energy is taken.
        if(spinning) {
            Toast.makeText(SpinGameActivity.this, "Please wait until stop your spin. ", Toast.LENGTH_SHORT).show();
        } else {

            if (exitPressed) {
                // The activity is finished first and then MainActivity is started with CLEAR_TOP,
                // which removes activities stacked above an existing MainActivity instead of
                // adding a new copy.
                super.onBackPressed();
                Intent mIntent = new Intent(SpinGameActivity.this, MainActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else {
                // First press only arms the exit and shows a hint; a SpinGameRunnable is posted on
                // the main handler to run 2000 ms later.
                exitPressed = true;
                Toast.makeText(SpinGameActivity.this, "press BACK again to exit",
                        Toast.LENGTH_SHORT).show();

                handler.postDelayed(new SpinGameRunnable(this), 2000L);
            }
        }

    }

    /**
     * Builds its own interstitial that shows itself as soon as it loads; the other listener
     * callbacks only defer to the base class. Any exception is logged and the screen goes on
     * without the ad.
     */
    final void loadInterstitialAd() {

        try {
            final AdRequest adRequest = new AdRequest.Builder().build();
            final InterstitialAd interstitial = new InterstitialAd(this);
            interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public final void onAdLoaded() {
                    // Shows only when the ad reports it is loaded, since onAdLoaded alone is taken
                    // as the signal.
                    if (interstitial.isLoaded()) {
                        interstitial.show();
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
                public final void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public final void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
            });
            interstitial.setAdUnitId(GoogleAdIds.interstitialId);
            // The load is only requested when an ad unit id is set.
            if (!interstitial.getAdUnitId().equals("")) {
                interstitial.loadAd(adRequest);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** The reward of the no-energy dialog is taken: a new video is loaded for the next offer. */
    final void onRewardClaimed() {
        rewardedAd.loadAd(GoogleAdIds.rewardedId, new AdRequest.Builder().build());
    }

    /**
     * Requests a rewarded video and calls show right after; it runs at start and again each time a
     * video closes.
     */
    private void loadRewardedAd() {
        rewardedAd.loadAd(GoogleAdIds.rewardedId,
                new AdRequest.Builder().build());
        rewardedAd.show();
    }
    /**
     * The rewarded ad is paused, resumed and destroyed in step with the activity lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
        rewardedAd.resume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        rewardedAd.pause(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        rewardedAd.destroy(this);
    }

    /**
     * A closed video triggers a new load, so a fresh video is requested for the next offer.
     */
    @Override
    public final void onRewardedVideoAdClosed() {
        loadRewardedAd();
    }
    @Override
    public final void onRewardedVideoAdLoaded() {

    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int i) {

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

    /**
     * Any completed reward refills energy to 10, whatever the reward item holds, and the display
     * uses the same two-space prefix as onCreate.
     */
    @Override
    public final void onRewarded(com.google.android.gms.ads.reward.RewardItem reward) {

        mApp.setSpinEnergy("10");
        energyText.setText("  " + mApp.getSpinEnergy());
    }
}
