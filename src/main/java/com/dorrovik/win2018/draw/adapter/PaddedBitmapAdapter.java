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
  private List<Bitmap> bitmaps;

  /**
   * Keeps the caller's list; getView reads bitmaps from it by position.
   */
  public PaddedBitmapAdapter(Context cxt, List<Bitmap> pieces, int columns) {
    super(cxt, pieces, columns);
    context = cxt;
    bitmaps = pieces;
  }

  @Override public final boolean hasPadding() {
    return true;
  }

  @Override public final View getView(final int position, final View convertView, final ViewGroup parent) {
    ImageView view;
    // A new ImageView is built only when nothing is recycled. A recycled view is returned as it
    // is.
    if (convertView == null) {
      Bitmap bitmap = bitmaps.get(position);
      view = new ImageView(context);
      view.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // Cell size is the bitmap's own pixel width and height.
      view.setLayoutParams(new AbsListView.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
      // One pixel on each side leaves a gap between cells. CENTER_CROP fills the smaller inner
      // area by trimming, not stretching.
      view.setPadding(1, 1, 1, 1);
      view.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
    } else {
      view = (ImageView) convertView;
    }
    return view;
  }
}
