/*
 * Keeps its own list of the given items and a column count, giving each item a stable id before
 * storing it; swapItems reorders that list and refreshes the grid.
 */
package com.dorrovik.win2018.draw.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class ReorderableListAdapter extends StableIdAdapter {

  private List<Object> items;
  private int columns;

  ReorderableListAdapter(Context context, List<?> pieces, int columns) {
    items = new ArrayList<Object>();
    this.columns = columns;
    // Ids follow list order, so the first piece gets 0.
    pieces.forEach(this::assignId);
    items.addAll(pieces);
  }

  // -----------------------------------------------------------------------------
  // Reorderable Implementation
  // -----------------------------------------------------------------------------

  @Override public void swapItems(int firstIndex, int secondIndex) {
    // Only secondIndex is checked: one at or past getCount() leaves both the order and the view
    // unchanged.
    if (secondIndex < getCount()) {
      Collections.swap(items, firstIndex, secondIndex);
      notifyDataSetChanged();
    }
  }

  @Override public int getCount() {
    return items.size();
  }

  @Override public Object getItem(final int position) {
    return items.get(position);
  }

  @Override public int getColumns() {
    return columns;
  }
}
