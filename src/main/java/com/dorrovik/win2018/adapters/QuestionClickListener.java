/*
 * Passes a tap on a question row to the owning adapter's listener. It gives the holder's position
 * as read when the tap happens, not when the holder was created.
 */
package com.dorrovik.win2018.adapters;

import android.view.View;

final class QuestionClickListener implements View.OnClickListener {
    private final QuestionAnswerAdapter adapter;
    private final QuestionViewHolder holder;

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onChildClick(view, this.holder.getPosition());
    }

    QuestionClickListener(QuestionAnswerAdapter adapter, QuestionViewHolder questionViewHolder) {
        this.adapter = adapter;
        this.holder = questionViewHolder;
    }
}
