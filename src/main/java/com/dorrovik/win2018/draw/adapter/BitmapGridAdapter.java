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
  private List<Bitmap> bitmaps;

  /**
   * Keeps the caller's list; getView reads bitmaps from it by position.
   */
  public BitmapGridAdapter(Context cxt, List<Bitmap> bitmaps, int columns) {
    super(cxt, bitmaps, columns);
    context = cxt;
    this.bitmaps = bitmaps;
  }

  @Override public final boolean hasPadding() {
    return false;
  }

  @Override public final View getView(final int position, final View convertView, final ViewGroup parent) {
    ImageView view;
    // Builds an ImageView only when nothing is recycled. A recycled view is returned unchanged.
    if (convertView == null) {
      Bitmap bitmap = bitmaps.get(position);
      view = new ImageView(context);
      view.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // No padding, so cells sized to each bitmap touch edge to edge.
      view.setLayoutParams(new AbsListView.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
      view.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
    } else {
      view = (ImageView) convertView;
    }
    return view;
  }
}
