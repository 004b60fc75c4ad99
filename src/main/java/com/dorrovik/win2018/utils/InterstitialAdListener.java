package com.dorrovik.win2018.utils;

final class InterstitialAdListener implements com.facebook.ads.s {
    private boolean showWhenLoaded;

    InterstitialAdListener(boolean showWhenLoaded) {
        this.showWhenLoaded = showWhenLoaded;
    }

    @Override
    public final void a(com.a.a.d.c_2 ad) {
        // Show the shared interstitial as soon as it has loaded, if requested
        if (AdManager.interstitialAd.isAdLoaded() && showWhenLoaded) {
            // Tests and shows the shared AdManager.interstitialAd, not the ad passed to the
            // callback. It acts on whatever instance AdManager holds now.
            AdManager.interstitialAd.show();
        }
    }

    @Override
    public final void a(com.a.a.d.c_2 ad, com.facebook.ads.b_2 error) {
        new StringBuilder("Interstitial ad failed to load: ").append(error.b());
    }

    @Override
    public final void a() {
    }
}
