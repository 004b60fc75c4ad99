/*
 * YES handler for the coin-request dialog. It sends the saved user id and the clicked voucher's
 * name, amount and final amount through the fragment's API service, and BalanceTransferCallback
 * handles the reply.
 */
package com.dorrovik.win2018.activitys;

import android.content.DialogInterface;

import com.dorrovik.win2018.utils.mApp;

final class CoinConfirmListener
        implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int id) {
        this.outer.owner.apiService.saveDomesticRequest(mApp.getSavedUserId(), itemName, amount, finalAmount).enqueue(new BalanceTransferCallback(this.outer.owner));
    }

    CoinConfirmListener(CoinItemClickListener outer, String itemName, String amount, String finalAmount) {
        this.outer = outer;
        this.itemName = itemName;
        this.amount = amount;
        this.finalAmount = finalAmount;
    }

    private CoinItemClickListener outer;
    private String amount;
    private String finalAmount;
    private String itemName;
}
