/*
 * Lists question-and-answer pairs from parallel lists, with "Q :" and "Ans :" before each text.
 * Unlike FaqAdapter, it reports each row tap through QuestionClickListener to an
 * OnChildClickListener. Rows are counted from questions, so answers must be at least as long.
 */
package com.dorrovik.win2018.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.utils.OnChildClickListener;

import java.util.ArrayList;

public final class QuestionAnswerAdapter extends RecyclerView.Adapter<QuestionViewHolder> {
    private ArrayList<String> questions = null;
    private ArrayList<String> answers = null;
    private Context context;
    /**
     * Package-private so that QuestionClickListener can read it on each tap; a null value throws
     * on the first tap.
     */
    OnChildClickListener listener;


    @Override
    public final void onBindViewHolder(QuestionViewHolder questionViewHolder, int position) {
        questionViewHolder.title.setText("Q :  " + this.questions.get(position).toString());
        questionViewHolder.answer.setText("Ans :  " + this.answers.get(position).toString());
    }

    @Override
    public final QuestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_insurance_policy, viewGroup,  false);
        QuestionViewHolder questionViewHolder = new QuestionViewHolder(view);
        // Attached once, when the holder is made; the position is read at click time, so recycling
        // does not make it stale.
        view.setOnClickListener(new QuestionClickListener(this, questionViewHolder));
        return questionViewHolder;
    }

    public QuestionAnswerAdapter(Context context, ArrayList<String> questions, ArrayList<String> answers, ArrayList<String> extraList, OnChildClickListener onChildClickListener) {
        this.questions = questions;
        this.answers = answers;
        this.context = context;
        this.listener = onChildClickListener;
    }

    @Override
    public final int getItemCount() {
        return this.questions.size();
    }
}
