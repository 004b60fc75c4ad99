/*
 * Loads an Audience Network native ad and renders it into a custom ad unit layout. onCreateView
 * locks the screen orientation and inflates the ad unit into its container, then starts a load.
 * The load button retries. onAdLoaded fills the unit through inflateAd, adds the AdChoices icon
 * and registers the clickable views, while onError shows the error and reveals the button.
 * onDestroyView restores the orientation and drops view references, which the callbacks check, and
 * onDestroy releases the NativeAd itself.
 */
package com.dorrovik.win2018.ads;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.utils.FacebookAdIds;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeComponentTag;

import java.util.ArrayList;
import java.util.List;

public class NativeAdFragment extends Fragment implements NativeAdListener {
    protected static final String TAG = NativeAdFragment.class.getSimpleName();
    /**
     * Orientation the activity requested before this fragment locked it; restored in
     * onDestroyView.
     */
    private int savedOrientation;
    private LinearLayout adUnitView;
    private TextView statusText;
    private Button loadAdButton;
    private NativeAd nativeAd;
    private LinearLayout adChoicesContainer;
    /**
     * Created on the first successful load for a given view and reused by later loads; cleared in
     * onDestroyView so a new view gets a new one.
     */
    private AdChoicesView adChoicesView;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getActivity() != null) {
            // Read before locking, so the later restore goes back to the activity's own setting.
            savedOrientation = getActivity().getRequestedOrientation();
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }

        View rootView = inflater.inflate(R.layout.fragment_native_ad_sample, container, false);

        LinearLayout nativeAdContainer = rootView.findViewById(R.id.native_ad_container);

        // Inflated with attachToRoot false and added explicitly, so adUnitView is the ad unit
        // itself rather than its parent.
        adUnitView = (LinearLayout) inflater.inflate(R.layout.native_ad_unit, nativeAdContainer, false);
        nativeAdContainer.addView(adUnitView);

        statusText = rootView.findViewById(R.id.native_ad_status);
        adChoicesContainer = rootView.findViewById(R.id.ad_choices_container);
        loadAdButton = rootView.findViewById(R.id.load_native_ad_button);

        loadAd();
        loadAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                loadAd();
            }
        });
        return rootView;
    }

    public final void loadAd() {
        // statusText is null after onDestroyView, so a reload without a view skips the UI but
        // still requests an ad.
        if (statusText != null) {
            statusText.setText("Requesting an ad...");
            loadAdButton.setVisibility(View.GONE);
        }

        // Unregistering and destroying the previous ad keeps a single live NativeAd; callbacks
        // from the old one then fail the identity check in onAdLoaded.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(getActivity(), FacebookAdIds.nativeId);
        nativeAd.setAdListener(this);
        // MediaCacheFlag.ALL asks the SDK to cache all media before reporting the ad as loaded.
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(savedOrientation);
        }

        // Nulling these makes onAdLoaded and onError skip UI work if a load finishes after the
        // view is gone; loadAdButton is not cleared and keeps pointing at the old button.
        adChoicesContainer = null;
        adUnitView = null;
        adChoicesView = null;
        statusText = null;
        super.onDestroyView();
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        if (statusText != null) {
            statusText.setText("Ad failed to load: " + adError.getErrorMessage());
            if (loadAdButton.getVisibility() == View.GONE) {
                loadAdButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onAdClicked(Ad ad) {
        if (loadAdButton.getVisibility() == View.VISIBLE) {
            loadAdButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {

        // Ignores results from a replaced ad, and results that arrive after the view was
        // destroyed.
        if (nativeAd == null || nativeAd != ad || adUnitView == null) {
            return;
        }

        // Releases any earlier binding before inflateAd registers the views again, so the ad is
        // never bound to the same views twice.
        nativeAd.unregisterView();

        if (statusText != null) {
            statusText.setText("");
        }

        // Add the Ad Choices icon
        if (adChoicesView == null && adChoicesContainer != null) {
            adChoicesView = new AdChoicesView(getActivity(), nativeAd, true);
            // Inserted at index 0 so the icon comes first in its container.
            adChoicesContainer.addView(adChoicesView, 0);
        }

        inflateAd(nativeAd, adUnitView, getActivity());

        // Returning false leaves the touch unconsumed, so normal click handling still runs.
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Copies the ad's text assets into the unit's views and registers the unit with the SDK. Only
     * the icon, media and call-to-action are registered as clickable, and each component view is
     * tagged with its role.
     */
    private void inflateAd(NativeAd nativeAd, View adUnitView, Context context) {
        AdIconView nativeAdIcon = adUnitView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adUnitView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adUnitView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = adUnitView.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = adUnitView.findViewById(R.id.native_ad_sponsored_label);

        // Every media callback is empty; the listener only satisfies the setter.
        nativeAdMedia.setListener(new MediaViewListener() {

            @Override
            public final void onPlay(MediaView mediaView) {
            }

            @Override
            public final void onVolumeChange(MediaView mediaView, float volume) {
            }

            @Override
            public final void onPause(MediaView mediaView) {
            }

            @Override
            public final void onComplete(MediaView mediaView) {
            }

            public final void onEnterFullscreen(MediaView mediaView) {
            }

            @Override
            public final void onExitFullscreen(MediaView mediaView) {
            }

            @Override
            public final void onFullscreenBackground(MediaView mediaView) {
            }

            @Override
            public final void onFullscreenForeground(MediaView mediaView) {
            }
        });

        TextView nativeAdSocialContext = adUnitView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adUnitView.findViewById(R.id.native_ad_call_to_action);

        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only these three views trigger the ad click; the title, body and social-context text do
        // not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adUnitView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

        // Tags mark each view's component role for the SDK; the media view and the sponsored label
        // are not tagged.
        NativeComponentTag.tagView(nativeAdIcon, NativeComponentTag.AD_ICON);
        NativeComponentTag.tagView(nativeAdTitle, NativeComponentTag.AD_TITLE);
        NativeComponentTag.tagView(nativeAdBody, NativeComponentTag.AD_BODY);
        NativeComponentTag.tagView(nativeAdSocialContext, NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeComponentTag.tagView(nativeAdCallToAction, NativeComponentTag.AD_CALL_TO_ACTION);
    }
}
