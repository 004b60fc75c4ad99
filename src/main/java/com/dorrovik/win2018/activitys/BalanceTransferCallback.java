/*
 * Handles the server's reply to a payment request sent by CoinConfirmListener or
 * PaymentConfirmListener. On a success status the JSON body's message and balance go into
 * TransferResult, then into mApp and MainActivity's balance text, and the message is shown as an
 * alert. A session_expired status opens a SessionExpireDialog kept in the fragment's
 * sessionDialog, and any other status shows the server's message. A failed call shows the
 * no-internet dialog.
 */
package com.dorrovik.win2018.activitys;

import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.TransferResult;
import com.dorrovik.win2018.utils.mApp;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import hari.bounceview.BounceView;

final class BalanceTransferCallback
        implements Callback<ResponseBody> {

    BalanceTransferCallback(CashBackCoinOfferFragment fragment) {
        this.owner = fragment;
    }

    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Replies that are not successful show nothing to the user.
        if (response.isSuccessful()) {
            try {
                // The body is read once as a string. A read error throws IOException, and
                // malformed JSON or a missing "status", "message" or "balance" key throws
                // JSONException; both are only printed.
                JSONObject jsonObject = new JSONObject(response.body().string());
                if (jsonObject.getString("status").equals("success")) {
                    TransferResult.message = jsonObject.getString("message");
                    TransferResult.balance = jsonObject.getString("balance");
                    // The balance is stored before any activity check, so mApp and MainActivity's
                    // text change even when the fragment is already detached; only the alert needs
                    // an activity.
                    mApp.setBalance(TransferResult.balance);
                    MainActivity.balanceText.setText(TransferResult.balance);
                    if (owner.getActivity() != null) {
                        CommonUtils.showAlert(owner.getActivity(), TransferResult.message);
                    }
                } else if (owner.getActivity() == null) {
                    // The user has left the screen: there is nobody to tell.
                } else if (jsonObject.getString("status").equals("session_expired")) {
                    String msg = jsonObject.getString("message");
                    owner.sessionDialog = new SessionExpireDialog(owner.getActivity(), msg);
                    // This dialog can be dismissed by the user, unlike the one GiftVoucherCallback
                    // opens.
                    owner.sessionDialog.setCancelable(true);
                    BounceView.addAnimTo(owner.sessionDialog);
                    owner.sessionDialog.show();
                } else {
                    String msg = jsonObject.getString("message");
                    CommonUtils.showAlert(owner.getActivity(), msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        if (owner.getActivity() != null) {
            CommonUtils.showNoInternetDialog(owner.getActivity());
        }
    }

    private CashBackCoinOfferFragment owner;
}
