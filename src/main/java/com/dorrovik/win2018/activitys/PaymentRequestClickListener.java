/*
 * Click handler for the request button. It reads the current selection of the three synced
 * spinners and builds a confirmation message in the fragment's requestMessage. It then opens a
 * non-cancelable dialog: YES hands the values to PaymentConfirmListener, and NO only closes it.
 */
package com.dorrovik.win2018.activitys;

import android.app.AlertDialog;
import android.view.View;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.utils.mApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import hari.bounceview.BounceView;

final class PaymentRequestClickListener implements View.OnClickListener {

    PaymentRequestClickListener(CashBackCoinOfferFragment fragment) {
        this.owner = fragment;
    }

    public final void onClick(View view) {
        String amount;
        String paymentType;
        String finalAmount;

        BounceView.addAnimTo(view).setScaleForPushInAnim(0.0F, 0.0F);
        // The three spinners share one position, so these values describe the same voucher.
        paymentType = owner.paymentTypeSpinner.getSelectedItem().toString();
        amount = owner.amountSpinner.getSelectedItem().toString();
        finalAmount = owner.finalAmountSpinner.getSelectedItem().toString();
        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String today = dateFormat.format(now);
        // Both sides are upper-cased, so the match ignores case. A Paytm type is shown with the
        // rupee symbol from resources, and any other type with a dollar sign.
        if (paymentType.toUpperCase().equals("Paytm".toUpperCase())) {
            owner.requestMessage = (new StringBuilder()).append("Hey ").
                    append(mApp.getUsername()).
                    append(", Can you reedim ").append(this.owner.getString(R.string.ruppies_symbol))
                    .append(" ")
                    .append(finalAmount).
                    append(" amount as at ").
                    append(today).
                    append(" .\n\nDo you want to request for payment?").toString();
        } else {
            owner.requestMessage = (new StringBuilder()).append("Hey ").
                    append(mApp.getUsername()).
                    append(", Can you reedim $ ").
                    append(finalAmount).
                    append(" amount as at ").
                    append(today).
                    append(" .\n\nDo you want to request for payment?").toString();
        }
        (new AlertDialog.Builder(this.owner.getActivity())).setIcon(R.drawable.appicon).setTitle("Request Payment").setMessage(owner.requestMessage).setCancelable(false).setPositiveButton("YES", new PaymentConfirmListener(this, amount, paymentType, finalAmount)).setNegativeButton("NO", new CoinCancelListener()).show();

    }

    /**
     * PaymentConfirmListener reads this field to reach the fragment's API service and activity.
     */
    final CashBackCoinOfferFragment owner;
}
