/*
 * Animation that, on each frame, sets the countdown view's progress to a value between its start
 * and end by the interpolated time, cut to an int.
 */
package com.dorrovik.win2018.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CircleProgressAnimation extends Animation {
    private CircleCountDownView countDownView;
    private float from;
    private float to;

    public CircleProgressAnimation(CircleCountDownView countDownView, float from, float to) {
        super();

        this.countDownView = countDownView;
        this.from = from;
        this.to = 1;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        // A linear blend: going from 30 to 1 at interpolated time 0.5 gives 15.5, which is shown
        // as 15.
        float progress = from + (to - from) * interpolatedTime;
        countDownView.setProgress((int) progress);
    }
}
