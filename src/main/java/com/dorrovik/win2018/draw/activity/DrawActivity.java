package com.dorrovik.win2018.draw.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.d_2;
import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.l;
import com.dorrovik.win2018.R;
import com.dorrovik.win2018.draw.model.level.Level;
import com.dorrovik.win2018.draw.task.SplitImageTask;
import com.dorrovik.win2018.draw.views.DrawingView;

import java.util.ArrayList;
import java.util.List;

import yuku.ambilwarna.a_2;
import yuku.ambilwarna.b_2;

/**
 * Every child of top_options shares this click handler. Ids other than new, color and erase open
 * the save dialog.
 */
public class DrawActivity extends AppCompatActivity implements View.OnClickListener {

  DrawingView drawingView;

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_draw);
    drawingView = (DrawingView) findViewById(R.id.drawing);
    // set initial size
    drawingView.setBrushSize((float) getResources().getInteger(R.integer.medium_size));

    // Each child of top_options must be a direct child of that LinearLayout, or it gets no
    // handler.
    View.OnClickListener listener = DrawActivity.this;
    childrenOf(R.id.top_options).forEach(view -> view.setOnClickListener(listener));

    // set color dynamically
    setBrushColor(drawingView.getPaintColor());
  }

  /**
   * Each child of all_brushes must be an ImageButton whose drawable is a GradientDrawable, or the
   * casts throw ClassCastException.
   */
  final void setBrushColor(int color) {
    List<View> views = childrenOf(R.id.all_brushes);
    views.forEach(view -> ((GradientDrawable) ((ImageButton) view).getDrawable()).setColor(color));
  }

  /**
   * Returns direct children only. The id must name a LinearLayout present in the layout.
   */
  private List<View> childrenOf(@IdRes final int viewId) {
    List<View> children = new ArrayList<>();
    LinearLayout viewGroup = (LinearLayout) findViewById(viewId);
    int count = viewGroup.getChildCount();
    for (int indx = 0; indx < count; indx++) {
      children.add(viewGroup.getChildAt(indx));
    }
    return children;
  }

  @Override public void onClick(final View view) {
    new StringBuilder("view id clicked: ").append(view.getId());
    switch (view.getId()) {
      case R.id.new_btn: {
        f dialog = new f(this);
        // Both callbacks are the same; the drawing is cleared only on POSITIVE.
        dialog.a(createClearCallback())
              .b(createClearCallback())
              .a(R.string.action_new_drawing)
              .c(R.string.action_ok)
              .d(R.string.action_cancel)
              .b(R.string.action_new_q)
              .c();
        break;
      }
      // Leaves erase mode first. The picked color updates both the paint and the brush swatches.
      case R.id.color_pick:
        // setup initial color
        drawingView.setErase(false);
        int initialClor = drawingView.getPaintColor();
        a_2 dialog = new a_2(this, initialClor, false, new b_2() {
          @Override public final void a(final int color) {
            new StringBuilder("selected color: ").append(color);
            drawingView.setPaintColor(color);
            setBrushColor(color);
          }
        });
        dialog.d();
        break;
      case R.id.erase_btn:
        drawingView.setErase(true);
        break;
      default:
        // Index follows list order, so 0 is Easy, 1 Medium and 2 Hard, passed on as the level
        // index.
        f saveDialog = new f(DrawActivity.this);
        saveDialog.a(R.string.level_difficulty)
                  .a("Easy", "Medium", "Hard")
                  .a(0, new SaveChoiceListener(DrawActivity.this))
                  .c(R.string.action_ok)
                  .d(R.string.action_cancel)
                  .c();
        break;
    }
  }

  /**
   * Always returns true.
   */
  final boolean saveDrawing(final int level) {
    drawingView.setDrawingCacheEnabled(true);
    Bitmap bitmap = drawingView.getDrawingCache();
    SplitImageTask task = new SplitImageTask(getApplicationContext(), Level.fromIndex(level));
    android.support.d.a.f.a(getApplicationContext(), "Loading...");
    // The copy must be taken before destroyDrawingCache below, which releases the cached bitmap.
    task.execute(bitmap.copy(bitmap.getConfig(), true));
    drawingView.destroyDrawingCache();
    return true;
  }

  private l createClearCallback() {
    // Dismisses on any button; clears only on POSITIVE.
    return (dialog, which) -> {
      if (d_2.POSITIVE.equals(which)) {
        drawingView.startNew();
      }
      dialog.dismiss();
    };
  }

  /**
   * Ids other than the three listed get medium size. Erase is switched off so the new size applies
   * to painting.
   */
  public void handleBrushSize(final View view) {
    drawingView.setErase(false);
    switch (view.getId()) {
      case R.id.large_brush:
        drawingView.setBrushSize((float) getResources().getInteger(R.integer.large_size));
        break;
      case R.id.largest_brush:
        drawingView.setBrushSize((float) getResources().getInteger(R.integer.largest_size));
        break;
      case R.id.small_brush:
        drawingView.setBrushSize((float) getResources().getInteger(R.integer.small_size));
        break;
      default:
        drawingView.setBrushSize((float) getResources().getInteger(R.integer.medium_size));
        break;
    }
  }
}
