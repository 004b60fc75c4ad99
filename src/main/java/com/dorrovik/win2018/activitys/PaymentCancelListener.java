package com.dorrovik.win2018.activitys;

import android.content.DialogInterface;

/**
 * Negative-button handler for the payment dialog; clicking only closes it.
 */
final class PaymentCancelListener implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface d, int id) {
        // dialog box cancel
    }
}
