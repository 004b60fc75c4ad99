package com.dorrovik.win2018.activitys;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

final class Task1Activity$1 extends AdListener {

    private InterstitialAd interstitialAd;

    Task1Activity$1(Task1Activity activity, InterstitialAd interstitialAd) {
        super();
        this.interstitialAd = interstitialAd;
    }

    public void a() {
        if (interstitialAd.b()) {
            interstitialAd.c();
        }
    }

    public void b() {
        super.b();
    }

    public void c() {
        super.c();
    }

    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }

    public void d() {
        super.d();
    }
}
