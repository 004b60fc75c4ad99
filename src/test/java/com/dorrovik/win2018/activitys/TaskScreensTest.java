/*
 * Robolectric tests that drive the task screens end to end, opening each screen from the start
 * intent the previous one recorded. Where an interstitial ad appears they close it, and they
 * advance the main looper's clock so timers and delayed steps run. The results checked are the
 * balance, toasts, screen texts and the next started activity. TestServer.waitFor is handed a
 * condition for results that are not yet in place when the triggering click returns. The helpers
 * next and online work on shared shadow state: next consumes the queued start intent, and online
 * rewrites the application's mobile network entry.
 */
package com.dorrovik.win2018.activitys;

import static com.dorrovik.win2018.task.TaskFragmentTest.openTask;
import static com.dorrovik.win2018.task.TaskFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrovik.win2018.InterstitialAds;
import com.dorrovik.win2018.R;
import com.dorrovik.win2018.TestServer;
import com.dorrovik.win2018.utils.mApp;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The impression, install, extra video and timed ad screens. */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call returns a
     * newer start or null. A call whose result is ignored therefore discards that start.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void impressionTaskPlaysItsRoundAndReportsIt() {
        Activity main = openTask(R.id.ivTask1).get();
        main.findViewById(R.id.llImpressions).performClick();
        Activity game = Robolectric.buildActivity(ImpressionDisplayActivity.class, next(main)).setup().get();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ViewGroup board = game.findViewById(R.id.gameBoard);
        // The touches alternate between the two sides, so X takes cells 0, 1 and 2 and the other
        // side takes 3 and 4; after the fifth touch the title reads X wins.
        for (int cell : new int[]{0, 3, 1, 4, 2}) {
            board.getChildAt(cell).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        assertEquals("X wins", text(game, R.id.txt_impression_dis_title));
        // One second of looper time lets the step after the win run. peekNextStartedActivity then
        // waits for the report's start without consuming it, so next(game) below still receives
        // that intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals("5 points credited", ShadowToast.getTextOfLatestToast());
        // The 5 credited points take the balance from 100 to 105. The other tests start from the
        // same 100: 100 + 50 = 150 and 100 + 10 = 110.
        assertEquals("105", mApp.getBalance());
        Activity back = Robolectric.buildActivity(MainActivity.class, next(game)).setup().get();
        TestServer.waitFor(() -> text(back, R.id.tvImpressionSuccess).equals("1"));
        // After one success, the total still reads 10 and the failures read 0.
        assertEquals("10 0", text(back, R.id.tvImpressionTotal) + " " + text(back, R.id.tvImpressionFail));
    }

    @Test
    public void installTaskReportsAPackageInstalledMeanwhile() {
        Activity main = openTask(R.id.ivTask1).get();
        main.findViewById(R.id.llInstall).performClick();
        ActivityController<InstallDisplayActivity> install = Robolectric.buildActivity(InstallDisplayActivity.class, next(main)).setup();
        InterstitialAds.close();
        // The package-added broadcast goes to the whole application while the install screen is
        // showing; the credit of 50 points is the screen's response to it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        TestServer.waitFor(() -> mApp.getBalance().equals("150"));
        assertEquals("50 points credited", ShadowToast.getTextOfLatestToast());
        // Leaving and returning to the screen runs the full pause-to-resume cycle. The looper is
        // drained so any start the return would make gets recorded, and then none may be found.
        install.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next(install.get()));
    }

    @Test
    public void extraTaskCreditsItsVideo() {
        TestServer.signUp("Mira", "");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        InterstitialAds.close();
        home.findViewById(R.id.ivExtraTask).performClick();
        Activity extra = Robolectric.buildActivity(ExtraTaskActivity.class, next(home)).setup().get();
        InterstitialAds.close();
        extra.findViewById(R.id.tvPlayVideo).performClick();
        TestServer.waitFor(() -> mApp.getBalance().equals("110"));
        assertEquals("10 points credited", ShadowToast.getTextOfLatestToast());

        // A report that does not reach the server says so.
        TestServer.setReachable(false);
        // The finally block restores reachability even when an assertion fails, so the tests that
        // run afterwards do not find the server down.
        try {
            home.findViewById(R.id.ivExtraTask).performClick();
            Activity unreached = Robolectric.buildActivity(ExtraTaskActivity.class, next(home)).setup().get();
            InterstitialAds.close();
            unreached.findViewById(R.id.tvPlayVideo).performClick();
            // The failure is reported as a toast holding the exception's text. The balance stays
            // at 110 because nothing is credited.
            TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("java.net.ConnectException"));
            assertEquals("110", mApp.getBalance());
        } finally {
            TestServer.setReachable(true);
        }
    }

    @Test
    public void timedAdScreenCountsDownAndReturnsHome() {
        TestServer.signUp("Nila", "");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        InterstitialAds.close();
        RecyclerView drawer = home.findViewById(R.id.rvDrawerList);
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so
        // drawer item 6 must be on screen once setup has run.
        drawer.findViewHolderForAdapterPosition(6).itemView.performClick();
        Activity timed = Robolectric.buildActivity(Task1Activity.class, next(home)).setup().get();
        InterstitialAds.close();
        // At ten seconds the progress text reads 8 and nothing has been started. Ten more seconds
        // end the countdown, which starts HomeActivity with the completion toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("8", text(timed, R.id.view_progress_text));
        assertNull(next(timed));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(HomeActivity.class.getName(), next(timed).getComponent().getClassName());
        assertEquals("Task Complated...", ShadowToast.getTextOfLatestToast());
    }

    /** Gives the mobile network, the one the device has, or takes it away. */
    private static void online(boolean up) {
        // Only the TYPE_MOBILE entry is replaced. With up false it is set to null, so no mobile
        // network is reported. With up true it becomes a connected, available mobile network of
        // subtype 0.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void backDuringTheCountdownStopsItOnlineOrOffline() {
        // Each of the four timed screens is checked twice, with the back press made five seconds
        // in while online and while offline.
        for (Class<? extends Activity> screen : Arrays.asList(Task1Activity.class, Task2Activity.class, Task3Activity.class, Task4Activity.class)) {
            for (boolean up : new boolean[]{true, false}) {
                Activity timed = Robolectric.buildActivity(screen).setup().get();
                InterstitialAds.close();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                online(up);
                timed.onBackPressed();
                // This discards whatever the back press itself started. The later assertNull then
                // sees only a start made during the following 20 seconds, which only a countdown
                // still running could make.
                next(timed);
                // The network is restored before the 20 seconds pass, so both runs idle online and
                // differ only in the state at the moment of the back press.
                online(true);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
                assertNull(screen.getSimpleName() + (up ? " online" : " offline"), next(timed));
            }
        }
    }

    @Test
    public void timedAdScreenOpenedOfflineLeavesWithBackAndOneEndingOfflineSaysSo() {
        // The screen is built with no network. The network returns before back is pressed, and
        // back still leads to HomeActivity.
        online(false);
        Activity timed = Robolectric.buildActivity(Task1Activity.class).setup().get();
        online(true);
        timed.onBackPressed();
        assertEquals(HomeActivity.class.getName(), next(timed).getComponent().getClassName());

        timed = Robolectric.buildActivity(Task1Activity.class).setup().get();
        InterstitialAds.close();
        // When the network is lost during the countdown, reaching its end shows the Network Info.
        // alert instead of starting any activity.
        online(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("Network Info.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(next(timed));
    }
}
