/*
 * Removes a finished ripple animator from its RippleView's list, so onDraw stops drawing it.
 */
package com.dorrovik.win2018.ripple;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RemoveOnEndListener
        extends AnimatorListenerAdapter {
    private RippleView owner;

    RemoveOnEndListener(RippleView rippleView) {
        this.owner = rippleView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.ripples.remove(animator);
    }
}
