package com.dorrovik.win2018.task;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.i;

/**
 * Keeps the interstitial it listens to so its callbacks act on that same instance. The fragment
 * argument is not stored.
 */
final class TaskInterstitialListener extends a_2 {

    private i interstitial;

    TaskInterstitialListener(TaskListFragment context, i interstitial) {
        this.interstitial = interstitial;

    }

    // Shows the interstitial as soon as it has loaded
    @Override
    public void a() {
        if (interstitial.b()) {
            interstitial.c();
        }
    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void a(int i) {
        super.a(i);
    }

    @Override
    public void d() {
        super.d();
    }
}
