/*
 * Stand-in for the bounce-animation library (not served by Maven Central). forView(view) makes a
 * view shrink while it is pressed and bounce back when it is let go; prepare(dialog) makes a dialog
 * bounce in when it is shown.
 */
package ui.helper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public final class DialogHelper {

    private static final float DEFAULT_PRESS_SCALE = 0.9f;
    private static final long DURATION = 150;

    private final View view;
    private float pressScaleX = DEFAULT_PRESS_SCALE;
    private float pressScaleY = DEFAULT_PRESS_SCALE;

    private DialogHelper(View view) {
        this.view = view;
    }

    @SuppressLint("ClickableViewAccessibility")
    public static DialogHelper forView(View view) {
        final DialogHelper helper = new DialogHelper(view);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(helper.pressScaleX).scaleY(helper.pressScaleY)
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
        return helper;
    }

    /** The scale of the view while it is pressed, per axis; 0 keeps the default. */
    public DialogHelper setValues(float scaleX, float scaleY) {
        pressScaleX = scaleX > 0 ? scaleX : DEFAULT_PRESS_SCALE;
        pressScaleY = scaleY > 0 ? scaleY : DEFAULT_PRESS_SCALE;
        return this;
    }

    public static void prepare(final Dialog dialog) {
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
