/*
 * Lists the user's transfer history in a RecyclerView. onCreateView creates an empty list and an
 * adapter built over it, attaches both to the view and loads once. setUserVisibleHint loads again
 * when the page becomes visible, but only after the adapter exists. load() calls balanceHistory
 * with the saved user id. On "success" it rebuilds the same list in place from "content", puts the
 * server's message in messageText and notifies the adapter. "session_expired" shows a dialog that
 * cannot be dismissed, and any other status shows an alert.
 */
package com.dorrovik.win2018.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.adapters.TransferHistoryAdapter;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.model.TransferHistory;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.mApp;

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

/**
 * The user's redeem requests (getDomesticHistory/), newest first as the server sends them.
 */
public final class BalanceHistoryFragment extends Fragment {
    /**
     * Passed to the adapter when it is created; load() clears and refills this same instance
     * rather than assigning a new list, then notifies the adapter.
     */
    ArrayList<TransferHistory> transfers;
    /**
     * Null until onCreateView runs; setUserVisibleHint uses that to skip loading before the views
     * exist.
     */
    TransferHistoryAdapter adapter;
    TextView messageText;
    SessionExpireDialog messageDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_balance_history, container, false);
        this.transfers = new ArrayList<>();
        this.adapter = new TransferHistoryAdapter(getActivity(), this.transfers);
        this.messageText = (TextView) rootView.findViewById(R.id.tvHistoryMessage);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rcvBalanceHistory);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(this.adapter);
        load();
        return rootView;
    }

    /**
     * In RequestActivity this page is made beside the request page, before a request is sent, so
     * it asks again each time its tab is shown.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView, while adapter and messageText are still null.
        // On the first display both onCreateView and this may call load(), so two requests can be
        // in flight. Each reply clears the list before adding rows, so the list ends up holding
        // the rows of the reply that arrives last.
        if (isVisibleToUser && this.adapter != null) {
            load();
        }
    }

    private void load() {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            ApiServiceProvider.getApiService().balanceHistory(mApp.getSavedUserId()).enqueue(new Callback<ResponseBody>() {
                @Override
                public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The reply may come after the fragment has left its activity; getActivity()
                    // is then null, and the dialogs below need an activity.
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getString("status").equals("success")) {
                                // Set before the rows are parsed, so the message shows even if a
                                // later row fails to parse.
                                messageText.setText(jsonObject.getString("message"));
                                // If any row lacks one of the keys read below, getString throws
                                // and the loop stops with only the earlier rows in the list.
                                // notifyDataSetChanged is then skipped.
                                transfers.clear();
                                JSONArray contentArray = jsonObject.getJSONArray("content");
                                // Rows keep the server's order, and every field is read as a
                                // string, including amount, point and final_amount.
                                for (int i = 0; i < contentArray.length(); i++) {
                                    JSONObject row = contentArray.getJSONObject(i);
                                    TransferHistory transfer = new TransferHistory();
                                    transfer.setTransactionId(row.getString("transaction_id"));
                                    transfer.setMobileNumber(row.getString("mobile_number"));
                                    transfer.setAmount(row.getString("amount"));
                                    transfer.setPoint(row.getString("point"));
                                    transfer.setChargeAmount(row.getString("charge_amount"));
                                    transfer.setName(row.getString("name"));
                                    transfer.setCurrency(row.getString("currency"));
                                    transfer.setChargeType(row.getString("charge_type"));
                                    transfer.setStatus(row.getString("status"));
                                    transfer.setRequestDate(row.getString("request_date"));
                                    transfer.setActivePercentage(row.getString("active_percentage"));
                                    transfer.setFinalAmount(row.getString("final_amount"));
                                    transfer.setReason(row.getString("reason"));
                                    transfers.add(transfer);
                                }
                                // One full refresh, made only after the whole list has been
                                // rebuilt.
                                adapter.notifyDataSetChanged();
                            } else if (jsonObject.getString("status").equals("session_expired")) {
                                String msg = jsonObject.getString("message");
                                messageDialog = new SessionExpireDialog(getActivity(), msg);
                                messageDialog.setCancelable(false);
                                BounceView.addAnimTo(messageDialog);
                                messageDialog.show();
                            } else {
                                CommonUtils.showAlert(getActivity(), jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public final void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Same guard as in onResponse: with no activity, no dialog is attempted.
                    if (getActivity() != null) {
                        CommonUtils.showNoInternetDialog(getActivity());
                    }
                }
            });
        } else {
            CommonUtils.showNoInternetDialog(getActivity());
        }
    }
}
