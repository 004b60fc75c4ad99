package com.dorrovik.win2018.activitys;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Event listener for the interstitial. Only onAdLoaded() adds behaviour; the other overrides defer to the
 * parent.
 */
final class InterstitialShowListener
        extends AdListener {

    @Override
    public final void onAdLoaded() {
        // show() runs only when isLoaded() on the held object returns true.
        if (this.interstitial.isLoaded())
            this.interstitial.show();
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
    public final void onAdFailedToLoad(int code) {
        super.onAdFailedToLoad(code);
    }

    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
    }


    InterstitialShowListener(InterstitialAd interstitialAd) {
        interstitial = interstitialAd;
    }

    private InterstitialAd interstitial;
}
