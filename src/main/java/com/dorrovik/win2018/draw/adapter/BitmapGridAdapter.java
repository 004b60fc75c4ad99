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
 * Simple adapter for bitmap images without padding.
 */
public final class BitmapGridAdapter extends ReorderableListAdapter {

  private Context context;

  /**
   * getView reads bitmaps by position from the adapter's own copy, which swaps reorder.
   */
  public BitmapGridAdapter(Context context, List<Bitmap> bitmaps, int columns) {
    super(context, bitmaps, columns);
    this.context = context;
  }

  @Override public final boolean hasPadding() {
    return false;
  }

  @Override public final View getView(final int position, final View convertView, final ViewGroup parent) {
    ImageView view;
    Bitmap bitmap = (Bitmap) getItem(position);
    // Builds an ImageView only when nothing is recycled; either way it gets this position's bitmap
    // and size.
    if (convertView == null) {
      view = new ImageView(context);
      view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    } else {
      view = (ImageView) convertView;
    }
    // No padding, so cells sized to each bitmap touch edge to edge.
    view.setLayoutParams(new AbsListView.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
    view.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
    return view;
  }
}
