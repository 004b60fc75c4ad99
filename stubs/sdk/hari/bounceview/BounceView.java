/*
 * Stand-in for the bounce-animation library BounceView (not served by Maven Central).
 * addAnimTo(view) makes a view shrink while it is pressed and bounce back when it is let go;
 * addAnimTo(dialog) makes a dialog bounce in when it is shown.
 */
package hari.bounceview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public final class BounceView {

    private static final float DEFAULT_PRESS_SCALE = 0.9f;
    private static final long DURATION = 150;

    private final View view;
    private float pressScaleX = DEFAULT_PRESS_SCALE;
    private float pressScaleY = DEFAULT_PRESS_SCALE;

    private BounceView(View view) {
        this.view = view;
    }

    @SuppressLint("ClickableViewAccessibility")
    public static BounceView addAnimTo(View view) {
        final BounceView bounceView = new BounceView(view);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(bounceView.pressScaleX).scaleY(bounceView.pressScaleY)
                                .setDuration(DURATION).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION)
                                .setInterpolator(new OvershootInterpolator()).start();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        return bounceView;
    }

    /** The scale of the view while it is pressed, per axis; 0 keeps the default. */
    public BounceView setScaleForPushInAnim(float scaleX, float scaleY) {
        pressScaleX = scaleX > 0 ? scaleX : DEFAULT_PRESS_SCALE;
        pressScaleY = scaleY > 0 ? scaleY : DEFAULT_PRESS_SCALE;
        return this;
    }

    public static void addAnimTo(final Dialog dialog) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (dialog.getWindow() == null) {
                    return;
                }
                View content = dialog.getWindow().getDecorView();
                content.setScaleX(0.7f);
                content.setScaleY(0.7f);
                content.animate().scaleX(1f).scaleY(1f).setDuration(DURATION * 2)
                        .setInterpolator(new OvershootInterpolator()).start();
            }
        });
    }
}
