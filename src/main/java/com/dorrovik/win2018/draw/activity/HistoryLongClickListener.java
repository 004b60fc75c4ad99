/*
 * Acts as one shared long-click listener that passes the row's adapter id to
 * JigsawHistoryActivity.handleItemLongClick and returns its result as whether the click was
 * consumed.
 */
package com.dorrovik.win2018.draw.activity;

import android.view.View;
import android.widget.AdapterView;

final class HistoryLongClickListener implements AdapterView.OnItemLongClickListener {

  static final AdapterView.OnItemLongClickListener INSTANCE = new HistoryLongClickListener();

  private HistoryLongClickListener() {
    // prevent multiple instances
  }

  @Override public final boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    return JigsawHistoryActivity.handleItemLongClick(id);
  }
}
