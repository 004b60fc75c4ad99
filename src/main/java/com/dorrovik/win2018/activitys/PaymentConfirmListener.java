package com.dorrovik.win2018.activitys;

import android.content.DialogInterface;

import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.mApp;

/**
 * Positive-button handler. It sends the payment request only when the stored balance covers the
 * selected amount, and shows an alert otherwise.
 */
final class PaymentConfirmListener
        implements DialogInterface.OnClickListener {
    private PaymentRequestClickListener outer;
    private String amount;
    private String finalAmount;
    private String paymentType;

    PaymentConfirmListener(com.dorrovik.win2018.activitys.PaymentRequestClickListener listener1, String s, String s1, String s2) {
        outer = listener1;
        amount = s;
        paymentType = s1;
        finalAmount = s2;
    }

    public final void onClick(DialogInterface dialoginterface, int j) {
        // Commas are stripped before parsing, so "1,500" reads as 1500. A value that is not a
        // whole number throws NumberFormatException.
        Float float1 = (float) Integer.parseInt(mApp.getBalance().replace(",", ""));
        Float float2 = (float) Integer.parseInt(amount.replace(",", ""));
        if (float1.floatValue() >= float2.floatValue()) {
            outer.owner.apiService.saveDomesticRequest(mApp.getSavedUserId(), paymentType, amount, finalAmount).enqueue(new BalanceTransferCallback(outer.owner));
            return;
        } else {
            CommonUtils.showAlert(outer.owner.getActivity(), "- Not enough money in your account!!!\n- Please complate your task and earn more.\n- Thanking You.");
            return;
        }
    }
}
