package com.dorrovik.win2018.draw.adapter;

import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Each item gets its ID once and keeps it. Equal items share one map entry, so assigning one again
 * replaces its ID.
 */
abstract class StableIdAdapter extends BaseAdapter implements Reorderable {

  /**
   * Counter used to assign stable ID values
   */
  private Long nextId;
  /**
   * Keep our list of IDs so we can avoid regenerating them
   */
  private Map<Object, Long> idsByItem;

  StableIdAdapter() {
    nextId = 0L;
    idsByItem = new HashMap<>();
  }

  @Override public final boolean hasStableIds() {
    return true;
  }

  /**
   * Out-of-range positions give -1. The ID follows the item, so after a swap each item keeps its
   * own ID.
   */
  @Override public final long getItemId(final int position) {
    long id = -1L;
    if (position >= 0 && position < idsByItem.size()) {
      Object item = getItem(position);
      id = idsByItem.get(item);
    }
    return id;
  }

  final void assignId(final Object item) {
    // Post-increment, so the first item assigned gets 0.
    idsByItem.put(item, nextId++);
  }

}
