/*
 * Stand-in for Google Mobile Ads' AdListener (the SDK is not served by Maven Central): the ad
 * events an ad reports on the main thread. Every event does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad has loaded. */
    public void onAdLoaded() {
    }

    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** The ad was opened over the app. */
    public void onAdOpened() {
    }

    /** A click on the ad left the app. */
    public void onAdLeftApplication() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
