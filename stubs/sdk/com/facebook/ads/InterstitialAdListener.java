/*
 * Stand-in for Facebook Audience Network's InterstitialAdListener (not served by Maven Central):
 * the listener of an InterstitialAd, which is also told when the ad is displayed and dismissed.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    /**
     * Empty default bodies here; in the SDK both methods are abstract, so a listener must
     * implement them.
     */
    default void onInterstitialDisplayed(Ad ad) {
    }

    default void onInterstitialDismissed(Ad ad) {
    }
}
