/*
 * Acts as one shared item-click listener that passes the clicked row's adapter id, not its
 * position, to JigsawHistoryActivity.handleItemClick.
 */
package com.dorrovik.win2018.draw.activity;

import android.view.View;
import android.widget.AdapterView;

final class HistoryClickListener implements AdapterView.OnItemClickListener {

  static final AdapterView.OnItemClickListener INSTANCE = new HistoryClickListener();

  private HistoryClickListener() {
    // prevent multiple instances
  }

  @Override public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    JigsawHistoryActivity.handleItemClick(id);
  }
}
