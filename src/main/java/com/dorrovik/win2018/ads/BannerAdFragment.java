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
import com.dorrovik.win2018.utils.DeviceInfo;
import com.facebook.ads.b_2;
import com.facebook.ads.c_2;
import com.facebook.ads.f;
import com.facebook.ads.g;

public class BannerAdFragment extends Fragment implements c_2 {
    private static final String TAG = BannerAdFragment.class.getSimpleName();

    private TextView statusLabel;

    private g adView;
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
        adContainer.removeView(adView);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.e();
            adView = null;
        }

        super.onDestroy();
    }

    final void loadAd() {

        if (adView != null) {
            adView.e();
            adView = null;
        }

        setStatus("Requesting an ad...");

        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        adView = new g(getActivity(), DeviceInfo.bannerPlacementId, isTablet ? f.c : f.b);
        adContainer.addView(adView);

        adView.a(this);

        adView.d();
    }

    private void setStatus(String status) {

        statusLabel.setText(status);
    }

    @Override
    public final void a(com.a.a.d.c_2 ad, b_2 adError) {

        if (ad == adView) {
            setStatus("Ad failed to load: " + adError.b());
            if (refreshButton.getVisibility() == View.GONE) {
                refreshButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void a(com.a.a.d.c_2 ad) {
        if (ad == adView) {
            setStatus("");
        }
    }

    @Override
    public final void a() {

        if (refreshButton.getVisibility() == View.VISIBLE) {
            refreshButton.setVisibility(View.GONE);
        }
    }
}
