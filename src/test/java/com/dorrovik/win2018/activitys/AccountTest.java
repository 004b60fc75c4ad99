/*
 * Drives the real sign-up, login, welcome and Home screens against the local test server. The
 * tests check both the values stored in mApp and the alerts shown for refused input. Each test
 * gets a fresh user from TestServer.signUp, and mApp.clearPrefs separates sign-ups within one test
 * so each step starts signed out. Expected messages and balances are those this server returns.
 */
package com.dorrovik.win2018.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovik.win2018.InterstitialAds;
import com.dorrovik.win2018.R;
import com.dorrovik.win2018.TestServer;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.mApp;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Sign up, log in, the welcome screen and the session dialog, with their refusals. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void startServer() {
        // start returns early once the server is up, so only the first test in the JVM launches
        // it.
        TestServer.start();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Checking the target class first makes a wrong navigation fail with both class names,
        // instead of building the wrong screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the button and returns the message of the alert it shows, with nobody logged in. */
    private static String refusal(Activity activity, int button) {
        // The alert already in place before the click is remembered, so the wait ends only on a
        // new alert, even if one was already open.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(button).performClick();
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertFalse(mApp.getCheckLogin());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void signUpWithAndWithoutReferralCode() {
        assertEquals(SplashScreenActivity.class.getName(), TestServer.signUp("Mira", "").getComponent().getClassName());
        // Mira's pin is kept to serve as Dev's referral code, and her mobile number to try a
        // duplicate sign-up.
        String pin = mApp.getMyPin(), mobile = mApp.getMobileNo();
        assertEquals("Mira", mApp.getUsername());
        assertEquals("100", mApp.getBalance());

        mApp.clearPrefs();
        TestServer.signUp("Dev", pin);
        assertEquals("Dev", mApp.getUsername());
        // Signing up with that code gives 125, where a plain sign-up gives 100.
        assertEquals("125", mApp.getBalance());

        mApp.clearPrefs();
        // From the entry screen, regbtn must open the sign-up screen.
        Activity entry = Robolectric.buildActivity(HomeActivity_IN.class).setup().get();
        entry.findViewById(R.id.regbtn).performClick();
        Activity signup = open(SignupActivity.class, shadowOf(entry).getNextStartedActivity());
        type(signup, R.id.etMobile, mobile);
        type(signup, R.id.etUsername, "Other");
        assertEquals("Please enter a password", refusal(signup, R.id.btnSignup));
        type(signup, R.id.etPassword, "secret");
        // With every field filled, this refusal comes from the duplicate mobile number taken from
        // Mira.
        assertEquals("This mobile number is already registered", refusal(signup, R.id.btnSignup));
    }

    @Test
    public void welcomeShowsNameAndNoticeThenOpensHome() {
        Activity splash = open(SplashScreenActivity.class, TestServer.signUp("Kiran", ""));
        TestServer.waitFor(() -> !mApp.getStaticMessage().isEmpty());
        // Waiting for the static message to arrive, then running 3 s of looper time, lets the
        // splash start the welcome screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity start = open(StartActivity.class, shadowOf(splash).getNextStartedActivity());
        assertEquals("Hey,\nWelcome Kiran", ((TextView) start.findViewById(R.id.tvWelcome)).getText().toString());
        assertEquals(mApp.getStaticMessage(), ((TextView) start.findViewById(R.id.tvJoinDesc)).getText().toString());

        start.findViewById(R.id.llStart).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
        // The positive button of the exit alert must finish the welcome screen.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());

        // Without a notice from the server, the welcome shows the referral text.
        mApp.setStaticMessage("");
        // Built without an intent, so the text depends only on the stored static message and pin.
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("Create your team using this raferral code \"" + mApp.getMyPin() + "\".",
                ((TextView) start.findViewById(R.id.tvJoinDesc)).getText().toString());
    }

    @Test
    public void sessionDialogLogsOutThenLogInAgain() {
        TestServer.signUp("Lena", "");
        String id = mApp.getSavedUserId(), mobile = mApp.getMobileNo();
        // The server no longer knows the stored session: its next answer is session_expired.
        mApp.setUserId("expired");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        InterstitialAds.close();
        // Any request now carries the unknown id; the share button's request is the one used to
        // trigger the dialog.
        home.findViewById(R.id.ivShare).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SessionExpireDialog);
        // Clicking the dialog's ivRevordedVideo view must sign the user out: the login flag
        // becomes false, the username empty, and the login screen is started next.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivRevordedVideo).performClick();
        assertFalse(mApp.getCheckLogin());
        assertEquals("", mApp.getUsername());

        Activity login = open(LoginActivity.class, shadowOf(home).getNextStartedActivity());
        type(login, R.id.etMobile, mobile);
        assertEquals("Please enter your password", refusal(login, R.id.btnLogin));
        type(login, R.id.etPassword, "wrong");
        assertEquals("Wrong mobile number or password", refusal(login, R.id.btnLogin));
        type(login, R.id.etPassword, "secret");
        login.findViewById(R.id.btnLogin).performClick();
        TestServer.waitFor(mApp::getCheckLogin);
        // Logging in with the sign-up password brings back the user id captured before the stored
        // one was replaced.
        assertEquals(id, mApp.getSavedUserId());
        assertEquals("Lena", mApp.getUsername());
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
