/*
 * Passes the index chosen in a single-choice MaterialDialog to the activity's onChoiceSelected and
 * hands that method's boolean result back to the dialog.
 */
package com.dorrovik.win2018.activitys;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class ImpressionItemSelectListener
        implements MaterialDialog.ListCallbackSingleChoice {

    @Override
    public final boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        return activity.onChoiceSelected(which);
    }

    ImpressionItemSelectListener(ImpressionDisplayActivity activity) {
        this.activity = activity;
    }

    private final ImpressionDisplayActivity activity;
}
