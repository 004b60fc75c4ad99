package com.dorrovik.win2018.activitys;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Single-choice list callback. It passes the chosen index to the activity and returns the
 * activity's result to the dialog.
 */
final class ImpressionItemSelectListener
        implements MaterialDialog.ListCallbackSingleChoice {

    @Override
    public final boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence charsequence) {
        return activity.onChoiceSelected(which);
    }

    ImpressionItemSelectListener(ImpressionDisplayActivity impressiondisplayactivity) {
        activity = impressiondisplayactivity;
    }

    private final ImpressionDisplayActivity activity;
}
