/*
 * Looks up a row's question and answer views once. Both FaqAdapter and QuestionAnswerAdapter use
 * it, so each of their layouts must contain the tvTitle and tvAnawer ids, or the fields are null.
 */
package com.dorrovik.win2018.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrovik.win2018.R;

public final class QuestionViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView answer;


    public QuestionViewHolder(View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.tvTitle);
        this.answer = (TextView) view.findViewById(R.id.tvAnawer);
    }

}
