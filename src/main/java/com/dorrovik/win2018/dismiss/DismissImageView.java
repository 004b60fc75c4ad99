/*
 * Moves an image view vertically from a ValueAnimator supplied through setAnimator, and tells a
 * DismissListener when the view is touched or when the animation ends or is cancelled. The
 * dismissed flag silences the end and cancel notifications once a touch or dismiss() has run, and
 * dismiss() itself notifies no one. Call setDismissListener and setAnimator before the animation
 * runs or a touch arrives, because the callbacks use both fields without null checks.
 */
package com.dorrovik.win2018.dismiss;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public final class DismissImageView
        extends AppCompatImageView
        implements Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener {
    /**
     * Set by a touch or by dismiss() and never reset, so any later end or cancel callback stays
     * silent.
     */
    private boolean dismissed;
    private DismissListener listener;
    private ValueAnimator animator;

    @Override
    public final void onAnimationCancel(Animator animator) {
        if (!this.dismissed) {
            listener.onDismiss(this);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!this.dismissed) {
            listener.onDismiss(this);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value is used as an absolute Y position in the parent, so the animator must
        // produce Float values.
        this.setY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // dismissed is set before cancel() so the cancel callbacks do not notify a second time.
        if (!this.dismissed && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            listener.onDismiss(this);
            this.dismissed = true;
            animator.cancel();
        }
        // Every touch is consumed, even after dismissal, so touches never reach the views beneath
        // this one.
        return true;
    }

    /**
     * Stops the animation without notifying the listener. Because dismissed is set first, the
     * cancel and end callbacks that cancel() triggers skip onDismiss.
     */
    public final void dismiss(boolean immediate) {
        this.dismissed = true;
        animator.cancel();
    }

    public DismissImageView(Context context) {
        super(context);
    }

    public DismissImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setDismissListener(DismissListener listener) {
        this.listener = listener;
    }

    /**
     * The animator moves the view: each value is applied as its Y position, and its end or cancel
     * before a dismissal notifies the listener.
     */
    public final void setAnimator(ValueAnimator animator) {
        this.animator = animator;
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

}
