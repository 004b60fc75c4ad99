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
    public void a() {
        if (interstitial.b()) {
            interstitial.c();
        }
    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }

    @Override
    public void d() {
        super.d();
    }
}
