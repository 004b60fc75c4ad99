/*
 * Looks up the six child views of one cashback offer row by id, once per holder.
 * CashbackCoinOfferAdapter can then fill them on every bind without searching the layout again.
 */
package com.dorrovik.win2018.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovik.win2018.R;

public final class CashbackCoinOfferHolder extends RecyclerView.ViewHolder {
    ImageView logo;
    TextView paymentName;
    TextView totalAmount;
    TextView charge;
    TextView finalAmount;
    ImageView moneyTypeIcon;

     /**
      * If the inflated layout lacks one of these ids, that field stays null and binding fails with
      * a NullPointerException.
      */
     CashbackCoinOfferHolder(View view) {
        super(view);
        this.logo = (ImageView) view.findViewById(R.id.ivLogo);
        this.paymentName = (TextView) view.findViewById(R.id.tvPaymentName);
        this.totalAmount = (TextView) view.findViewById(R.id.tvTotalAmount);
        this.charge = (TextView) view.findViewById(R.id.tvCharge);
        this.finalAmount = (TextView) view.findViewById(R.id.tvFinalAmount);
        this.moneyTypeIcon = (ImageView) view.findViewById(R.id.ivPayMoneytype);
    }

}
