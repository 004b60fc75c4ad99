/*
 * Looks up the six views of a transfer history row by id, once per holder, so
 * TransferHistoryAdapter can fill them on each bind. The fields are protected, which lets the
 * adapter in the same package set them directly.
 */
package com.dorrovik.win2018.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovik.win2018.R;

public final class TransferHistoryViewHolder extends RecyclerView.ViewHolder {
    protected TextView amount;
    protected ImageView moneyTypeIcon;
    protected TextView mobileNumber;
    protected TextView paymentName;
    protected TextView queryDate;
    protected TextView status;

    /**
     * If the layout lacks one of these ids, the field stays null. The adapter's try block then
     * catches the exception, and the row is left partly filled.
     */
    public TransferHistoryViewHolder(View view) {
        super(view);
        this.mobileNumber = (TextView) view.findViewById(R.id.txt_number);
        this.queryDate = (TextView) view.findViewById(R.id.txt_query_date_t);
        this.status = (TextView) view.findViewById(R.id.txt_status_t);
        this.amount = (TextView) view.findViewById(R.id.txt_amount_t);
        this.paymentName = (TextView) view.findViewById(R.id.tvPaymentName);
        this.moneyTypeIcon = (ImageView) view.findViewById(R.id.ivMoneyType);
    }
}
