/*
 * Only screens the app starts by itself are followed, since nothing is clicked. The loop ends at
 * the first screen that starts none within nextScreen's limits, and printTexts then walks that
 * screen's whole view tree.
 */
package com.dorrovik.win2018;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovik.win2018.activitys.SplashScreenActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README, "Start"): `mvn -B -q test -Dtest=StartApp`. Starts the server
 * stand-in, launches SplashScreenActivity under Robolectric with api.base.url pointing at it,
 * follows each screen the app opens by itself, and prints the screen it reaches with its texts.
 * Not a test: its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in: " + TestServer.start());
        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next;
        while ((next = nextScreen(screen)) != null) {
            System.out.println("Screen: " + screen.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
            // Each started intent is built into a real activity of its target class, with the
            // intent passed so its extras reach the new screen.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    /** Runs the app's clock until the screen opens another one, or stays put with nothing to wait for. */
    private static Intent nextScreen(Activity screen) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < 15_000) {
            // Each pass advances looper time by 100 ms, so a screen that posts its move 3 s ahead
            // is followed after 30 passes; the 20 ms real sleep lets network replies arrive
            // between passes.
            looper.idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // After 2 s of real time with no task scheduled on the looper, the screen is taken as
            // final; otherwise the 15 s cap ends the wait.
            if (System.currentTimeMillis() - start > 2_000 && looper.getNextScheduledTaskTime().isZero()) {
                return null;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void printTexts(View view) {
        // Hidden views are skipped with their whole subtree; texts print depth-first in layout
        // order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
