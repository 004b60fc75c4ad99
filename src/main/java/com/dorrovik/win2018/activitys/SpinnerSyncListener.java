/*
 * Keeps the final-amount and payment-type spinners at the same position as the amount spinner.
 * This works because all three adapters wrap the fragment's parallel lists.
 */
package com.dorrovik.win2018.activitys;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSyncListener
        implements AdapterView.OnItemSelectedListener {

    SpinnerSyncListener(CashBackCoinOfferFragment fragment) {
        this.owner = fragment;
    }

    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        this.owner.finalAmountSpinner.setSelection(position);
        this.owner.paymentTypeSpinner.setSelection(position);
    }

    public final void onNothingSelected(AdapterView parent) {

    }

    private CashBackCoinOfferFragment owner;
}
