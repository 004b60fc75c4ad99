/*
 * Shows cashback offers in a RecyclerView from five parallel string lists, one row per index, and
 * reports row taps to a caller-supplied listener. The row count comes from names alone. Coins,
 * charges, amounts and logos must each have at least as many entries, or binding throws
 * IndexOutOfBoundsException. Logo images are loaded by Glide using the context passed to the
 * constructor.
 */
package com.dorrovik.win2018.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.utils.OnChildClickListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class CashbackCoinOfferAdapter extends RecyclerView.Adapter<CashbackCoinOfferHolder> {
    /**
     * Index i of each of the five lists describes the same offer. The constructor stores the
     * caller's lists as they are, so later changes the caller makes to them appear on the next
     * bind.
     */
    private ArrayList<String> names = null;
    private ArrayList<String> coins = null;
    private ArrayList<String> charges = null;
    private ArrayList<String> amounts = null;
    private ArrayList<String> logos = null;
    private final Context context;
    /**
     * Invoked on every row tap without a null check, so a null listener throws on the first tap.
     */
    OnChildClickListener listener;

    @Override
    public final void onBindViewHolder(CashbackCoinOfferHolder cashbackCoinOfferHolder, int position) {
        cashbackCoinOfferHolder.paymentName.setText(names.get(position));
        cashbackCoinOfferHolder.totalAmount.setText("Coin - " + coins.get(position));
        cashbackCoinOfferHolder.charge.setText(charges.get(position));
        cashbackCoinOfferHolder.finalAmount.setText("Amount - " + amounts.get(position));
        Glide.with(this.context).load(logos.get(position)).into(cashbackCoinOfferHolder.logo);
        // The name is upper-cased and trimmed before the compare, so " paytm " matches. Only
        // Paypal gets the dollar icon; Paytm and every other name get the rupee icon.
        if (names.get(position).toUpperCase().trim().equals("Paytm".toUpperCase().trim())) {
            cashbackCoinOfferHolder.moneyTypeIcon.setImageResource(R.drawable.ic_rupee);
        } else if (names.get(position).toUpperCase().trim().equals("Paypal".toUpperCase().trim())) {
            cashbackCoinOfferHolder.moneyTypeIcon.setImageResource(R.drawable.ic_doller);
        } else {
            cashbackCoinOfferHolder.moneyTypeIcon.setImageResource(R.drawable.ic_rupee);
        }
    }

    @Override
    public final CashbackCoinOfferHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cashback_coin_offer, viewGroup, false);
        final CashbackCoinOfferHolder cashbackCoinOfferHolder = new CashbackCoinOfferHolder(view);
        // One listener is made per holder, when the holder is created. It reads the holder's
        // position at tap time, so it still reports the right row after the holder is rebound to
        // another item.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                listener.onChildClick(view, cashbackCoinOfferHolder.getPosition());
            }
        });
        return cashbackCoinOfferHolder;
    }

    public CashbackCoinOfferAdapter(Context context, ArrayList<String> names, ArrayList<String> coins, ArrayList<String> charges, ArrayList<String> amounts, ArrayList<String> logos, OnChildClickListener onChildClickListener) {
        this.names = names;
        this.coins = coins;
        this.charges = charges;
        this.amounts = amounts;
        this.logos = logos;
        this.context = context;
        this.listener = onChildClickListener;
    }

    @Override
    public final int getItemCount() {
        // Only names is counted, which is why the other four lists must be at least this long.
        return this.names.size();
    }
}
