/*
 * Stand-in for Facebook Audience Network's AdView (not served by Maven Central): a banner that is a
 * plain view of the asked height. The stand-in network always fills and needs no network: loading
 * puts the app's name in the banner and reports it loaded on the main looper; a tap on a loaded
 * banner reports a click.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        // placementId is ignored and every load fills; the SDK's banner requests an ad for that
        // placement.
        setMinimumHeight(Math.round(size.height * getResources().getDisplayMetrics().density));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && getChildCount() > 0) {
                    listener.onAdClicked(AdView.this);
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Never reports onError, unlike the SDK, which does when no ad fills or the request fails.
     */
    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TextView creative = new TextView(getContext());
                creative.setGravity(Gravity.CENTER);
                creative.setText(getContext().getApplicationInfo()
                        .loadLabel(getContext().getPackageManager()));
                removeAllViews();
                addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT, getMinimumHeight()));
                if (listener != null) {
                    listener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    /** A load still pending is dropped and the banner is emptied. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
        removeAllViews();
    }
}
