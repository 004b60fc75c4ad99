package com.dorrovik.win2018.activitys;

/**
 * Event listener for the interstitial. Only a() adds behaviour; the other overrides defer to the
 * parent.
 */
final class InterstitialShowListener
        extends com.google.android.gms.ads.AdListener {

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


    InterstitialShowListener(com.google.android.gms.ads.InterstitialAd interstitialAd) {
        interstitial = interstitialAd;
    }

    private com.google.android.gms.ads.InterstitialAd interstitial;
}
