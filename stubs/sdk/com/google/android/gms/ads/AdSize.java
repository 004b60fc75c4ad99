/*
 * Stand-in for Google Mobile Ads' AdSize (the SDK is not served by Maven Central): the size of a
 * banner, in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {

    /** 320 x 50 dp. */
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
