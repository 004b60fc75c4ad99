/*
 * Exercises Home's task list and a task's screen in MainActivity against TestServer. openTask
 * signs a user up, waits until the sixth row's status has left "wait...", taps a row, builds
 * MainActivity from the intent Home started, then waits until the click total has left "00". Other
 * tests hand JSON replies straight to TaskListCallback, ClickDataCallback, VideoDataCallback and
 * ClickConfigCallback, wrapped by reply as Retrofit would deliver them. They check a short task
 * list and replies that arrive after the screen is gone. The video and click tests read counters
 * as total/success/fail followed by the balance.
 */
package com.dorrovik.win2018.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dorrovik.win2018.InterstitialAds;
import com.dorrovik.win2018.R;
import com.dorrovik.win2018.TestServer;
import com.dorrovik.win2018.activitys.HomeActivity;
import com.dorrovik.win2018.activitys.MainActivity;
import com.dorrovik.win2018.utils.mApp;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

/** The daily task list, a task's screen and its counters, the video and click tasks. */
@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    /**
     * Set by openTask and by tests that open Home themselves, and read afterwards by the tests,
     * because openTask returns only the MainActivity controller.
     */
    static Activity home;

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs a new user up, opens Home's task list from the app's start and taps the row; the task screen once its counters came. */
    public static ActivityController<MainActivity> openTask(int row) {
        home = TestServer.openHome("Ravi");
        // The null check covers polls made before the list's rows are in Home's layout; the wait
        // ends once the sixth row shows a status other than "wait...".
        TestServer.waitFor(() -> home.findViewById(R.id.taskstatus_task6) != null && !text(home, R.id.taskstatus_task6).equals("wait..."));
        home.findViewById(row).performClick();
        // setup() runs create, start and resume; the controller is returned so tests can drive
        // later lifecycle steps.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // A click total of "00" counts as not yet loaded, so every task opened this way needs a
        // non-zero click total or the wait cannot succeed.
        TestServer.waitFor(() -> main.get().findViewById(R.id.tvClickTotal) != null && !text(main.get(), R.id.tvClickTotal).equals("00"));
        return main;
    }

    /**
     * Only the fragment in myContainer105 is looked up; the cast fails if that container holds
     * anything other than a TaskFragment.
     */
    static TaskFragment fragment(Activity main) {
        return (TaskFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.myContainer105);
    }

    /**
     * Joins three TextViews as total/success/fail; for example, ten impressions with none credited
     * or failed read "10/0/0".
     */
    static String counters(Activity main, int total, int success, int fail) {
        return text(main, total) + "/" + text(main, success) + "/" + text(main, fail);
    }

    @Test
    public void listShowsTheSixTasksAndARowOpensItsCounters() {
        Activity main = openTask(R.id.ivTask1).get();
        // Joins the label and status of row 1 with those of row 6 to check both ends of the
        // six-row list in one assert.
        assertEquals("Daily Task 1 Pending, Video Task 2 Pending", text(home, R.id.tcChallange1) + " " + text(home, R.id.taskstatus_task1)
                + ", " + text(home, R.id.tcChallange6) + " " + text(home, R.id.taskstatus_task6));
        assertEquals("Today's Work", main.getTitle());
        assertEquals("Daily Task 1", text(main, R.id.tvTaskName));
        assertEquals("10/0/0", counters(main, R.id.tvImpressionTotal, R.id.tvImpressionSuccess, R.id.tvImpressionFail));
        assertEquals("2/0/0", counters(main, R.id.tvInstallTotal, R.id.tvInstallSuccess, R.id.tvInstallFail));
        assertEquals("3/0/0", counters(main, R.id.tvClickTotal, R.id.tvClickSuccess, R.id.tvClickFail));
        // The test expects a non-video task to hide the video panel and show the impression panel.
        assertEquals(View.GONE, main.findViewById(R.id.mainVideo).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainImpression).getVisibility());
    }

    /** A server reply as Retrofit hands it to a callback. */
    static Response<ResponseBody> reply(String json) {
        // Response.success gives a 200 reply, so each callback takes its success path and parses
        // the body.
        return Response.success(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    /** Replies handed to the list's callback as Retrofit does: fewer than six tasks, then a session end after the user left. */
    @Test
    public void listTakesFewerThanSixTasksAndASessionEndAfterTheUserLeft() {
        home = TestServer.openHome("Asha");
        TestServer.waitFor(() -> !text(home, R.id.taskstatus_task6).equals("wait..."));
        // The callbacks below get a null Call, so they must not use it.
        TaskListFragment list = (TaskListFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.containerHome);
        // Starting mApp's lists empty means row 1 can show only what the one-task reply below
        // brings.
        mApp.taskNames = new ArrayList<>();
        mApp.taskStatuses = new ArrayList<>();
        // The reply has one task, fewer than six rows; the test expects row 1 to take its name and
        // the missing five to cause no failure.
        new TaskListCallback(list).onResponse(null, reply("{\"status\":\"success\",\"message\":\"Today's tasks\",\"content\":[{\"name\":\"Only Task\",\"isComplete\":\"0\"}]}"));
        assertEquals("Only Task", text(home, R.id.tcChallange1));

        ((FragmentActivity) home).getSupportFragmentManager().beginTransaction().remove(list).commitNow();
        // The fragment is removed first, so this session end arrives with no screen to show it on;
        // sessionDialog staying null means no dialog was built.
        new TaskListCallback(list).onResponse(null, reply("{\"status\":\"session_expired\",\"message\":\"Your session has expired. Please log in again.\"}"));
        assertNull(list.sessionDialog);
    }

    @Test
    public void videoTaskCreditsAWatchedVideoAndCountsAClosedOneAsFailure() {
        Activity main = openTask(R.id.ivTask3).get();
        // The test expects task 3 to be a video task, so the panels are the reverse of Daily Task
        // 1's.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainVideo).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mainImpression).getVisibility());

        main.findViewById(R.id.llVideo).performClick();
        TestServer.waitFor(() -> text(main, R.id.tvVideoSuccess).equals("1"));
        // The balance of 110 is the starting 100 seen in the click test plus the 10 points named
        // in the toast.
        assertEquals("5/1/0 110", counters(main, R.id.tvVideoTotal, R.id.tvVideoSuccess, R.id.tvVideoFail) + " " + text(main, R.id.tvMainBalance));
        assertEquals("10 points credited", ShadowToast.getTextOfLatestToast());

        // The user closes the next video before its end: the SDK reports it opened, started and
        // closed, with no reward (the stand-in plays every video to its end, so its report is held).
        main.findViewById(R.id.llVideo).performClick();
        // With the ad's listener cleared, only the three calls below reach the fragment, in the
        // order opened, started, closed; with no onRewarded call between them, this is a video
        // closed early.
        TaskFragment.rewardedAd.setRewardedVideoAdListener((RewardedVideoAdListener) null);
        fragment(main).onRewardedVideoAdOpened();
        fragment(main).onRewardedVideoStarted();
        fragment(main).onRewardedVideoAdClosed();
        TestServer.waitFor(() -> text(main, R.id.tvVideoFail).equals("1"));
        // Nothing was credited, so only the fail count moves and the balance stays 110.
        assertEquals("5/1/1 110", counters(main, R.id.tvVideoTotal, R.id.tvVideoSuccess, R.id.tvVideoFail) + " " + text(main, R.id.tvMainBalance));
    }

    @Test
    public void repliesAfterTheUserLeftTheTaskScreenKeepTheBalanceAndShowNothing() {
        ActivityController<MainActivity> main = openTask(R.id.ivTask1);
        TaskFragment task = fragment(main.get());
        // The screen's whole lifecycle ends before any reply, so every callback below meets a
        // fragment whose activity is destroyed.
        main.pause().stop().destroy();
        new ClickDataCallback(task).onResponse(null, reply("{\"status\":\"success\",\"message\":\"20 points credited\",\"balance\":\"120\","
                + "\"totalClick\":\"3\",\"successClick\":\"1\",\"failClick\":\"0\"}"));
        // The reply's balance is expected to reach mApp even though no view is left to show it.
        assertEquals("120", mApp.getBalance());
        String expired = "{\"status\":\"session_expired\",\"message\":\"Your session has expired. Please log in again.\"}";
        // Three session ends and a quota failure in a row; none of them may build a dialog once
        // the screen is destroyed.
        new ClickDataCallback(task).onResponse(null, reply(expired));
        new VideoDataCallback(task).onResponse(null, reply(expired));
        new ClickConfigCallback(task).onResponse(null, reply(expired));
        new VideoDataCallback(task).onResponse(null, reply("{\"status\":\"fail\",\"message\":\"Today's video quota is complete\"}"));
        assertNull(task.sessionDialog);
    }

    @Test
    public void usedUpQuotaSaysSoInsteadOfStarting() {
        Activity main = openTask(R.id.ivTask3).get();
        // Five watched videos use up task 3, whose video total is 5 in the video test.
        for (int i = 1; i <= 5; i++) {
            main.findViewById(R.id.llVideo).performClick();
            // A copy made per pass, since the lambda below can capture only effectively final
            // locals.
            String watched = String.valueOf(i);
            TestServer.waitFor(() -> text(main, R.id.tvVideoSuccess).equals(watched));
        }
        // A fresh Home loads the statuses again, so row 3 must now read Success.
        Activity list = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestServer.waitFor(() -> text(list, R.id.taskstatus_task3).equals("Success"));
        list.findViewById(R.id.ivTask3).performClick();
        assertEquals("Video Task 1 has been complited!!! Try upto next day.", ShadowToast.getTextOfLatestToast());
        // Null means the tap started no activity after this Home was built.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void clickTaskCreditsATappedAdOnReturnUntilItsQuotaIsUsedUp() {
        ActivityController<MainActivity> main = openTask(R.id.ivTask1);
        // An ad closed with Back, without a tap, credits nothing.
        main.get().findViewById(R.id.llClick).performClick();
        InterstitialAds.close();
        // The full pause-to-resume cycle plays the user's return from the ad, which is when any
        // credit is decided.
        main.pause().stop().restart().start().resume();
        // Runs work the resume posted, so a credit given by mistake would already show in the
        // assert below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/0/0 100", counters(main.get(), R.id.tvClickTotal, R.id.tvClickSuccess, R.id.tvClickFail) + " " + text(main.get(), R.id.tvMainBalance));

        for (int i = 1; i <= 3; i++) {
            main.get().findViewById(R.id.llClick).performClick();
            // The user taps the ad, which leaves the app, then comes back to the task screen.
            InterstitialAds.tap();
            main.pause().stop().restart().start().resume();
            String clicks = String.valueOf(i);
            TestServer.waitFor(() -> text(main.get(), R.id.tvClickSuccess).equals(clicks));
        }
        // Three credited clicks at 20 points each take the balance from 100 to 160.
        assertEquals("3/3/0 160", counters(main.get(), R.id.tvClickTotal, R.id.tvClickSuccess, R.id.tvClickFail) + " " + text(main.get(), R.id.tvMainBalance));
        assertEquals("20 points credited", ShadowToast.getTextOfLatestToast());

        // With success equal to total, a fourth tap is expected to give the quota toast instead of
        // an ad.
        main.get().findViewById(R.id.llClick).performClick();
        assertEquals("Today Daily Task 1 quota is complited!!!.Try other task.", ShadowToast.getTextOfLatestToast());
    }
}
