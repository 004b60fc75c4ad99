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
    public final void a()
    {
        // c() is called on the ad only when its b() check returns true.
        if (interstitialAd.b())
        {
            interstitialAd.c();
        }
    }

    @Override
    public final void b() { super.b(); }

    @Override
    public final void c()
    {
        super.c();
    }

    @Override
    public final void onAdFailedToLoad(int i)
    {
        super.onAdFailedToLoad(i);
    }

    @Override
    public final void d() { super.d();}
}
