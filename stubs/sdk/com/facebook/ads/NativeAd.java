/*
 * Stand-in for Facebook Audience Network's NativeAd (not served by Maven Central): an ad given as
 * plain texts for the app's own views. The stand-in network always fills and needs no network:
 * loading fills the texts (the advertiser is the app itself) and reports loaded on the main
 * looper. Views registered for interaction become clickable and report a click; the touch
 * listener set on the ad sees their touches first.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {

    /** Which media are fetched before the ad reports loaded; the stand-in's ads have none. */
    public enum MediaCacheFlag {
        ALL
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private final List<View> registeredViews = new ArrayList<>();
    private NativeAdListener listener;
    private View.OnTouchListener touchListener;
    private String advertiserName;
    private String bodyText;
    private String callToAction;
    private String socialContext;
    private String sponsoredLabel;

    private final View.OnClickListener clickReporter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onAdClicked(NativeAd.this);
            }
        }
    };

    private final View.OnTouchListener touchForwarder = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return touchListener != null && touchListener.onTouch(view, event);
        }
    };

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is ignored and the ad always fills with fixed texts, never calling onError; the
     * SDK's NativeAd fetches the placement's ad and may fail.
     */
    public void loadAd(MediaCacheFlag flag) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                advertiserName = context.getApplicationInfo()
                        .loadLabel(context.getPackageManager()).toString();
                bodyText = "An ad for placement " + placementId;
                callToAction = "Learn More";
                socialContext = "Served offline";
                sponsoredLabel = "Sponsored";
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdBodyText() {
        return bodyText;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public String getAdSocialContext() {
        return socialContext;
    }

    public String getSponsoredTranslation() {
        return sponsoredLabel;
    }

    public boolean hasCallToAction() {
        return callToAction != null && !callToAction.isEmpty();
    }

    /** The clickable views report clicks until unregistered. */
    public void registerViewForInteraction(View container, MediaView mediaView, AdIconView iconView,
            List<View> clickableViews) {
        // container, mediaView and iconView are ignored; the SDK draws the ad's media and icon
        // into the last two.
        unregisterView();
        for (View view : clickableViews) {
            view.setOnClickListener(clickReporter);
            view.setOnTouchListener(touchForwarder);
            registeredViews.add(view);
        }
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
            view.setOnTouchListener(null);
        }
        registeredViews.clear();
    }

    /** A load still pending is dropped. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        unregisterView();
        listener = null;
    }
}
