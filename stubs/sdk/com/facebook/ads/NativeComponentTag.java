/*
 * Stand-in for Facebook Audience Network's NativeComponentTag (not served by Maven Central): which
 * part of a native ad a view shows.
 */
package com.facebook.ads;

import android.view.View;

public enum NativeComponentTag {
    AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

    public static void tagView(View view, NativeComponentTag tag) {
        view.setTag(tag);
    }
}
