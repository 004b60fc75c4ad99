package com.dorrovik.win2018.activitys;

import android.content.DialogInterface;

/**
 * Negative-button handler for the coin and payment request dialogs; clicking only closes it.
 */
final class CoinCancelListener implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int id) {
        // dialog box cancel
    }
}
