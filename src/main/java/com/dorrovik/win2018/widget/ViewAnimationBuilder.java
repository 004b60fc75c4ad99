/*
 * Fluent builder that collects fade-in animations into one set and attaches that set to a view
 * with a chosen visibility. of() starts a chain, and each fadeIn adds one alpha animation using
 * the duration set so far. start() then attaches the set, so setDuration must come before the
 * fades it should affect.
 */
package com.dorrovik.win2018.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public final class ViewAnimationBuilder {
    private Context context;
    private View view;
    private int duration;
    private int delay;
    private Animation animation;
    private int visibility;
    private AnimationSet animationSet;

    private ViewAnimationBuilder(View view) {
        // Defaults are 250 ms per fade and VISIBLE when started.
        duration = 250;
        delay = 0;
        visibility = View.VISIBLE;

        this.context = view.getContext();
        this.view = view;

        // Passing false means each added animation keeps its own interpolator.
        animationSet = new AnimationSet(false);
    }

    public static ViewAnimationBuilder of(View view) {
        return new ViewAnimationBuilder(view);
    }

    public final ViewAnimationBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public final ViewAnimationBuilder fadeIn(int delay) {
        animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(duration);
        animation.setStartOffset(delay);
        animationSet.addAnimation(animation);

        return this;
    }

    public final ViewAnimationBuilder show(int visibility) {
        this.visibility = visibility;
        return this;
    }

    public final void start() {
        if (animation == null) {
            // Thrown when start is called before any fadeIn.
            throw new IllegalArgumentException("animation() can not be empty");
        }

        animation.setFillAfter(true);
        // setAnimation only attaches the set. It begins when the view is next drawn, which the
        // visibility change below can trigger.
        view.setAnimation(animationSet);
        view.setVisibility(visibility);
    }
}
