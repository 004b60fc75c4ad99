/*
 * Tests SpinGameActivity, reached from Home's Telegram tile and the join card, against TestServer.
 * It covers loading the wheel's ten slices, a spin's cost in energy and its credit, and the reward
 * dialog once energy runs out. It also covers the fallback list when the wheel's request times out
 * or gets an error. Spins are driven by clicking btn_play and advancing the main looper's clock,
 * so rotation and energy can be read right after. Energy is kept in mApp as a string and set
 * before the screen opens to reach the empty-energy cases.
 */
package com.dorrovik.win2018.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.dorrovik.win2018.InterstitialAds;
import com.dorrovik.win2018.R;
import com.dorrovik.win2018.TestServer;
import com.dorrovik.win2018.utils.mApp;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import peldelio.library.model.RangeText;

/** The spin wheel, opened from Home's join card. */
@RunWith(RobolectricTestRunner.class)
public class SpinGameActivityTest {

    /** The wheel's points, as the stand-in's data and the bundled list both hold them. */
    private static final Set<String> POINTS = new HashSet<>(Arrays.asList("1", "2", "5", "10", "15", "20", "25", "50", "75", "100"));

    @Before
    public void signUp() {
        // A spin plays res/raw/ladup.wav: Robolectric's player is told it is a sound of 0.1 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        TestServer.signUp("Asha", "");
    }

    /** Home, its Telegram tile (MainActivity page 0, the join card). */
    private static Activity joinCard() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        InterstitialAds.close();
        home.findViewById(R.id.ivTelegram).performClick();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static SpinGameActivity wheel(Activity joinCard) {
        joinCard.findViewById(R.id.ivSpinGame).performClick();
        // Built from the join card's started intent, so the wheel gets the intent the card sends.
        SpinGameActivity wheel = Robolectric.buildActivity(SpinGameActivity.class, shadowOf(joinCard).getNextStartedActivity()).setup().get();
        InterstitialAds.close();
        return wheel;
    }

    /**
     * Compared as a set, so only which values the wheel holds matters, not their order.
     */
    private static Set<String> slices(SpinGameActivity wheel) {
        Set<String> slices = new HashSet<>();
        for (RangeText slice : wheel.wheelItems) {
            slices.add(slice.text);
        }
        return slices;
    }

    /** Taps Spin and lets the wheel turn to its end (at most 24 rounds of 0.25 s). */
    private static void spin(SpinGameActivity wheel) {
        wheel.findViewById(R.id.btn_play).performClick();
        // Seven seconds of looper time covers the longest turn of 24 x 0.25 s = 6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
    }

    private static String energy(SpinGameActivity wheel) {
        // Trimmed so that padded values, such as the "   1" stored below, compare as plain
        // numbers.
        return ((TextView) wheel.findViewById(R.id.tvSpinEnergy)).getText().toString().trim();
    }

    @Test
    public void spinCostsOneEnergyLandsOnASliceAndTheServerCreditsIt() {
        SpinGameActivity wheel = wheel(joinCard());
        // The slices arrive with the server's reply, after the screen is built.
        TestServer.waitFor(() -> wheel.wheelItems.size() == 10);
        assertEquals(POINTS, slices(wheel));
        assertEquals("10", energy(wheel));

        spin(wheel);
        // Slice i spans (i, i + 1) x 36 degrees clockwise from the top; the wheel stops with a middle there.
        float turned = wheel.findViewById(R.id.luckyWheel).getRotation() % 360;
        // For example, a rotation of 3798 gives 3798 % 360 = 198, and (360 - 198) / 36 - 0.5 =
        // 4.0, which picks slice 4.
        String won = wheel.wheelItems.get(Math.round((360 - turned) / 36 - 0.5f)).text;
        assertEquals("9", energy(wheel));
        // The credit lands once the server answers; the balance moving off 100 marks it.
        TestServer.waitFor(() -> !mApp.getBalance().equals("100"));
        // The shown balance is the welcome 100 plus the points of the slice the wheel stopped on.
        assertEquals(String.valueOf(100 + Integer.parseInt(won)), ((TextView) wheel.findViewById(R.id.tvBalance)).getText());
    }

    @Test
    public void withNoEnergyLeftTheDialogOffersAVideoWhoseRewardRefillsTheEnergy() {
        // A padded energy of one, so one spin empties it.
        mApp.setSpinEnergy("   1");
        SpinGameActivity wheel = wheel(joinCard());
        TestServer.waitFor(() -> wheel.wheelItems.size() == 10);
        spin(wheel);
        assertEquals("0", energy(wheel));
        TestServer.waitFor(() -> !mApp.getBalance().equals("100"));

        // Kept to show that a spin with no energy leaves the wheel where it was.
        float turned = wheel.findViewById(R.id.luckyWheel).getRotation();
        spin(wheel);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof SpinRewardDialog);
        assertEquals(turned, wheel.findViewById(R.id.luckyWheel).getRotation(), 0f);
        offer.findViewById(R.id.btn_no).performClick();
        assertFalse(offer.isShowing());
        assertEquals("0", energy(wheel));

        spin(wheel);
        // The reward button refills the energy to 10, both on screen and in mApp.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivRevordedVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10", energy(wheel));
        assertEquals("10", mApp.getSpinEnergy());

        // Spun out again, the second offer refills the energy too and leaves no video playing.
        for (int i = 0; i < 10; i++) {
            spin(wheel);
        }
        assertEquals("0", energy(wheel));
        spin(wheel);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivRevordedVideo).performClick();
        // Runs tasks one at a time, at most 100, so a task that keeps reposting itself leaves the
        // looper busy and fails the check below.
        for (int task = 0; task < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue("a video is left playing", shadowOf(Looper.getMainLooper()).isIdle());
        // The second reward gives 5, and the next spin takes it to 4.
        assertEquals("5", energy(wheel));
        spin(wheel);
        assertEquals("4", energy(wheel));
    }

    @Test
    public void aTapOnTheOfferBeforeItsVideoHasLoadedGrantsNothingLater() {
        mApp.setSpinEnergy("0");
        Activity joinCard = joinCard();
        joinCard.findViewById(R.id.ivSpinGame).performClick();
        // Only onCreate has run, so the video requested there has not loaded when the offer is
        // tapped.
        ActivityController<SpinGameActivity> opening = Robolectric.buildActivity(SpinGameActivity.class, shadowOf(joinCard).getNextStartedActivity()).create();
        SpinGameActivity wheel = opening.get();
        // The video asked for in onCreate has not loaded yet.
        wheel.findViewById(R.id.btn_play).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivRevordedVideo).performClick();
        // The rest of the lifecycle runs after the tap; energy must stay 0, so the early tap is
        // not redeemed once the video loads.
        opening.start().postCreate(null).resume().visible();
        InterstitialAds.close();
        assertEquals("0", energy(wheel));

        // An offer tapped after loading refills to 10 as usual.
        spin(wheel);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivRevordedVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10", energy(wheel));
    }

    @Test
    public void unansweredTheWheelFallsBackToItsBundledList() throws Exception {
        Activity joinCard = joinCard();
        // The stand-in serves one exchange at a time: a request that never ends holds it, so the
        // wheel's call goes unanswered until OkHttp's read timeout (10 s) fails it.
        try (Socket held = new Socket("127.0.0.1", URI.create(System.getProperty("api.base.url")).getPort())) {
            OutputStream out = held.getOutputStream();
            out.write('G');
            out.flush();
            // The pause lets the server take this connection before the wheel's request arrives.
            Thread.sleep(200);
            SpinGameActivity wheel = wheel(joinCard);
            // After 9 s the wheel's call is still inside its 10 s timeout, so the slices must
            // still be empty.
            Thread.sleep(9_000);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(wheel.wheelItems.isEmpty());
            // Spin, tapped before the wheel has its slices, waits for them.
            spin(wheel);
            // A tap that has to wait for the slices spends no energy.
            assertEquals("10", energy(wheel));
            TestServer.waitFor(() -> wheel.wheelItems.size() == 10);
            assertEquals(POINTS, slices(wheel));
        }
    }

    @Test
    public void anErrorReplyFallsBackToTheBundledListToo() throws Exception {
        Activity joinCard = joinCard();
        // Port 0 lets the system pick a free port; every path answers 500 with no body.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            // From here on, every request the wheel sends gets the 500 reply.
            TestServer.pointAt("http://127.0.0.1:" + failing.getAddress().getPort() + "/");
            SpinGameActivity wheel = wheel(joinCard);
            TestServer.waitFor(() -> wheel.wheelItems.size() == 10);
            assertEquals(POINTS, slices(wheel));
        } finally {
            TestServer.setReachable(true);
            failing.stop(0);
        }
    }
}
