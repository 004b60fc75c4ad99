package com.dorrovik.win2018.activitys;

import android.app.AlertDialog;
import android.view.View;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.utils.mApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import ui.helper.DialogHelper;

/**
 * Click handler for the request button. It reads the three spinner selections, builds a
 * confirmation message and shows a YES/NO dialog.
 */
final class PaymentRequestClickListener implements View.OnClickListener {

    PaymentRequestClickListener(CashBackCoinOfferFragment fragment) {
        this.owner = fragment;
    }

    public final void onClick(View view) {
        String amount1;
        String paymentType1;
        String finalAmount1;

        DialogHelper.forView(view).setValues(0.0F, 0.0F);
        // The spinners must be populated first. With no adapter or no items, getSelectedItem()
        // returns null and toString() throws.
        paymentType1 = owner.paymentTypeSpinner.getSelectedItem().toString();
        amount1 = owner.amountSpinner.getSelectedItem().toString();
        finalAmount1 = owner.finalAmountSpinner.getSelectedItem().toString();
        Date date1 = Calendar.getInstance().getTime();
        // The format gives the day, the month name abbreviated in the default locale, and a
        // four-digit year.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("dd-MMM-yyyy");
        String s2 = simpledateformat.format(date1);
        // Matching ignores case. Only this payment type gets the rupee symbol resource; every
        // other type gets a dollar sign.
        if (paymentType1.toUpperCase().equals("Paytm".toUpperCase())) {
            owner.requestMessage = (new StringBuilder()).append("Hey ").
                    append(mApp.getUsername()).
                    append(", Can you reedim ").append(this.owner.getString(R.string.ruppies_symbol))
                    .append(" ")
                    .append(finalAmount1).
                    append(" amount as at ").
                    append(s2).
                    append(" .\n\nDo you want to request for payment?").toString();
        } else {
            owner.requestMessage = (new StringBuilder()).append("Hey ").
                    append(mApp.getUsername()).
                    append(", Can you reedim $ ").
                    append(finalAmount1).
                    append(" amount as at ").
                    append(s2).
                    append(" .\n\nDo you want to request for payment?").toString();
        }
        (new android.app.AlertDialog.Builder(this.owner.getActivity())).setIcon(R.drawable.appicon).setTitle("Request Payment").setMessage(owner.requestMessage).setCancelable(false).setPositiveButton("YES", new PaymentConfirmListener(this, amount1, paymentType1, finalAmount1)).setNegativeButton("NO", new CoinCancelListener()).show();

    }

    final CashBackCoinOfferFragment owner;
}
