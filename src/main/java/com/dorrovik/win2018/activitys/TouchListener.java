/*
 * Turns a finger-down on an enabled view into a call to the activity's onViewHit, unless touch is
 * both restricted and locked.
 */
package com.dorrovik.win2018.activitys;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class TouchListener
        implements View.OnTouchListener {

    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (view.isEnabled() && (activity.isTouchRestricted && !activity.isTouchLocked || !activity.isTouchRestricted))
                    activity.onViewHit(view);

            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }

    TouchListener(ImpressionDisplayActivity activity) {
        this.activity = activity;
    }

    private ImpressionDisplayActivity activity;
}
