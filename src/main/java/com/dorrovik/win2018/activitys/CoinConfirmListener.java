package com.dorrovik.win2018.activitys;

import android.content.DialogInterface;

import com.dorrovik.win2018.utils.mApp;

/**
 * Positive-button handler. It sends the clicked item's name, amount and final amount, and passes
 * the reply to BalanceTransferCallback.
 */
final class CoinConfirmListener
        implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialogInterface, int i) {
        this.outer.owner.apiService.saveDomesticRequest(mApp.getSavedUserId(), itemName, amount, finalAmount).enqueue(new BalanceTransferCallback(this.outer.owner));
    }

    CoinConfirmListener(CoinItemClickListener outer, String s, String s2, String s3) {
        this.outer = outer;
        this.itemName = s;
        this.amount = s2;
        this.finalAmount = s3;
    }

    private CoinItemClickListener outer;
    private String amount;
    private String finalAmount;
    private String itemName;
}
