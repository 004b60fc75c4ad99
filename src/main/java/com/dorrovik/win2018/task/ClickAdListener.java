package com.dorrovik.win2018.task;

import com.dorrovik.win2018.utils.mApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitial listener for task ads. It records the outcome in mApp's click config value.
 */
final class ClickAdListener extends AdListener
{
    private InterstitialAd interstitialAd;

    ClickAdListener(InterstitialAd interstitialAd)
    {
        super();
        this.interstitialAd = interstitialAd;
    }


    @Override
    public final void a()
    {
        // c() is called only when b() returns true.
        if (interstitialAd.b())
            interstitialAd.c();
    }

    @Override
    public final void b()
    {
        super.b();
    }

    @Override
    public final void c()
    {
        super.c();
    }

    @Override
    public final void onAdFailedToLoad(int i)
    {
        super.onAdFailedToLoad(i);

        // "111" is stored after a failed load, the same value ClickDataCallback stores on error.
        mApp.setClickConfigAds("111");
    }

    @Override
    public final void d() {
        super.d();

        // d() stores "111aaa" instead, so it can be told apart from the failure value.
        mApp.setClickConfigAds("111aaa");
    }
}
