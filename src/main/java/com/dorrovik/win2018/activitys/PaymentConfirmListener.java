/*
 * YES handler for the payment-request dialog. It sends the request only when the stored balance
 * covers the selected amount, and otherwise shows a not-enough-money alert.
 */
package com.dorrovik.win2018.activitys;

import android.content.DialogInterface;

import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.mApp;

final class PaymentConfirmListener
        implements DialogInterface.OnClickListener {
    private PaymentRequestClickListener outer;
    private String amount;
    private String finalAmount;
    private String paymentType;

    PaymentConfirmListener(PaymentRequestClickListener outer, String amount, String paymentType, String finalAmount) {
        this.outer = outer;
        this.amount = amount;
        this.paymentType = paymentType;
        this.finalAmount = finalAmount;
    }

    public final void onClick(DialogInterface dialog, int id) {
        // Commas are stripped before parsing, so a balance of "1,250" becomes 1250 and an amount
        // of "500" passes the check. Text that is not an integer throws NumberFormatException,
        // which is not caught here.
        float balance = Integer.parseInt(mApp.getBalance().replace(",", ""));
        float requested = Integer.parseInt(amount.replace(",", ""));
        if (balance >= requested) {
            outer.owner.apiService.saveDomesticRequest(mApp.getSavedUserId(), paymentType, amount, finalAmount).enqueue(new BalanceTransferCallback(outer.owner));
            return;
        } else {
            CommonUtils.showAlert(outer.owner.getActivity(), "- Not enough money in your account!!!\n- Please complate your task and earn more.\n- Thanking You.");
            return;
        }
    }
}
