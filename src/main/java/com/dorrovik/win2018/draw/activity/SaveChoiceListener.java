/*
 * Passes the chosen difficulty's index from the single-choice dialog to DrawActivity.saveDrawing
 * and returns its result as the selection answer.
 */
package com.dorrovik.win2018.draw.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class SaveChoiceListener implements MaterialDialog.ListCallbackSingleChoice {

  private final DrawActivity activity;

  SaveChoiceListener(DrawActivity activity) {
    this.activity = activity;
  }

  @Override public final boolean onSelection(final MaterialDialog dialog, final View view, final int which, final CharSequence text) {
    return activity.saveDrawing(which);
  }
}
