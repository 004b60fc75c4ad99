/*
 * Turns single taps on RecyclerView children into OnItemClickListener calls with the tapped
 * adapter position. A GestureDetector decides which touches count as taps. onInterceptTouchEvent
 * feeds it every event and, when it reports a tap on a child, calls the listener and consumes that
 * event.
 */
package com.dorrovik.win2018.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class RecyclerItemTouchListener
        implements RecyclerView.OnItemTouchListener {
    OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView, OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public final boolean onSingleTapUp(MotionEvent motionEvent) {
                // Returning true makes the detector report the finger-up of a tap as handled,
                // which is what triggers the click in onInterceptTouchEvent.
                return true;
            }

            @Override
            public final void onLongPress(MotionEvent motionEvent) {
                View view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (view != null && RecyclerItemTouchListener.this.listener != null) {
                    recyclerView.getChildAdapterPosition(view);
                }
            }
        });
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (view != null && this.listener != null && this.gestureDetector.onTouchEvent(motionEvent)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a child being
            // removed, and that value is passed through unchanged.
            this.listener.onItemClick(recyclerView.getChildAdapterPosition(view));
            return true;
        }
        // Returning false lets RecyclerView handle scrolling and every other touch as usual.
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
