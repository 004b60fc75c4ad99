/*
 * Receives the voucher list and builds the fragment's UI from it. On a success status each entry
 * of the JSON content array is split into the fragment's five parallel lists. The grid, the three
 * spinners and the spinners' sync listener are then wired to those same lists. A session_expired
 * status opens a dialog the user cannot dismiss, and other statuses show the server's message. A
 * failed call shows the no-internet dialog if the fragment is still attached.
 */
package com.dorrovik.win2018.activitys;

import com.dorrovik.win2018.adapters.CashbackCoinOfferAdapter;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.SessionExpireDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import hari.bounceview.BounceView;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ArrayAdapter;

final class GiftVoucherCallback implements Callback<ResponseBody> {

    private CashBackCoinOfferFragment owner;

    GiftVoucherCallback(CashBackCoinOfferFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Responses that are not successful end here, with no message to the user; so do replies
        // that come after the user has left the screen.
        if (owner.getActivity() == null) {
            // The activity is the context for every view, adapter and dialog built below.
            return;
        }
        if (response.isSuccessful()) {
            try {
                // A body that cannot be read throws IOException, and malformed JSON or a missing
                // key throws JSONException; both are only printed, so the screen stays empty.
                JSONObject result = new JSONObject(response.body().string());
                if (result.getString("status").equals("success")) {
                    JSONArray content = result.getJSONArray("content");

                    // Entries are appended to the lists created in onCreateView; an empty array
                    // leaves them empty, and every adapter below then shows nothing. An entry
                    // missing any of the five keys throws JSONException, which stops the loop.
                    for (int index = 0; index < content.length(); ++index) {
                        JSONObject item = content.getJSONObject(index);
                        owner.names.add(item.getString("name"));
                        owner.amounts.add(item.getString("amount"));
                        owner.charges.add(item.getString("charge"));
                        owner.finalAmounts.add(item.getString("finalAmount"));
                        owner.logos.add(item.getString("logo"));
                    }

                    try {
                        // Any exception while wiring the views is caught and dropped, so the lists
                        // may be filled while nothing is shown.
                        owner.recyclerView.setHasFixedSize(true);

                        // Adding Item Decoration between divider
                        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                        owner.recyclerView.setItemAnimator(itemAnimator);
                        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(owner.getActivity(), DividerItemDecoration.VERTICAL);
                        owner.recyclerView.addItemDecoration(dividerItemDecoration);
                        /**
                         * Grid Layout of RecyclerView
                         */
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(owner.getActivity(), 2);
                        // The grid lays out two vouchers per row.
                        owner.recyclerView.setLayoutManager(gridLayoutManager);

                        // Each adapter wraps a list directly, so one position selects the same
                        // voucher in every spinner, which SpinnerSyncListener relies on.
                        ArrayAdapter finalAmountAdapter = new ArrayAdapter(owner.getActivity(), android.R.layout.simple_spinner_dropdown_item, owner.finalAmounts);
                        owner.finalAmountSpinner.setAdapter(finalAmountAdapter);
                        ArrayAdapter paymentTypeAdapter = new ArrayAdapter(owner.getActivity(), android.R.layout.simple_spinner_dropdown_item, owner.names);
                        owner.paymentTypeSpinner.setAdapter(paymentTypeAdapter);
                        ArrayAdapter amountAdapter = new ArrayAdapter(owner.getActivity(), android.R.layout.simple_spinner_dropdown_item, owner.amounts);
                        owner.amountSpinner.setAdapter(amountAdapter);
                        // Only the amount spinner gets a listener, because the other two are
                        // disabled in onCreateView and follow it.
                        owner.amountSpinner.setOnItemSelectedListener(new SpinnerSyncListener(owner));

                        RecyclerView.Adapter adapter = new CashbackCoinOfferAdapter(owner.getActivity(),
                                owner.names, owner.amounts, owner.charges, owner.finalAmounts, owner.logos, new CoinItemClickListener(owner));
                        owner.recyclerView.setAdapter(adapter);


                    } catch (Exception e) {
                    }
                } else {
                    if (result.getString("status").equals("session_expired")) {
                        String message = result.getString("message");
                        this.owner.sessionDialog = new SessionExpireDialog(this.owner.getActivity(), message);
                        // With cancelable off, back and outside touches do not close it, unlike
                        // the dialog BalanceTransferCallback opens.
                        this.owner.sessionDialog.setCancelable(false);
                        BounceView.addAnimTo(this.owner.sessionDialog);
                        this.owner.sessionDialog.show();
                    } else {
                        String message = result.getString("message");
                        CommonUtils.showAlert(this.owner.getActivity(), message);
                    }
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }

    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        if (owner.getActivity() != null) {
            CommonUtils.showNoInternetDialog(owner.getActivity());
        }
    }
}
