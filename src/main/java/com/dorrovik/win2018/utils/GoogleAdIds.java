/*
 * Process-wide static ids with no locking; any code may read or overwrite them at any time.
 */
package com.dorrovik.win2018.utils;

/**
 * The Google ad unit ids from menu/ (its banner, full and video lists); they start empty.
 */
public final class GoogleAdIds {
    public static String bannerId = "";
    public static String interstitialId = "";
    public static String rewardedId = "";
}
