/*
 * Stand-in for Google Mobile Ads' RewardedVideoAdListener (the SDK is not served by Maven
 * Central): the events of a rewarded video, reported on the main thread.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    /** The video was watched and earns the reward. */
    void onRewarded(RewardItem reward);

    /** The video was closed. */
    void onRewardedVideoAdClosed();

    /** The video failed to load. */
    void onRewardedVideoAdFailedToLoad(int errorCode);

    /** The video has loaded. */
    void onRewardedVideoAdLoaded();

    /** The video was opened over the app. */
    void onRewardedVideoAdOpened();

    /** The video started playing. */
    void onRewardedVideoStarted();

    /** A click on the video left the app. */
    void onRewardedVideoAdLeftApplication();
}
