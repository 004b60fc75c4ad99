package com.dorrovik.win2018.utils;

final class InterstitialAdListener implements com.facebook.ads.InterstitialAdListener {
    private boolean showWhenLoaded;

    InterstitialAdListener(boolean showWhenLoaded) {
        this.showWhenLoaded = showWhenLoaded;
    }

    @Override
    public final void onAdLoaded(com.facebook.ads.Ad ad) {
        // Show the shared interstitial as soon as it has loaded, if requested
        if (CommonUtils.interstitialAd.isAdLoaded() && showWhenLoaded) {
            // Tests and shows the shared CommonUtils.interstitialAd, not the ad passed to the
            // callback. It acts on whatever instance CommonUtils holds now.
            CommonUtils.interstitialAd.show();
        }
    }

    @Override
    public final void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
        new StringBuilder("Interstitial ad failed to load: ").append(error.getErrorMessage());
    }

    @Override
    public final void onAdClicked(com.facebook.ads.Ad ad) {
    }
}
