/*
 * Forwards long clicks on pieces to JigsawActivity.handlePieceLongClick, passing the grid given at
 * construction and the piece's position; the returned boolean tells the AdapterView whether the
 * click was consumed.
 */
package com.dorrovik.win2018.draw.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrovik.win2018.draw.views.JigsawGridView;

final class JigsawLongClickListener implements AdapterView.OnItemLongClickListener {

  private final JigsawGridView gridView;

  JigsawLongClickListener(JigsawGridView grid) {
    gridView = grid;
  }

  @Override public final boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    return JigsawActivity.handlePieceLongClick(gridView, position);
  }
}
