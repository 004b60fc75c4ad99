/*
 * Stand-in for Google Mobile Ads' RewardedVideoAdListener (the SDK is not served by Maven
 * Central): the events of a rewarded video, reported on the main thread.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    /** The video was watched and earns the reward (onRewarded). */
    void a(RewardItem reward);

    /** The video was closed (onRewardedVideoAdClosed). */
    void a();

    /** The video failed to load (onRewardedVideoAdFailedToLoad). */
    void a(int errorCode);

    /** The video has loaded (onRewardedVideoAdLoaded). */
    void b();

    /** The video was opened over the app (onRewardedVideoAdOpened). */
    void c();

    /** The video started playing (onRewardedVideoStarted). */
    void d();

    /** A click on the video left the app (onRewardedVideoAdLeftApplication). */
    void e();
}
