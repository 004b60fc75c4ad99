/*
 * Stand-in for Google Mobile Ads' RewardedVideoAd (the SDK is not served by Maven Central). No
 * network is asked: a load always fills and reports loaded; showing the loaded video reports it
 * opened, started, rewarded and closed, and uses it up. Events reach the listener on the main
 * thread.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class RewardedVideoAd {

    private static final String REWARD_TYPE = "reward";
    private static final int REWARD_AMOUNT = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, com.google.android.gms.ads.AdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Does nothing while no video is loaded. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final RewardItem reward = new RewardItem(REWARD_TYPE, REWARD_AMOUNT);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdOpened();
                }
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoStarted();
                }
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewarded(reward);
                }
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdClosed();
                }
            }
        });
    }

    /** No video plays between events, so there is nothing to hold. */
    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    /** Drops the listener and any loaded video. */
    public void destroy(Context context) {
        listener = null;
        loaded = false;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
