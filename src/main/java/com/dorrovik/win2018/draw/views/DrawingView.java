/*
 * A finger-painting view that keeps two layers: a sheet bitmap holding every finished stroke, and
 * a Path holding the stroke now being drawn. Touches extend the path, and lifting the finger
 * paints it onto the sheet. onDraw shows the sheet with the live path on top. Brush width, colour
 * and eraser all change the one shared Paint, so they apply to the live stroke and to every later
 * one.
 */
package com.dorrovik.win2018.draw.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A white sheet painted by finger. Finished strokes go into a bitmap the size of the view; the
 * eraser paints white.
 */
public final class DrawingView extends View {

    private final Path path = new Path();
    private final Paint paint = new Paint();
    private int paintColor = 0xFF660000;
    private Bitmap sheet;
    private Canvas sheetCanvas;

    public DrawingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(paintColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * A new size starts a new sheet.
     */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Earlier strokes are lost here, because the old sheet is replaced rather than copied.
        sheet = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        sheetCanvas = new Canvas(sheet);
        sheetCanvas.drawColor(Color.WHITE);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        canvas.drawBitmap(sheet, 0, 0, null);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                sheetCanvas.drawPath(path, paint);
                // Resetting the path stops the finished stroke from being drawn a second time over
                // the sheet, and starts the next stroke empty.
                path.reset();
                break;
            // Any other action, such as a second finger going down, is not consumed and leaves the
            // stroke unchanged.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * The size is in dp.
     */
    public void setBrushSize(final float size) {
        // For example, 5 dp on a screen of density 2 gives a 10 px stroke.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
                getResources().getDisplayMetrics()));
    }

    public int getPaintColor() {
        return paintColor;
    }

    public void setPaintColor(final int color) {
        paintColor = color;
        paint.setColor(color);
    }

    public void setErase(final boolean erase) {
        // paintColor is left as it was, so turning the eraser off brings back the last chosen
        // colour.
        paint.setColor(erase ? Color.WHITE : paintColor);
    }

    public void startNew() {
        // Needs the sheet made by onSizeChanged; it whitens the sheet but keeps the brush and
        // colour.
        sheetCanvas.drawColor(Color.WHITE);
        invalidate();
    }
}
