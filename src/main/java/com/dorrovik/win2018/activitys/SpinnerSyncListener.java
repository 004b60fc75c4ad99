package com.dorrovik.win2018.activitys;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the final-amount and payment-type spinners at the same position as the amount spinner.
 */
final class SpinnerSyncListener
        implements AdapterView.OnItemSelectedListener {

    SpinnerSyncListener(CashBackCoinOfferFragment shopFragment) {
        this.owner = shopFragment;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int j, long l) {
        CashBackCoinOfferFragment fragment = this.owner;
        // This relies on all three adapters having the same length and order.
        fragment.finalAmountSpinner.setSelection(j);
        (fragment = this.owner).paymentTypeSpinner.setSelection(j);
    }

    public final void onNothingSelected(AdapterView adapterView) {

    }

    private CashBackCoinOfferFragment owner;
}
