/*
 * Screen that turns the coin balance into a payment request. onCreateView inflates the layout,
 * creates five empty parallel lists and enqueues the voucher-list call. Its GiftVoucherCallback
 * fills those lists and wires the spinners and the grid to them. A click on a grid item or on the
 * request button then opens a confirmation dialog whose YES handler sends the request.
 * HeaderCollapseListener reads the avatar, title and position fields to animate the header as the
 * app bar collapses.
 */
package com.dorrovik.win2018.activitys;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.api.BaseApiService;
import com.dorrovik.win2018.appbar.AppBarOffsetListener;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.GoogleAdIds;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.mApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public final class CashBackCoinOfferFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_cash_back_coin_offer, container, false);
        apiService = ApiServiceProvider.getApiService();
        // The lists must exist before the call is enqueued, because GiftVoucherCallback appends to
        // them; one index means the same voucher in all five lists.
        names = new ArrayList<String>();
        amounts = new ArrayList<String>();
        charges = new ArrayList<String>();
        finalAmounts = new ArrayList<String>();
        logos = new ArrayList<String>();
        requestButton = (Button) rootView.findViewById(R.id.btnPaymentRequest);
        amountSpinner = (Spinner) rootView.findViewById(R.id.spinAmount);
        finalAmountSpinner = (Spinner) rootView.findViewById(R.id.spinFinalAmount);
        // These two spinners cannot be changed by hand; SpinnerSyncListener moves them to whatever
        // position the amount spinner selects.
        finalAmountSpinner.setEnabled(false);
        finalAmountSpinner.setClickable(false);
        paymentTypeSpinner = (Spinner) rootView.findViewById(R.id.spinPaymentType);
        paymentTypeSpinner.setEnabled(false);
        paymentTypeSpinner.setClickable(false);

        // Without a network the voucher list is never requested, so the lists stay empty and the
        // spinners get no adapters.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            apiService.getGiftVoucherList().enqueue(new GiftVoucherCallback(this));
        } else {
            CommonUtils.showNoInternetDialog(getActivity());
        }

        if (CommonUtils.isNetworkAvailable(getActivity())) {
            // Ad setup sits in its own try blocks, so a failure loading the interstitial or the
            // banner is caught and the rest of the view is still built; the interstitial shows
            // itself from InterstitialShowListener once loaded.
            try {
                try {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    final InterstitialAd interstitial = new InterstitialAd(getActivity());
                    interstitial.setAdListener(new InterstitialShowListener(interstitial));
                    interstitial.setAdUnitId(GoogleAdIds.interstitialId);
                    if (!interstitial.getAdUnitId().equals("")) {
                        interstitial.loadAd(adRequest);
                    }
                } catch (Exception c) {
                    c.printStackTrace();
                }
                RelativeLayout adLayout = (RelativeLayout) rootView.findViewById(R.id.rlAds);
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getActivity());
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView.setAdUnitId(GoogleAdIds.bannerId);
                AdRequest.Builder adRequest = new AdRequest.Builder();
                adRequest.addTestDevice("YOUR_TEST_DEVICE_ID");
                adView.loadAd(adRequest.build());
                adLayout.addView(adView);
            } catch (Exception e) {
            }
        }

        appBar = (AppBarLayout) rootView.findViewById(R.id.app_bar);
        avatar = (CircleImageView) rootView.findViewById(R.id.imageView_avatar);

        toolbarTitle = (TextView) rootView.findViewById(R.id.toolbar_title);
        balanceText = (TextView) rootView.findViewById(R.id.tvMyBalance);
        balanceText.setText(mApp.getBalance());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // The balance text's starting size is captured before any collapse, and
        // HeaderCollapseListener shrinks it from this value toward the toolbar title's size.
        titleTextSize = balanceText.getTextSize();

        // set the appbar height to a 16:9 ratio of the screen width
        appBar.getLayoutParams().height = CommonUtils.getDisplayMetrics(getActivity()).widthPixels * 9 / 16;
        // For a screen 1080 px wide the integer arithmetic gives 1080 * 9 / 16 = 607 px;
        // requestLayout makes the new height take effect.
        appBar.requestLayout();
        // handle appbar offset changes
        offsetListener = new HeaderCollapseListener(this);
        appBar.addOnOffsetChangedListener(offsetListener);
        requestButton.setOnClickListener(new PaymentRequestClickListener(this));

        return rootView;
    }

    ArrayList<String> names = null;
    ArrayList<String> amounts = null;
    ArrayList<String> charges = null;
    ArrayList<String> finalAmounts = null;
    ArrayList<String> logos = null;

    /**
     * Start and end points stored as x, y pairs; HeaderCollapseListener reads them to work out how
     * far the avatar and balance text move at a given collapse fraction.
     */
    float[] avatarStartPos = new float[2];
    float[] avatarEndPos = new float[2];
    float[] titleStartPos = new float[2];
    float[] titleEndPos = new float[2];
    float titleTextSize;

    private View rootView;
    private AppBarLayout appBar;
    CircleImageView avatar;
    TextView balanceText;
    TextView toolbarTitle;
    private AppBarOffsetListener offsetListener;
    private Button requestButton;
    Spinner paymentTypeSpinner;
    Spinner finalAmountSpinner;
    Spinner amountSpinner;
    RecyclerView recyclerView;
    BaseApiService apiService;

    /**
     * Confirmation text that PaymentRequestClickListener builds just before its dialog opens.
     */
    String requestMessage;

    SessionExpireDialog sessionDialog;
}
