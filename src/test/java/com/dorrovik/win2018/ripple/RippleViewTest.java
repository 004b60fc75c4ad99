/*
 * Checks under Robolectric that RippleView.attachTo adds the ripple as the last child of the
 * activity's content frame. It then checks that animateFrom on a target view adds one entry to
 * ripples, and that after two seconds of main-looper time the entry is gone and the target's X
 * scale is 0.
 */
package com.dorrovik.win2018.ripple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RippleViewTest {

    @Test
    public void animateFromBurstsTheViewOnTheActivityOverlayAndDropsTheBurstAtItsEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View target = new View(activity);
        target.setBackgroundColor(0xFF336699);
        activity.setContentView(target, new FrameLayout.LayoutParams(100, 100));
        // Runs the main looper's pending work, such as the first layout of the content, before the
        // ripple is attached.
        shadowOf(Looper.getMainLooper()).idle();

        RippleView ripple = RippleView.attachTo(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of a ViewGroup draws above its siblings, so this position puts the ripple
        // over the content.
        assertSame(ripple, content.getChildAt(content.getChildCount() - 1));

        ripple.animateFrom(target);
        assertEquals(1, ripple.ripples.size());

        // Moves the paused main looper's clock two seconds ahead and runs every animation frame
        // due in that span, which the test takes as past the burst's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, ripple.ripples.size());
        assertEquals(0f, target.getScaleX(), 0f);
    }
}
