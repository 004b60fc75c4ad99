package com.dorrovik.win2018.task;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps the interstitial it listens to so its callbacks act on that same instance.
 */
final class TaskInterstitialListener extends AdListener {

    private InterstitialAd interstitial;

    TaskInterstitialListener(InterstitialAd interstitial) {
        this.interstitial = interstitial;

    }

    // Shows the interstitial as soon as it has loaded
    @Override
    public void onAdLoaded() {
        if (interstitial.isLoaded()) {
            interstitial.show();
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
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }
}
