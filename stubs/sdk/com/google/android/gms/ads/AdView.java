/*
 * Stand-in for Google Mobile Ads' AdView (the SDK is not served by Maven Central): a banner. No
 * network is asked; a load always fills, and the banner then shows a placeholder label of its
 * size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private TextView label;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showAd();
            }
        });
    }

    private void showAd() {
        if (label == null) {
            label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.BLACK);
            label.setBackgroundColor(Color.LTGRAY);
            label.setText("Ad");
            float density = getResources().getDisplayMetrics().density;
            AdSize size = adSize != null ? adSize : AdSize.BANNER;
            addView(label, new LayoutParams((int) (size.width * density),
                    (int) (size.height * density), Gravity.CENTER));
        }
    }
}
