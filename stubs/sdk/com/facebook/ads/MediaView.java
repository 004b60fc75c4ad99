/*
 * Stand-in for Facebook Audience Network's MediaView (not served by Maven Central): the plain view
 * where a native ad's media goes. The stand-in's ads carry no media.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no video to report on, so no event reaches the listener. */
    public void setListener(MediaViewListener listener) {
    }
}
