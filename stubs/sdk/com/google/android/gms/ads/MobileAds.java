/*
 * Stand-in for Google Mobile Ads' MobileAds (the SDK is not served by Maven Central): where the
 * rewarded video ad comes from.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {

    private MobileAds() {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }
}
