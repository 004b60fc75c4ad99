/*
 * Shows an Audience Network banner above a status label and a refresh button. loadAd discards any
 * previous banner, builds a new AdView sized for phone or tablet, and adds it to the container. It
 * then registers this fragment as the listener and starts the request. The listener callbacks
 * update the label and reveal or hide the refresh button. onDestroyView detaches the banner from
 * the layout, and onDestroy destroys it.
 */
package com.dorrovik.win2018.ads;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.utils.FacebookAdIds;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class BannerAdFragment extends Fragment implements AdListener {
    private static final String TAG = BannerAdFragment.class.getSimpleName();

    private TextView statusLabel;

    /**
     * Holds only the latest banner; callbacks compare against it so events from a replaced banner
     * are ignored.
     */
    private AdView adView;
    private RelativeLayout adContainer;
    private Button refreshButton;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.fragment_fb_banner, container, false);

        statusLabel = rootView.findViewById(R.id.bannerStatusLabel);
        adContainer = rootView.findViewById(R.id.bannerAdContainer);
        refreshButton = rootView.findViewById(R.id.refreshBannerButton);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                loadAd();
            }
        });

        loadAd();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaches the banner before the view hierarchy goes away; the AdView object lives on
        // until onDestroy.
        adContainer.removeView(adView);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        super.onDestroy();
    }

    final void loadAd() {

        // Destroying and removing the old banner first means the container never holds two
        // banners, and the old one's late callbacks fail the identity checks below.
        if (adView != null) {
            adView.destroy();
            adContainer.removeView(adView);
            adView = null;
        }

        setStatus("Requesting an ad...");

        // The is_tablet resource picks the 90-pixel-high banner on tablets and the 50-pixel one
        // otherwise.
        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        adView = new AdView(getActivity(), FacebookAdIds.bannerId, isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);

        // The listener is set before loadAd so no load result can be missed.
        adView.setAdListener(this);

        adView.loadAd();
    }

    private void setStatus(String status) {

        statusLabel.setText(status);
    }

    @Override
    public final void onError(Ad ad, AdError adError) {

        if (ad == adView) {
            setStatus("Ad failed to load: " + adError.getErrorMessage());
            // Reveals the button so the user can retry; loadAd does not hide it again, so it stays
            // visible until an ad click hides it.
            if (refreshButton.getVisibility() == View.GONE) {
                refreshButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        if (ad == adView) {
            setStatus("");
        }
    }

    @Override
    public final void onAdClicked(Ad ad) {

        // Unlike the other callbacks, this does not check which banner was clicked.
        if (refreshButton.getVisibility() == View.VISIBLE) {
            refreshButton.setVisibility(View.GONE);
        }
    }
}
