/*
 * Shows TransferHistory records, one row each, with mobile number, name, points, request date and
 * status. It also sets an icon chosen from the payment name and text colours chosen from the
 * status. Each newly created row view plays the down_from_top animation once. A recycled holder
 * does not replay it.
 */
package com.dorrovik.win2018.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.model.TransferHistory;

import java.util.List;

public final class TransferHistoryAdapter extends RecyclerView.Adapter<TransferHistoryViewHolder> {
    private List<TransferHistory> transfers;
    private Context context;

    @Override
    public final void onBindViewHolder(TransferHistoryViewHolder transferHistoryViewHolder, int position) {
        // Any exception, such as a null name or status, is printed and binding stops partway. A
        // recycled row can then show a mix of new and old values and colours.
        try {
            transferHistoryViewHolder.mobileNumber.setText(this.transfers.get(position).getMobileNumber());
            transferHistoryViewHolder.paymentName.setText(this.transfers.get(position).getName());
            transferHistoryViewHolder.amount.setText(this.transfers.get(position).getPoint());
            transferHistoryViewHolder.queryDate.setText(this.transfers.get(position).getRequestDate());
            transferHistoryViewHolder.status.setText(this.transfers.get(position).getStatus());
            // Name is upper-cased and trimmed before the compare. Paypal gets the dollar icon;
            // Paytm and any other name get the rupee icon.
            if (this.transfers.get(position).getName().toUpperCase().trim().equals("Paytm".toUpperCase().trim())) {
                transferHistoryViewHolder.moneyTypeIcon.setImageResource(R.drawable.ic_rupee);
            } else if (this.transfers.get(position).getName().toUpperCase().trim().equals("Paypal".toUpperCase().trim())) {
                transferHistoryViewHolder.moneyTypeIcon.setImageResource(R.drawable.ic_doller);
            } else {
                transferHistoryViewHolder.moneyTypeIcon.setImageResource(R.drawable.ic_rupee);
            }
            // Status uses the same upper-case and trim compare. "pending" in any case gives
            // orange, "Reject" gives red, and any other status, for example "Done", gives green.
            // Every branch sets both colours, so a fully bound recycled row never keeps an old
            // colour.
            if (this.transfers.get(position).getStatus().toUpperCase().trim().equals("Pending".toUpperCase().trim())) {
                transferHistoryViewHolder.status.setTextColor(Color.parseColor("#e67e22"));
                transferHistoryViewHolder.queryDate.setTextColor(Color.parseColor("#e67e22"));
            } else if (this.transfers.get(position).getStatus().toUpperCase().trim().equals("Reject".toUpperCase().trim())) {
                transferHistoryViewHolder.status.setTextColor(Color.parseColor("#e74c3c"));
                transferHistoryViewHolder.queryDate.setTextColor(Color.parseColor("#e74c3c"));
            } else {
                transferHistoryViewHolder.status.setTextColor(Color.parseColor("#27ae60"));
                transferHistoryViewHolder.queryDate.setTextColor(Color.parseColor("#27ae60"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final TransferHistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_transfer_history, viewGroup, false);
        // The animation is started only here, when a view is inflated, so rebinding a recycled row
        // does not animate it. It is loaded with the constructor's context.
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.down_from_top));
        return new TransferHistoryViewHolder(view);
    }

    public TransferHistoryAdapter(Context context, List<TransferHistory> transfers) {
        this.transfers = transfers;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // Reads the list passed to the constructor each time, so a null list throws here.
        return this.transfers.size();
    }
}
