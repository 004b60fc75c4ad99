/*
 * Lists question-and-answer pairs from two parallel lists, putting "Q :" and "Ans :" before each
 * text. Rows have no tap handling. The row count comes from questions, so answers needs at least
 * as many entries.
 */
package com.dorrovik.win2018.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorrovik.win2018.R;

import java.util.ArrayList;

public final class FaqAdapter extends RecyclerView.Adapter<QuestionViewHolder> {
    private ArrayList<String> questions = null;
    private ArrayList<String> answers = null;
    private Context context;

    @Override
    public final void onBindViewHolder(QuestionViewHolder questionViewHolder, int position) {
        // Calling toString on a String returns the same string; a null entry throws
        // NullPointerException here.
        questionViewHolder.title.setText("Q :  " + this.questions.get(position).toString());
        questionViewHolder.answer.setText("Ans :  " + this.answers.get(position).toString());
    }

    @Override
    public final QuestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated with the context given to the constructor, not the parent's context,
        // and attached to the parent only by RecyclerView.
        return new QuestionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_my_faq_details, viewGroup,  false));
    }

    public FaqAdapter(Context context, ArrayList<String> questions, ArrayList<String> answers, ArrayList<String> extraList) {
        this.questions = questions;
        this.answers = answers;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.questions.size();
    }
}
