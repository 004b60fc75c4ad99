/*
 * An interstitial listener that shows its ad as soon as it loads. It writes a marker to mApp's
 * click config when a load fails or when the user leaves the app through the ad. Closing and
 * opening only pass through to AdListener.
 */
package com.dorrovik.win2018.task;

import com.dorrovik.win2018.utils.mApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitial listener for task ads. It records the outcome in mApp's click config value.
 */
final class ClickAdListener extends AdListener
{
    private InterstitialAd interstitialAd;

    /**
     * The listener keeps the ad it was built for so that onAdLoaded can show that same ad.
     */
    ClickAdListener(InterstitialAd interstitialAd)
    {
        super();
        this.interstitialAd = interstitialAd;
    }


    @Override
    public final void onAdLoaded()
    {
        // show() is called only when isLoaded() returns true.
        if (interstitialAd.isLoaded())
            interstitialAd.show();
    }

    @Override
    public final void onAdClosed()
    {
        super.onAdClosed();
    }

    @Override
    public final void onAdOpened()
    {
        super.onAdOpened();
    }

    @Override
    public final void onAdFailedToLoad(int i)
    {
        super.onAdFailedToLoad(i);

        // "111" is stored after a failed load, the same value ClickDataCallback stores on error.
        mApp.setClickConfigAds("111");
    }

    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();

        // onAdLeftApplication() stores "111aaa" instead, so it can be told apart from the failure value.
        mApp.setClickConfigAds("111aaa");
    }
}
