package com.dorrovik.win2018.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrovik.win2018.R;

/**
 * Holds the name, mobile number and status views. The status text goes into the field named
 * answer.
 */
public final class TeamViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView answer;
    public TextView mobileNumber;


    public TeamViewHolder(View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.tvTitle);
        this.mobileNumber = (TextView) view.findViewById(R.id.tvMobileNumber);
        // The status is written into tvAnawer, so the layout must declare that id.
        this.answer = (TextView) view.findViewById(R.id.tvAnawer);
        view.findViewById(R.id.wallet_layout);
    }

}
