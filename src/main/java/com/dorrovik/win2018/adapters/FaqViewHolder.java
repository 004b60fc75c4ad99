package com.dorrovik.win2018.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrovik.win2018.R;

/**
 * Uses the same ids as QuestionViewHolder, so its layout must declare tvTitle and tvAnawer.
 */
public final class FaqViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView answer;


    public FaqViewHolder(View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.tvTitle);
        this.answer = (TextView) view.findViewById(R.id.tvAnawer);
        view.findViewById(R.id.wallet_layout);
    }

}
