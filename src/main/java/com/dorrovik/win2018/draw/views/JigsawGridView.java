/*
 * A GridView whose adapter holds puzzle pieces as bitmaps, letting the player rearrange them by
 * dragging. onTileSelected lifts a piece into a drawable drawn over the children. onTouchEvent
 * moves that drawable with the finger, and whenever the finger enters another cell it calls
 * onTileSwapped to swap the adapter items and shift the tiles. offsetX, offsetY, hiddenTile and
 * hiddenPosition are open to this package, and each ShiftAction is given this grid. On release,
 * drop compares the adapter order with the solution.
 */
package com.dorrovik.win2018.draw.views;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dorrovik.win2018.draw.adapter.Reorderable;

import java.util.List;

/**
 * A grid of puzzle pieces. A selected piece is lifted: its cell is hidden and the piece follows the
 * finger; dragged over another cell, the two pieces swap. On release the piece drops into its
 * cell, and the completion listener hears when every piece matches the solution.
 */
public final class JigsawGridView extends GridView implements TileListener {

    /**
     * How far the lifted piece has been carried by the swaps so far.
     */
    int offsetX, offsetY;
    View hiddenTile;
    int hiddenPosition = INVALID_POSITION;
    private BitmapDrawable liftedPiece;
    private Rect liftedFrom;
    private int downX, downY, lastX, lastY;
    private List<Bitmap> solution;
    private CompletionListener completionListener;

    public JigsawGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pieces in their right order, and who hears when the grid shows them so.
     */
    public void setSolution(final List<Bitmap> pieces, final CompletionListener listener) {
        solution = pieces;
        completionListener = listener;
    }

    @Override
    public void onTileSelected(final int index) {
        hiddenPosition = index;
        hiddenTile = tileAt(index);
        // The cell's rectangle is kept as the starting bounds that every later drag offset is
        // measured from.
        liftedFrom = new Rect(hiddenTile.getLeft(), hiddenTile.getTop(), hiddenTile.getRight(), hiddenTile.getBottom());
        // Requires an adapter whose items are Bitmaps.
        liftedPiece = new BitmapDrawable(getResources(), (Bitmap) getAdapter().getItem(index));
        liftedPiece.setBounds(liftedFrom);
        // The real cell is hidden so only the floating copy shows the piece.
        hiddenTile.setVisibility(INVISIBLE);
        offsetX = offsetY = 0;
        invalidate();
    }

    /**
     * The lifted piece moves from first to second. The hidden position changes after the shift
     * is set up, which looks up the hidden tile by it.
     */
    @Override
    public void onTileSwapped(final int first, final int second) {
        ((Reorderable) getAdapter()).swapItems(first, second);
        // The finger's travel since the last down or swap is handed to the shift. The start point
        // then moves to the finger, so the next swap measures from here.
        final int deltaX = lastX - downX, deltaY = lastY - downY;
        downX = lastX;
        downY = lastY;
        final ShiftAction shift;
        // Newer platforms get animated shifts; below Honeycomb, where property animation is
        // unavailable, the tiles move at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            shift = new SwapAnimator(this, deltaX, deltaY);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            shift = new ShiftAnimator(this, deltaX, deltaY);
        } else {
            shift = new InstantShifter(this, deltaX, deltaY);
        }
        shift.apply(first, second);
        hiddenPosition = second;
    }

    /**
     * Slides the piece now at from over from the cell at to, where it was before the swap.
     */
    void shiftTiles(final int from, final int to) {
        final View moved = tileAt(from), target = tileAt(to);
        if (moved == null || target == null) {
            return;
        }
        // The moved tile starts drawn over the target cell and slides to its own place: with
        // moved.left 300 and target.left 100, its translationX runs from -200 to 0.
        final ObjectAnimator slide = ObjectAnimator.ofPropertyValuesHolder(moved,
                PropertyValuesHolder.ofFloat(TRANSLATION_X, target.getLeft() - moved.getLeft(), 0),
                PropertyValuesHolder.ofFloat(TRANSLATION_Y, target.getTop() - moved.getTop(), 0));
        slide.addUpdateListener(new InvalidateOnUpdate(this));
        slide.start();
    }

    View tileAt(final int position) {
        // Child views exist only for visible positions, so a position off screen gives null.
        return getChildAt(position - getFirstVisiblePosition());
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        lastX = (int) event.getX();
        lastY = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX;
                downY = lastY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (liftedPiece == null) {
                    break;
                }
                final Rect bounds = new Rect(liftedFrom);
                // The piece is drawn at its starting cell, plus the finger's travel since the last
                // down or swap, plus offsetX and offsetY.
                bounds.offset(lastX - downX + offsetX, lastY - downY + offsetY);
                liftedPiece.setBounds(bounds);
                invalidate();
                final int target = pointToPosition(lastX, lastY);
                // A finger over the hidden cell itself, or between cells, swaps nothing.
                if (target != INVALID_POSITION && target != hiddenPosition) {
                    onTileSwapped(hiddenPosition, target);
                }
                // The move is consumed while a piece is lifted, so the grid does not scroll under
                // the drag.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (liftedPiece == null) {
                    break;
                }
                drop();
                return true;
            default:
                break;
        }
        // With nothing lifted, touches reach GridView as usual.
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        if (liftedPiece != null) {
            // Drawn after the children so the lifted piece stays above every tile.
            liftedPiece.draw(canvas);
        }
    }

    private void drop() {
        hiddenTile.setVisibility(VISIBLE);
        hiddenTile = null;
        liftedPiece = null;
        invalidate();
        // setSolution must come first. Each adapter bitmap is compared by pixels with the solution
        // at the same position, and the first mismatch ends the check without telling the
        // listener.
        final ListAdapter adapter = getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            if (!((Bitmap) adapter.getItem(position)).sameAs(solution.get(position))) {
                return;
            }
        }
        completionListener.onComplete();
    }
}
