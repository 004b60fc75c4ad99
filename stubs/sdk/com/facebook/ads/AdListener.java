/*
 * Stand-in for Facebook Audience Network's AdListener (not served by Maven Central): what an ad
 * tells its app. The stand-in calls it on the main looper.
 */
package com.facebook.ads;

public interface AdListener {
    /** onError */
    void a(Ad ad, AdError error);

    /** onAdLoaded */
    void a(Ad ad);

    /** onAdClicked */
    void a();
}
