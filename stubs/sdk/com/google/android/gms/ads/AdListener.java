/*
 * Stand-in for Google Mobile Ads' AdListener (the SDK is not served by Maven Central): the ad
 * events an ad reports on the main thread. Every event does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad has loaded (onAdLoaded). */
    public void a() {
    }

    /** The ad was closed (onAdClosed). */
    public void b() {
    }

    /** The ad was opened over the app (onAdOpened). */
    public void c() {
    }

    /** A click on the ad left the app (onAdLeftApplication). */
    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
