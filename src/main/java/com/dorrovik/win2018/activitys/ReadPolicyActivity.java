/*
 * Shows a question and an answer text read from mApp, and when a network is available fills two
 * layout slots with banner ads built from one shared request. Ad failures are only logged, so the
 * two texts are still set either way.
 */
package com.dorrovik.win2018.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.GoogleAdIds;
import com.dorrovik.win2018.utils.mApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ReadPolicyActivity extends AppCompatActivity {
    private TextView questionView, answerView;
    private AdView firstAdView;
    private AdView secondAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_read_policy);
        // Banners are built only when online; offline the slots stay empty while the texts still
        // load.
        if (CommonUtils.isNetworkAvailable(this)) {
            try {
                /*First Adview*/
                firstAdView = new AdView(this);
                firstAdView.setAdSize(AdSize.BANNER);
                firstAdView.setAdUnitId(GoogleAdIds.bannerId);

                /*Second Adview*/
                secondAdView = new AdView(this);
                secondAdView.setAdSize(AdSize.BANNER);
                secondAdView.setAdUnitId(GoogleAdIds.bannerId);

                RelativeLayout relativeLayoutfirstAd = (RelativeLayout) findViewById(R.id.rel_impression_add1);
                // Both slots must exist in activity_read_policy as RelativeLayouts, or the cast or
                // addView throws and falls into the logging catch.
                relativeLayoutfirstAd.addView(firstAdView);

                RelativeLayout relativeLayoutsecondAd = (RelativeLayout) findViewById(R.id.rel_impression_add2);
                relativeLayoutsecondAd.addView(secondAdView);

                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                // A single request is built and passed to both banner views.
                final AdRequest adRequest = adRequestBuilder.build();
                firstAdView.loadAd(adRequest);
                secondAdView.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The texts are set after the ad block, outside its try, so an ad error cannot stop them.
        questionView = (TextView) findViewById(R.id.tvQuestion);
        questionView.setText(mApp.getReadQue());

        answerView = (TextView) findViewById(R.id.tvAnsewer);
        answerView.setText(mApp.getReadAns());
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen, returning to whatever activity lies below it.
        finish();
    }
}
