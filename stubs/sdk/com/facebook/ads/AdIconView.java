/*
 * Stand-in for Facebook Audience Network's AdIconView (not served by Maven Central): the plain view
 * where a native ad's icon goes.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing here; the SDK's AdIconView shows the ad's icon once the ad is registered with it.
 */
public class AdIconView extends View {
    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
