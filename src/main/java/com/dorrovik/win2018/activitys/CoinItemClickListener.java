/*
 * Click handler for the voucher grid. It looks up the clicked position in the fragment's parallel
 * lists and asks for confirmation in a dialog whose YES button passes those values to
 * CoinConfirmListener.
 */
package com.dorrovik.win2018.activitys;

import android.app.AlertDialog;
import android.view.View;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.utils.OnChildClickListener;
import com.dorrovik.win2018.utils.mApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import hari.bounceview.BounceView;

final class CoinItemClickListener
        implements OnChildClickListener {
    final CashBackCoinOfferFragment owner;

    CoinItemClickListener(CashBackCoinOfferFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onChildClick(View view, int position) {

        String itemName;
        String amount;
        String finalAmount;

        BounceView.addAnimTo(view).setScaleForPushInAnim(0.0F, 0.0F);

        // The position indexes the lists GiftVoucherCallback filled, so the name, amount and final
        // amount all belong to the same voucher.
        itemName = owner.names.get(position).toString();
        amount = owner.amounts.get(position).toString();
        finalAmount = owner.finalAmounts.get(position).toString();


        Date now = Calendar.getInstance().getTime();
        // The pattern gives a two-digit day, a short month name and a four-digit year, in the
        // device's default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String today = dateFormat.format(now);
        // The message reports the balance held in mApp, not the amount of the selected voucher.
        String message = (new StringBuilder()).append("Hey ").append(mApp.getUsername()).append(", you have ").append(mApp.getBalance()).append(" coins in your account as at ").append(today).append(" .\n\nDo you want to request for payment?").toString();

        (new AlertDialog.Builder(this.owner.getActivity())).setIcon(R.drawable.appicon).setTitle("Request Coin").setMessage(message).setCancelable(false).
                setPositiveButton("YES", new CoinConfirmListener(this, itemName, amount, finalAmount))
                .setNegativeButton("NO", new CoinCancelListener()).show();
    }
}
