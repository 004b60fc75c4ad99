package com.dorrovik.win2018.draw.activity;

import android.view.View;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.j;

final class SaveChoiceListener implements j {

  private final DrawActivity activity;

  SaveChoiceListener(DrawActivity dra) {
    activity = dra;
  }

  /**
   * The chosen position goes straight through as the level index. The result is saveDrawing's,
   * which is always true.
   */
  @Override public final boolean a(final h h, final View view, final int which, final CharSequence text) {
    return activity.saveDrawing(which);
  }
}
