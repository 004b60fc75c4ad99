/*
 * Stand-in for Facebook Audience Network's CacheFlag (not served by Maven Central): which media an
 * interstitial fetches before it reports loaded.
 */
package com.facebook.ads;

public enum CacheFlag {
    /**
     * Only NONE here; the SDK's CacheFlag also lists ICON, IMAGE, VIDEO and ALL.
     */
    NONE
}
