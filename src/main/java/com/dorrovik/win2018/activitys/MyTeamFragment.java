/*
 * Lists the user's team members, with a summary message and a banner ad. onCreateView adds the
 * banner when online, creates seven parallel lists and sets up a linear RecyclerView. It then
 * enqueues the network-info request and builds a TeamAdapter over those lists. The callback shows
 * the server message, copies it into TeamInfo.message, appends each member's fields to the lists
 * and attaches the adapter. Offline, no request or adapter is created, and a no-internet dialog is
 * shown.
 */
package com.dorrovik.win2018.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.adapters.TeamAdapter;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.api.BaseApiService;
import com.dorrovik.win2018.utils.TeamInfo;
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

public final class MyTeamFragment
        extends Fragment {
    /**
     * Seven parallel lists, one per member field. Index i in every list is the same member, taken
     * from the i-th content row, and TeamAdapter is given these same list objects.
     */
    ArrayList<String> ids;
    ArrayList<String> mobileNumbers;
    ArrayList<String> usernames;
    ArrayList<String> blockStatuses;
    ArrayList<String> userCounts;
    ArrayList<String> totalUserCounts;
    ArrayList<String> allTotalUsers;


    private TextView balanceText;
    /**
     * Shows the message from a successful response; otherwise it keeps whatever the layout gave
     * it.
     */
    TextView messageText;

    RecyclerView recyclerView;

    /**
     * Built after the request is enqueued; the response callback attaches it to the RecyclerView.
     */
    TeamAdapter adapter;
    private BaseApiService apiService;
    private View rootView;
    SessionExpireDialog messageDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.rootView = inflater.inflate(
                R.layout.activity_my_team, container, false);
        // The banner is added only when the network is available.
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
        // The lists are created fresh on each onCreateView, so a recreated view starts empty and
        // is refilled by its own request.
        this.apiService = ApiServiceProvider.getApiService();
        this.ids = new ArrayList<>();
        this.mobileNumbers = new ArrayList<>();
        this.usernames = new ArrayList<>();
        this.blockStatuses = new ArrayList<>();
        this.userCounts = new ArrayList<>();
        this.totalUserCounts = new ArrayList<>();
        this.allTotalUsers = new ArrayList<>();

        this.balanceText = (TextView) this.rootView.findViewById(R.id.tvBalance);
        this.messageText = (TextView) this.rootView.findViewById(R.id.tvMyteaMessage);
        this.balanceText.setText(mApp.getBalance());
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.rcvMyFAQ);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.getActivity(), DividerItemDecoration.VERTICAL));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));

        if (CommonUtils.isNetworkAvailable(this.getActivity())) {
            // The callback reads adapter, which is assigned right after this enqueue. The callback
            // runs only after onCreateView has returned, so the adapter is set by then.
            this.apiService.getNetworkInfo(mApp.getSavedUserId()).enqueue(new
                    Callback<ResponseBody>() {
                        @Override
                        public final void onResponse(Call<ResponseBody> call,
                                               Response<ResponseBody> response) {
                            JSONArray contentArray;
                            // A null activity means the fragment was detached before the response
                            // arrived, so nothing is shown.
                            if (getActivity() == null) {
                                return;
                            }
                            // Non-2xx responses are dropped silently: no message, no rows.
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                    // The status value selects the outcome: success shows the
                                    // message and rows, session_expired shows a non-cancelable
                                    // dialog, and anything else shows the server message in an
                                    // alert.
                                    if (jsonObject.getString("status").equals("success")) {
                                        // TeamInfo.message is a static field, so the latest
                                        // message stays readable by other code after this fragment
                                        // is gone.
                                        TeamInfo.message = jsonObject.getString("message");
                                        messageText.setText(TeamInfo.message);
                                        contentArray = jsonObject.getJSONArray("content");
                                        // With empty content, the message is still shown but no
                                        // adapter is attached, so the list stays blank. Each row
                                        // appends its seven fields in the same order, all read as
                                        // strings. A missing key throws; the error is logged and
                                        // parsing ends, keeping the rows already added.
                                        if (contentArray.length() != 0) {
                                            for (int i = 0;
                                                 i < contentArray.length(); i++) {
                                                JSONObject row = contentArray.getJSONObject(i);
                                                ids.add(row.getString("id"));
                                                mobileNumbers.add(row.getString("mobile_no"));
                                                usernames.add(row.getString("username"));
                                                blockStatuses.add(row.getString("block_status"));
                                                userCounts.add(row.getString("user_count"));
                                                totalUserCounts.add(row.getString("total_user_count"));
                                                allTotalUsers.add(row.getString("all_total_user"));
                                                // Setting the adapter on every pass leaves it
                                                // attached after the last row, with all appended
                                                // rows visible.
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
            this.adapter = new TeamAdapter(this.getActivity(), this.ids, this.mobileNumbers, this.usernames, this.blockStatuses, this.userCounts, this.totalUserCounts, this.allTotalUsers);
        } else {
            // Offline, neither the request nor the adapter is created; only the no-internet dialog
            // appears.
            CommonUtils.showNoInternetDialog(this.getActivity());
        }
        return this.rootView;
    }
}
