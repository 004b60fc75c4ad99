/*
 * Shows the user's FAQ entries in a one-column list with a banner ad. onCreateView inflates the
 * layout, adds the banner when online and prepares the RecyclerView. It then enqueues a request
 * and builds a FaqAdapter over three parallel lists (titles, answers, types). The response
 * callback appends rows to those lists and attaches the adapter, so the list appears only after
 * data arrives. Offline, no banner, request or adapter is created, and a no-internet dialog is
 * shown.
 */
package com.dorrovik.win2018.activitys;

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
import com.dorrovik.win2018.adapters.FaqAdapter;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.api.BaseApiService;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.GoogleAdIds;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.mApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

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

public final class MyFaqFragment extends Fragment {
    /**
     * Parallel lists: index i across titles, answers and types is one FAQ entry, and FaqAdapter is
     * given these same list objects.
     */
    ArrayList<String> titles;
    ArrayList<String> answers;
    ArrayList<String> types;

    private TextView balanceText;
    RecyclerView recyclerView;

    /**
     * Created just after the request is enqueued; the callback attaches it to the RecyclerView
     * once content rows exist.
     */
    FaqAdapter adapter;
    private BaseApiService apiService;
    private View rootView;
    SessionExpireDialog messageDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.activity_my_faq_details, container,
                false);

        this.apiService =
                ApiServiceProvider.getApiService();

        // The banner is added only when the network is available; the rest of the view is set up
        // either way.
        if (CommonUtils.isNetworkAvailable(this.getActivity())) {
            RelativeLayout relativeLayout = (RelativeLayout) this.rootView.
                    findViewById(R.id.adView_View);
            AdView adView = new AdView(this.getActivity());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(GoogleAdIds.bannerId);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            AdRequest bannerRequest = adRequestBuilder.build();
            adView.loadAd(bannerRequest);
            relativeLayout.addView(adView);
        }
        this.titles = new ArrayList<>();
        this.answers = new ArrayList<>();
        this.types = new ArrayList<>();
        this.balanceText = (TextView) this.rootView.findViewById(R.id.tvBalance);
        this.balanceText.setText(mApp.getBalance());
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.rcvMyFAQ);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.getActivity(), DividerItemDecoration.VERTICAL));
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 1));

        // The request is enqueued before the adapter is created. This works because the callback
        // runs only after onCreateView returns, by which time the adapter field is assigned.
        if (CommonUtils.isNetworkAvailable(this.getActivity())) {
            apiService.getFAQDetails(mApp.getSavedUserId()).enqueue(new
                    Callback<ResponseBody>() {
                        @Override
                        public final void onResponse(Call<ResponseBody> call,
                                                     Response<ResponseBody> response) {
                            JSONArray contentArray;
                            // A null activity means the fragment is detached, so the response is
                            // ignored.
                            if (getActivity() == null) {
                                return;
                            }
                            // Non-2xx responses are dropped with no message and no rows.
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                    // The status value selects the outcome: success fills the
                                    // list, session_expired shows a non-cancelable dialog, and
                                    // anything else shows the server message in an alert.
                                    if (jsonObject.getString("status").equals("success")) {
                                        jsonObject.getString("message");
                                        contentArray = jsonObject.getJSONArray("content");
                                        // With empty content, the RecyclerView never gets an
                                        // adapter, so nothing is drawn. Each row is appended to
                                        // all three lists before setAdapter. Setting the same
                                        // adapter on every pass leaves it attached after the loop,
                                        // seeing every row: three rows give three setAdapter calls
                                        // and a final list of three entries.
                                        if (contentArray.length() != 0) {
                                            for (int i = 0;
                                                 i < contentArray.length(); i++) {
                                                JSONObject row = contentArray.getJSONObject(i);
                                                titles.add(row.getString("title"));
                                                answers.add(row.getString("answer"));
                                                types.add(row.getString("type"));
                                                recyclerView.setAdapter(adapter);
                                            }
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
                                    // Parse and read errors are only logged; rows appended before
                                    // the error stay in the lists.
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public final void onFailure(Call<ResponseBody>
                                                            call, Throwable t) {
                            // Transport failures show the no-internet dialog, unless the fragment
                            // is already detached.
                            if (getActivity() != null) {
                                CommonUtils.showNoInternetDialog(getActivity());
                            }
                        }
                    });
            adapter = new FaqAdapter(getActivity(), this.titles, this.answers, this.types);
        } else {
            // Offline, no request is made, no adapter is built, and the list stays blank behind
            // the dialog.
            CommonUtils.showNoInternetDialog(this.getActivity());
        }
        return this.rootView;
    }
}
