/*
 * Drives the app from a sign-up through SplashScreenActivity to HomeActivity, taps ivTelegram
 * there, and builds MainActivity from the intent Home started. It then checks that the card shows
 * the signed-up name, the PIN and mobile number held in mApp, the join text, and a logo that loads
 * in time. A tap on tvJoinLink should start an ACTION_VIEW intent for the join link, and a tap on
 * ivSpinGame should start SpinGameActivity. Every step after the splash relies on TestServer
 * having served a join link, so the test waits for that before Home is built.
 */
package com.dorrovik.win2018.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovik.win2018.InterstitialAds;
import com.dorrovik.win2018.R;
import com.dorrovik.win2018.TestServer;
import com.dorrovik.win2018.activitys.HomeActivity;
import com.dorrovik.win2018.activitys.MainActivity;
import com.dorrovik.win2018.activitys.SpinGameActivity;
import com.dorrovik.win2018.activitys.SplashScreenActivity;
import com.dorrovik.win2018.utils.mApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The join card (MainActivity page 0) with the user's details and the server's join logo, text and link. */
@RunWith(RobolectricTestRunner.class)
public class JoinLinkFragmentTest {

    /**
     * A missing id gives null from findViewById and so a NullPointerException on getText; a view
     * that is not a TextView fails the cast.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void joinCardShowsUserAndJoinLinkAndOpensSpinWheel() {
        Robolectric.buildActivity(SplashScreenActivity.class, TestServer.signUp("Omar", "")).setup().get();
        // The sign-up ends asynchronously; until mApp holds a non-empty join link, a Home built
        // now could start before that data exists.
        TestServer.waitFor(() -> !mApp.getJoinLink().isEmpty());
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        InterstitialAds.close();
        home.findViewById(R.id.ivTelegram).performClick();
        // Building MainActivity from the intent Home really started, rather than a blank one,
        // hands the card whatever that intent carries.
        Activity card = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        assertEquals("Name : Omar", text(card, R.id.tvTitle));
        assertEquals("PIN No : " + mApp.getMyPin(), text(card, R.id.tvMyPin));
        assertEquals("Mo. No : " + mApp.getMobileNo(), text(card, R.id.tvMobileNumber));
        assertEquals("Join our channel for new tasks and payment proofs.", text(card, R.id.tvJoinDesc));
        ImageView logo = card.findViewById(R.id.ivJoinIcon);
        // The logo arrives later than the texts, so the test polls for a drawable instead of
        // asserting at once.
        TestServer.waitFor(() -> logo.getDrawable() != null);

        card.findViewById(R.id.tvJoinLink).performClick();
        // getNextStartedActivity takes the intent off the queue, so the spin-wheel check below
        // sees only what the next tap starts.
        Intent link = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/join", link.getDataString());
        card.findViewById(R.id.ivSpinGame).performClick();
        assertEquals(SpinGameActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }
}
