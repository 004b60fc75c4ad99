/*
 * Stand-in for Facebook Audience Network's AdChoicesView (not served by Maven Central): the label
 * that marks a native ad as one.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
    /**
     * Ignores nativeAd and expandable and shows a fixed label; the SDK's view takes its AdChoices
     * icon and link from the ad.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
