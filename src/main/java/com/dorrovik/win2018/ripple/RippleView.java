/*
 * A full-screen overlay that makes a target view shake, shrink and fade while particles sampled
 * from its pixels burst from where it stood. Each animateFrom call creates its own RippleAnimator
 * and keeps it in ripples until it ends, and onDraw draws every live one, so several bursts can
 * run at once.
 */
package com.dorrovik.win2018.ripple;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public final class RippleView
        extends View {
    /**
     * Package-visible so RemoveOnEndListener can drop ended animators; onDraw iterates over it on
     * the UI thread.
     */
    List<RippleAnimator> ripples = new ArrayList<>();
    private int[] padding = new int[2];

    private RippleView(Context context) {
        super(context);
        Arrays.fill(this.padding, (int) RippleUtils.dp2Px(32));
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (RippleAnimator ripple : this.ripples) {
            ripple.drawFrame(canvas);
        }
    }

    public final void animateFrom(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        // Converts the target's on-screen rectangle into this view's coordinates and then grows it
        // by 32 dp on each side. For example, a rectangle at (40,60)-(140,110), with this view at
        // (0,24), becomes (40,36)-(140,86) before the inset.
        rect.offset(-location[0], -location[1]);
        rect.inset(-this.padding[0], -this.padding[1]);
        // short random shake of the view before it shrinks away
        ValueAnimator shakeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(150L);
        shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private final Random random = new Random();

            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame shifts the view by up to 2.5% of its width and height in either
                // direction.
                view.setTranslationX((this.random.nextFloat() - 0.5f) * view.getWidth() * 0.05f);
                view.setTranslationY((this.random.nextFloat() - 0.5f) * view.getHeight() * 0.05f);
            }
        });
        shakeAnimator.start();
        view.animate().setDuration(150L).setStartDelay(100L).scaleX(0.0f).scaleY(0.0f).alpha(0.0f).start();
        // The snapshot supplies the particle colors; the burst, like the shrink, starts 100 ms
        // later.
        Bitmap bitmap = RippleUtils.createBitmapFromView(view);
        RippleAnimator rippleAnimator = new RippleAnimator(this, bitmap, rect);
        rippleAnimator.addListener(new RemoveOnEndListener(this));
        rippleAnimator.setStartDelay(100L);
        rippleAnimator.setDuration(RippleAnimator.DURATION);
        this.ripples.add(rippleAnimator);
        rippleAnimator.start();
    }

    /**
     * Adds a new RippleView that fills the activity's content frame. The constructor is private,
     * so this is the only way to create one, and as the last child added it draws above the
     * content.
     */
    public static RippleView attachTo(Activity activity) {
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        RippleView rippleView = new RippleView(activity);
        viewGroup.addView(rippleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return rippleView;
    }

}
