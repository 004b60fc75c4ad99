/*
 * Starts TestServer before each test and builds SplashScreenActivity for each kind of start. These
 * are a logged-out user, a signed-up user, a user id the server doesn't know, an installed version
 * the server wants updated, and a dropped connection. nextScreen advances the main looper's clock
 * by 3 s so the splash's delayed start can fire, then takes the intent it started.
 */
package com.dorrovik.win2018.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.TestServer;
import com.dorrovik.win2018.utils.GoogleAdIds;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.mApp;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The splash of a logged-out user, a stored user and a user the server doesn't know. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Before
    public void startServer() {
        TestServer.start();
    }

    private static Intent nextScreen(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loggedOutOpensLogInAndSignUp() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // With no stored login, the splash goes to HomeActivity_IN.
        assertEquals(HomeActivity_IN.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void signedUpUserGetsMenuSettingsThenWelcome() {
        // signUp returns an intent that the splash is built with here.
        Intent splashIntent = TestServer.signUp("Asha", "");

        // Set to 0 first, so reading 100 afterwards proves the splash's reply refreshed it.
        mApp.setBalance("0");
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, splashIntent).setup().get();
        // The static message is filled from the menu reply, so a non-empty one marks that reply as
        // handled.
        TestServer.waitFor(() -> !mApp.getStaticMessage().isEmpty());
        assertEquals("100", mApp.getBalance());
        // The ad ids come from the same reply.
        assertEquals("test-banner-unit", GoogleAdIds.bannerId);
        assertEquals(StartActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void unknownUserGetsSessionDialogThatLeadsToLogIn() {
        mApp.setCheckLogin(true);
        mApp.setUserId("nobody");
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SessionExpireDialog);

        // The session dialog's button clears the stored login and opens LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivRevordedVideo).performClick();
        assertFalse(mApp.getCheckLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Null means the delayed start never fired once the session dialog had taken over.
        assertNull(nextScreen(splash));
    }

    @Test
    public void olderVersionGetsTheUpdateDialogWhoseInstallFallsBackToTheWebStore() {
        TestServer.signUp("Ravi", "");
        Application app = RuntimeEnvironment.getApplication();
        // The web store address, started when no app handles the market link.
        String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        // A browser, and no store app for the server's market: link.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checkActivities on, a start that nothing resolves throws. So the market link fails,
        // and the web link, resolved by the browser above, is the one started.
        shadowOf(app).checkActivities(true);
        // 0 is below the server's minimum (status update); 2 is not its version (the success branch).
        for (int version : new int[] {0, 2}) {
            // Each pass sets the installed versionCode before a new splash reads it.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = version;
            // Kept so the wait finds the dialog shown by this pass's splash.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Update Your Application", shadowOf(update).getMessage().toString());
            update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(web, shadowOf(splash).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void droppedMenuRequestSaysSo() {
        TestServer.signUp("Ravi", "");
        TestServer.setReachable(false);
        try {
            Robolectric.buildActivity(SplashScreenActivity.class).setup();
            TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            // Restored before the assertion, so a failure cannot leave the server unreachable.
            TestServer.setReachable(true);
        }
        assertEquals("Network Info.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
