/*
 * Runs a drawing screen in which every top option button routes its clicks to onClick. That method
 * confirms and clears the canvas, opens a color picker, or switches to erasing; any other button
 * asks for a difficulty, and the choice comes back through SaveChoiceListener to saveDrawing.
 * saveDrawing copies the view's drawing cache and hands the copy to SplitImageTask with the chosen
 * level. A color change goes both to the DrawingView and to every brush swatch, while
 * handleBrushSize sets the stroke width from the id of the view it receives.
 */
package com.dorrovik.win2018.draw.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrovik.win2018.R;
import com.dorrovik.win2018.draw.model.level.Level;
import com.dorrovik.win2018.draw.task.SplitImageTask;
import com.dorrovik.win2018.draw.views.DrawingView;

import java.util.ArrayList;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class DrawActivity extends AppCompatActivity implements View.OnClickListener {

  DrawingView drawingView;

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_draw);
    drawingView = (DrawingView) findViewById(R.id.drawing);
    // set initial size
    drawingView.setBrushSize(getResources().getInteger(R.integer.medium_size));

    // Each child of top_options gets this activity as its listener, so any child not named in
    // onClick's cases falls to the save branch.
    childrenOf(R.id.top_options).forEach(view -> view.setOnClickListener(this));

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
   * The id must name a LinearLayout; only its direct children are returned, in layout order.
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
    switch (view.getId()) {
      case R.id.new_btn: {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(this);
        // Both buttons share one callback, which checks which button was pressed, so only the
        // positive one clears the canvas; both dismiss the dialog.
        dialog.onPositive(createClearCallback())
              .onNegative(createClearCallback())
              .title(R.string.action_new_drawing)
              .positiveText(R.string.action_ok)
              .negativeText(R.string.action_cancel)
              .content(R.string.action_new_q)
              .show();
        break;
      }
      case R.id.color_pick:
        // setup initial color
        drawingView.setErase(false);
        // Erase is turned off first so the picked color is actually drawn; the picker opens on the
        // current color.
        int initialColor = drawingView.getPaintColor();
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, initialColor, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {
          @Override public final void onOk(final AmbilWarnaDialog picker, final int color) {
            drawingView.setPaintColor(color);
            setBrushColor(color);
          }

          @Override public final void onCancel(final AmbilWarnaDialog picker) {
          }
        });
        dialog.show();
        break;
      case R.id.erase_btn:
        drawingView.setErase(true);
        break;
      default:
        MaterialDialog.Builder saveDialog = new MaterialDialog.Builder(DrawActivity.this);
        saveDialog.title(R.string.level_difficulty)
                  .items("Easy", "Medium", "Hard")
                  .itemsCallbackSingleChoice(0, new SaveChoiceListener(DrawActivity.this))
                  .positiveText(R.string.action_ok)
                  .negativeText(R.string.action_cancel)
                  .show();
        break;
    }
  }

  /**
   * The level is the dialog's choice index (0 Easy, 1 Medium, 2 Hard) and goes to Level.fromIndex.
   * The bitmap is copied before destroyDrawingCache, so the task keeps its own pixels after the
   * cache is released. Always returns true to SaveChoiceListener.
   */
  final boolean saveDrawing(final int level) {
    drawingView.setDrawingCacheEnabled(true);
    Bitmap bitmap = drawingView.getDrawingCache();
    SplitImageTask task = new SplitImageTask(getApplicationContext(), Level.fromIndex(level));
    Toast.makeText(getApplicationContext(), "Loading...", Toast.LENGTH_SHORT).show();
    task.execute(bitmap.copy(bitmap.getConfig(), true));
    drawingView.destroyDrawingCache();
    return true;
  }

  private MaterialDialog.SingleButtonCallback createClearCallback() {
    return (dialog, which) -> {
      if (DialogAction.POSITIVE.equals(which)) {
        drawingView.startNew();
      }
      dialog.dismiss();
    };
  }

  /**
   * Erase is turned off, and any id other than the three named falls to medium_size.
   */
  public void handleBrushSize(final View view) {
    drawingView.setErase(false);
    switch (view.getId()) {
      case R.id.large_brush:
        drawingView.setBrushSize(getResources().getInteger(R.integer.large_size));
        break;
      case R.id.largest_brush:
        drawingView.setBrushSize(getResources().getInteger(R.integer.largest_size));
        break;
      case R.id.small_brush:
        drawingView.setBrushSize(getResources().getInteger(R.integer.small_size));
        break;
      default:
        drawingView.setBrushSize(getResources().getInteger(R.integer.medium_size));
        break;
    }
  }
}
