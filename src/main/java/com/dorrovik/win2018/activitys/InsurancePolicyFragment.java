/*
 * Shows the user's insurance-policy questions and answers in a one-column list, with a banner and
 * an interstitial ad, when the network is available. onCreateView inflates the layout and enqueues
 * a request. The request's callback fills three parallel lists (titles, answers, types) and
 * notifies the adapter. Next, onCreateView sets up the RecyclerView with a QuestionAnswerAdapter
 * over those same lists. Tapping a row passes that row's title and answer through mApp to
 * ReadPolicyActivity. Offline, no request, ads or adapter are set up, and a no-internet dialog is
 * shown instead.
 */
package com.dorrovik.win2018.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.adapters.QuestionAnswerAdapter;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.api.BaseApiService;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.GoogleAdIds;
import com.dorrovik.win2018.utils.OnChildClickListener;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.mApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import hari.bounceview.BounceView;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class InsurancePolicyFragment
        extends Fragment {
    /**
     * Parallel lists filled by the response callback: index i in titles, answers and types
     * describes the same row, and the adapter reads all three by that index.
     */
    ArrayList<String> titles;
    ArrayList<String> answers;
    ArrayList<String> types;

    /**
     * Shows the balance read from mApp once, when the view is created; nothing here refreshes it
     * later.
     */
    private TextView balanceText;

    private RecyclerView recyclerView;

    private BaseApiService apiService;
    private View rootView;
    /**
     * Held in a field so the session-expired dialog built inside the callback outlives that call;
     * it is made non-cancelable before it is shown.
     */
    SessionExpireDialog messageDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        this.rootView = inflater.inflate(
                R.layout.activity_insurance_policy, container,
                false);
        this.apiService =
                ApiServiceProvider.getApiService();

        // This network check gates the request and both ads; when offline, none of them is
        // created.
        if (CommonUtils.isNetworkAvailable(this.getActivity())) {
            // Requests the saved user's policy entries. The callback uses titles, answers, types
            // and recyclerView, which are assigned further down; it runs only when the response
            // arrives, after onCreateView has returned and those fields are set.
            apiService.getInsurancepolicy(mApp.getSavedUserId()).enqueue(new
                    Callback<ResponseBody>() {
                        @Override
                        public final void onResponse(Call<ResponseBody> call,
                                                     Response<ResponseBody> response) {
                            JSONArray contentArray;
                            // A null activity means the fragment was detached before the response
                            // came back, so nothing is parsed or shown.
                            if (getActivity() == null) {
                                return;
                            }
                            // Non-2xx responses fall through with no rows added and no dialog
                            // shown.
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                    // The status value picks one of three outcomes: success fills
                                    // the list, session_expired shows a dialog the user cannot
                                    // cancel, and anything else shows the server's message in an
                                    // alert. A missing status throws JSONException, which the
                                    // catch below only logs.
                                    if (jsonObject.getString("status").equals("success")) {
                                        jsonObject.getString("message");
                                        contentArray = jsonObject.getJSONArray("content");
                                        // An empty content array leaves the list empty without
                                        // notifying the adapter. Otherwise each row appends one
                                        // entry to each of the three lists, keeping their indices
                                        // aligned; a row missing a key throws, which ends parsing
                                        // and skips the notify.
                                        if (contentArray.length() != 0) {
                                            for (int i = 0;
                                                 i < contentArray.length(); i++) {
                                                JSONObject row = contentArray.getJSONObject(i);
                                                titles.add(row.getString("title"));
                                                answers.add(row.getString("answer"));
                                                types.add(row.getString("type"));
                                            }
                                            // A single notify after the loop redraws all appended
                                            // rows at once, e.g. three content rows show up
                                            // together as three list items.
                                            recyclerView.getAdapter().notifyDataSetChanged();
                                        }
                                    } else if (jsonObject.getString("status").equals("session_expired")) {
                                        String msg = jsonObject.getString("message");
                                        messageDialog = new SessionExpireDialog(
                                                getActivity(), msg);
                                        messageDialog.setCancelable(false);
                                        BounceView.addAnimTo(messageDialog);
                                        messageDialog.show();
                                    } else {
                                        String message = jsonObject.getString("message");
                                        CommonUtils.showAlert(getActivity(), message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Transport failures such as no connection or a timeout show the
                        // no-internet dialog, unless the fragment is already detached.
                        @Override
                        public final void onFailure(Call<ResponseBody>
                                                            call, Throwable t) {
                            if (getActivity() != null) {
                                CommonUtils.showNoInternetDialog(getActivity());
                            }
                        }
                    });

            RelativeLayout relativeLayout = (RelativeLayout) this.rootView.
                    findViewById(R.id.adView_View);
            AdView adView = new AdView(this.getActivity());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(GoogleAdIds.bannerId);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            // The banner request registers a test device before it is built; the banner is then
            // placed in the adView_View container.
            adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            AdRequest bannerRequest = adRequestBuilder.build();
            adView.loadAd(bannerRequest);
            relativeLayout.addView(adView);

            // Interstitial setup is wrapped so any exception from the ads SDK is only logged and
            // does not stop the view from being created.
            try {
                AdRequest adRequest = (new AdRequest.Builder()).build();
                final InterstitialAd interstitialAd = new InterstitialAd(this.getActivity());
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public final void onAdLoaded() {
                        // Show the interstitial as soon as it has loaded
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }

                    }

                    // The remaining listener callbacks only delegate to AdListener's default
                    // behaviour.
                    @Override
                    public final void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public final void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public final void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public final void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }
                });
                interstitialAd.setAdUnitId(GoogleAdIds.interstitialId);
                // The interstitial loads only when an ad unit id is configured; with none, it is
                // never requested or shown.
                if (!interstitialAd.getAdUnitId().equals("")) {
                    interstitialAd.loadAd(adRequest);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The lists are created fresh on every onCreateView, so a recreated view starts empty and
        // is refilled by its own request.
        this.titles = new ArrayList<>();
        this.answers = new ArrayList<>();
        this.types = new ArrayList<>();
        this.balanceText = (TextView) this.rootView.findViewById(R.id.tvBalance);
        this.balanceText.setText(mApp.getBalance());
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.rcvInsurancePolicy);
        // One-column grid with vertical dividers; setHasFixedSize tells the RecyclerView that
        // content changes do not alter its own size.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.getActivity(), DividerItemDecoration.VERTICAL));
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 1));
        if (CommonUtils.isNetworkAvailable(this.getActivity())) {
            // The adapter holds the same three list objects the callback appends to, which is why
            // one notifyDataSetChanged is enough to show new rows.
            this.recyclerView.setAdapter(new QuestionAnswerAdapter(this.getActivity(), this.titles, this.answers, this.types, new OnChildClickListener() {
                @Override
                public final void onChildClick(View view, int position) {
                    // The chosen row's question and answer are handed over through mApp rather
                    // than Intent extras, so ReadPolicyActivity has to read them from there.
                    mApp.setReadQue(titles.get(position));
                    mApp.setReadAns(answers.get(position));
                    // With CLEAR_TOP, any activities above an existing ReadPolicyActivity in the
                    // task are cleared. The slide animations replace the default transition.
                    Intent intent = new Intent(getActivity(), ReadPolicyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    InsurancePolicyFragment.this.startActivity(intent);
                    InsurancePolicyFragment.this.getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }));
        } else {
            // Offline, the RecyclerView gets no adapter and only the no-internet dialog is shown.
            CommonUtils.showNoInternetDialog(this.getActivity());
        }
        return this.rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }
}
