/*
 * Stand-in for Facebook Audience Network's AdListener (not served by Maven Central): what an ad
 * tells its app. The stand-in calls it on the main looper.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
