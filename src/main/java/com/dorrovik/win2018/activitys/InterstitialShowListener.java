package com.dorrovik.win2018.activitys;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Event listener for the interstitial. Only a() adds behaviour; the other overrides defer to the
 * parent.
 */
final class InterstitialShowListener
        extends AdListener {

    @Override
    public final void a() {
        // c() runs only when b() on the held object returns true.
        if (this.interstitial.b())
            this.interstitial.c();
    }

    @Override
    public final void b() {
        super.b();
    }

    @Override
    public final void c() {
        super.c();
    }

    @Override
    public final void onAdFailedToLoad(int code) {
        super.onAdFailedToLoad(code);
    }

    @Override
    public final void d() {
        super.d();
    }


    InterstitialShowListener(InterstitialAd interstitialAd) {
        interstitial = interstitialAd;
    }

    private InterstitialAd interstitial;
}
