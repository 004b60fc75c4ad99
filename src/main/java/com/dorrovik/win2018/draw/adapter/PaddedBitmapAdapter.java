package com.dorrovik.win2018.draw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.List;

/**
 * A simple adapter for displaying {@link Bitmap} object in a grid view with
 * appropriate padding and spacing included.
 */
public final class PaddedBitmapAdapter extends ReorderableListAdapter {

  private Context context;

  /**
   * getView reads bitmaps by position from the adapter's own copy, which swaps reorder.
   */
  public PaddedBitmapAdapter(Context context, List<Bitmap> pieces, int columns) {
    super(context, pieces, columns);
    this.context = context;
  }

  @Override public final boolean hasPadding() {
    return true;
  }

  @Override public final View getView(final int position, final View convertView, final ViewGroup parent) {
    ImageView view;
    Bitmap bitmap = (Bitmap) getItem(position);
    // A new ImageView is built only when nothing is recycled; either way it gets this position's
    // bitmap.
    if (convertView == null) {
      view = new ImageView(context);
      view.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // Cell size is the bitmap's own pixel width and height.
      view.setLayoutParams(new AbsListView.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
      // One pixel on each side leaves a gap between cells. CENTER_CROP fills the smaller inner
      // area by trimming, not stretching.
      view.setPadding(1, 1, 1, 1);
    } else {
      view = (ImageView) convertView;
    }
    view.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
    return view;
  }
}
