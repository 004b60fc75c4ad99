/*
 * Stand-in for Facebook Audience Network's NativeAdListener (not served by Maven Central): the
 * listener of a NativeAd.
 */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
}
