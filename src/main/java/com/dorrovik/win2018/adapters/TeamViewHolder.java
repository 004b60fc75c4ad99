package com.dorrovik.win2018.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrovik.win2018.R;

/**
 * Holds the name, mobile number and status views. The status view is tvAnawer.
 */
public final class TeamViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView status;
    public TextView mobileNumber;


    public TeamViewHolder(View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.tvTitle);
        this.mobileNumber = (TextView) view.findViewById(R.id.tvMobileNumber);
        this.status = (TextView) view.findViewById(R.id.tvAnawer);
    }

}
