/*
 * Shows its interstitial as soon as loading finishes, so calling loadAd is enough to put the ad on
 * screen. The listener must be built with the same InterstitialAd instance it is attached to,
 * because that instance is the one shown. The other callbacks only pass through to AdListener.
 */
package com.dorrovik.win2018.task;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Listener for the payout interstitial.
 */
final class InterstitialAdListener extends AdListener
{
    private InterstitialAd interstitialAd;

    InterstitialAdListener(InterstitialAd interstitialAd)
    {
        super();
        this.interstitialAd = interstitialAd;
    }

    @Override
    public final void onAdLoaded()
    {
        // show() is called on the ad only when its isLoaded() check returns true.
        if (interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }
    }

    @Override
    public final void onAdClosed() { super.onAdClosed(); }

    @Override
    public final void onAdOpened()
    {
        super.onAdOpened();
    }

    @Override
    public final void onAdFailedToLoad(int i)
    {
        super.onAdFailedToLoad(i);
    }

    @Override
    public final void onAdLeftApplication() { super.onAdLeftApplication();}
}
