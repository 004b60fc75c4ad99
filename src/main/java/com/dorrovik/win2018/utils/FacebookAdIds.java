/*
 * Static and unsynchronized, so every screen reads whichever ids were assigned last in this
 * process.
 */
package com.dorrovik.win2018.utils;

/**
 * The Facebook placement ids from menu/ (its facebook_ad banner, interstitial and native); they
 * start empty.
 */
public final class FacebookAdIds {
    public static String bannerId = "";
    public static String interstitialId = "";
    public static String nativeId = "";
}
