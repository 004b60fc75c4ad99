/*
 * Tests four of the app's widgets under Robolectric, playing their animations by moving the main
 * looper's clock forward with idle. LuckyWheelView should stop its spin with the target slice on
 * top and report that index once. DismissImageView should follow its ValueAnimator and call its
 * DismissListener once, whether the animation ends or the view is touched first.
 * ViewAnimationBuilder should pass its duration, delay and visibility to the fade, and
 * CircleCountDownView should count down on each countDown call and start again after zero. JUnit
 * builds a new instance for each test, so activity and told are fresh every time.
 */
package com.dorrovik.win2018.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.dismiss.DismissImageView;
import com.dorrovik.win2018.dismiss.DismissListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import peldelio.library.LuckyWheelView;
import peldelio.library.model.RangeText;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Holds each listener call in order, so a test can check both how many came and what they
     * carried.
     */
    private final List<Object> told = new ArrayList<>();

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void luckyWheelStopsWithTheTargetSliceOnTopAndTellsItsIndex() {
        LuckyWheelView wheel = new LuckyWheelView(activity);
        List<RangeText> slices = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            RangeText slice = new RangeText();
            slice.text = String.valueOf(i * 10);
            slices.add(slice);
        }
        wheel.setData(slices);
        wheel.setRound(3);
        wheel.setSpinListener(new LuckyWheelView.SpinListener() {
            @Override
            public void onSpinEnd(int index) {
                told.add(index);
            }
        });

        wheel.startSpin(3);
        // Ten seconds of looper time is taken to cover the three rounds and the stop.
        idle(10);

        assertEquals(1, told.size());
        // told holds Integer values, so 3 is boxed and compared with the Object overload.
        assertEquals(3, told.get(0));
        // Ten slices cover 36 degrees each; slice 3's centre lies at 3.5 × 36 = 126 degrees, so
        // for it to end on top the rotation mod 360 must be 360 − 126 = 234.
        assertEquals(360f - 3.5f * 36f, wheel.getRotation() % 360f, 0.01f);
    }

    private DismissImageView dismissView(ValueAnimator animator) {
        DismissImageView view = new DismissImageView(activity);
        view.setDismissListener(new DismissListener() {
            @Override
            public void onDismiss(DismissImageView v) {
                told.add(v);
            }
        });
        view.setAnimator(animator);
        return view;
    }

    @Test
    public void dismissViewFollowsItsAnimatorAndTellsWhenItEnds() {
        // 500 ms fits well inside the one second idled below, so the animator has ended by the
        // asserts.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 300f).setDuration(500);
        DismissImageView view = dismissView(animator);
        animator.start();
        idle(1);

        // Y is expected to take the animator's last value, 300.
        assertEquals(300f, view.getY(), 0f);
        assertEquals(1, told.size());
    }

    @Test
    public void dismissViewTellsOnceWhenTouched() {
        // 5000 ms outlasts the touch, while the six seconds idled below also let the animation
        // end; a single call then shows the touch and the end are not both reported.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 300f).setDuration(5000);
        DismissImageView view = dismissView(animator);
        animator.start();
        long now = SystemClock.uptimeMillis();
        // A DOWN event at (5, 5) with no meta state, sent while the animation has barely begun.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        idle(6);

        assertEquals(1, told.size());
    }

    @Test
    public void fadeTakesTheDurationDelayAndVisibilityItIsGiven() {
        View view = new View(activity);
        ViewAnimationBuilder.of(view).setDuration(1000).fadeIn(200).show(View.INVISIBLE).start();
        // The builder's animation is an AnimationSet whose first member is expected to be the
        // fade.
        Animation fade = ((AnimationSet) view.getAnimation()).getAnimations().get(0);

        assertEquals(1000, fade.getDuration());
        assertEquals(200, fade.getStartOffset());
        assertEquals(View.INVISIBLE, view.getVisibility());
    }

    @Test
    public void countDownCountsToZeroThenStartsAgain() {
        CircleCountDownView countDown = new CircleCountDownView(activity);
        countDown.setDuration(10);
        countDown.setTextThreshold(10);
        // With a duration of 10 and a start offset of 3, the first call shows 3, three more calls
        // reach 0, and the next wraps to 9, one below the duration.
        countDown.setStartOffset(3);
        TextView text = countDown.findViewById(R.id.view_progress_text);

        countDown.countDown(countDown);
        assertEquals("3", text.getText().toString());
        for (int i = 0; i < 3; i++) {
            countDown.countDown(countDown);
        }
        assertEquals(0, countDown.getRemaining());
        assertEquals("0", text.getText().toString());

        countDown.countDown(countDown);
        assertEquals("9", text.getText().toString());
    }
}
