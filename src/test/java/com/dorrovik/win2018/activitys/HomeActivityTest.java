/*
 * Drives HomeActivity under Robolectric after a fresh sign-up through TestServer, clicking its
 * header, drawer rows and image tiles and checking where each click leads. The helper opened
 * reduces whatever a click produced to one comparable string: a fragment's class name, a started
 * screen's class name, "share" or an intent action. That lets each test compare a whole expected
 * array at once. Screens that a click starts are built for real with open, which also dismisses
 * the interstitial each new screen brings up. The picture test follows the profile picture stored
 * in mApp from Home to the join card and then to a rebuilt Home.
 */
package com.dorrovik.win2018.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovik.win2018.InterstitialAds;
import com.dorrovik.win2018.R;
import com.dorrovik.win2018.TestServer;
import com.dorrovik.win2018.utils.mApp;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home's header, drawer and tiles, the profile picture, sharing and the links out. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Rebuilt before every test by signUpAndOpenHome, and reassigned inside the picture test to
     * check what a fresh Home shows.
     */
    private HomeActivity home;

    /** A new user signs up; the splash fetches menu/ and the welcome screen's Start opens Home. */
    @Before
    public void signUpAndOpenHome() {
        home = TestServer.openHome("Nisha");
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Fragment content() {
        return home.getSupportFragmentManager().findFragmentById(R.id.containerHome);
    }

    /**
     * Builds the screen that the intent names through setup, resolving the class by name so one
     * helper serves every target. The intent must carry an explicit component, since getComponent
     * is dereferenced. The interstitial that comes up after setup is closed so later clicks reach
     * the screen.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        InterstitialAds.close();
        return activity;
    }

    /**
     * RecyclerView only creates holders for laid-out rows. So the row is scrolled into view and
     * the main looper drained before findViewHolderForAdapterPosition, which would otherwise give
     * null for rows further down the list.
     */
    private void clickDrawerItem(int position) {
        RecyclerView list = home.findViewById(R.id.rvDrawerList);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** What a click opened: the content shown, the screen started (MainActivity by its page), a share or a link out (VIEW). */
    private String opened(Fragment before) throws ClassNotFoundException {
        // Waits until the click has either started an activity or swapped the fragment in
        // containerHome. The comparison with before is by identity, so a new instance of the same
        // fragment class still counts as a change.
        TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null || content() != before);
        InterstitialAds.close();
        // getNextStartedActivity consumes the intent, so each opened call sees only what its own
        // click started.
        Intent next = shadowOf(home).getNextStartedActivity();
        // Nothing was started, so the click replaced the content fragment, and that fragment's
        // class name is the result.
        if (next == null) {
            return content().getClass().getSimpleName();
        } else if (Intent.ACTION_CHOOSER.equals(next.getAction())) {
            return "share";
        } else if (next.getComponent() == null) {
            return next.getAction();
        }
        Activity screen = open(next);
        // MainActivity hosts several pages in mainFrameLayout, so for it the page fragment's name
        // is reported rather than MainActivity's.
        if (!(screen instanceof MainActivity)) {
            return screen.getClass().getSimpleName();
        }
        Fragment page = ((MainActivity) screen).getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
        // A MainActivity showing no page has already started something itself, and that intent's
        // action is reported. This is how the rate-us and Facebook tiles come out as ACTION_VIEW.
        return page != null ? page.getClass().getSimpleName() : shadowOf(screen).getNextStartedActivity().getAction();
    }

    /**
     * Sharing goes through an ACTION_CHOOSER intent, which is unwrapped to the intent it carries
     * in EXTRA_INTENT so its text can be read.
     */
    private Intent shared(Activity activity) {
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Works only while the view holds a BitmapDrawable; any other drawable makes the cast throw,
     * which fails the test.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void headerThenEachDrawerItemAndTileOpensItsTarget() throws ClassNotFoundException {
        // The header reflects the user just signed up: the name given to openHome, the pin and
        // mobile number held by mApp, and the starting 100 coins, also shown as rupees.
        assertEquals("User Name - Nisha", text(home, R.id.tvTitle));
        assertEquals("Reff. Code - " + mApp.getMyPin(), text(home, R.id.tvMyPin));
        assertEquals("Mo. No. - " + mApp.getMobileNo(), text(home, R.id.tvMobileNumber));
        assertEquals("Total Coin - 100", text(home, R.id.tvCoin));
        assertEquals("₹ 100", text(home, R.id.tvHomeBalance));
        assertEquals("TaskListFragment", content().getClass().getSimpleName());

        // Drawer positions in order from 0: position 7 shares, while 8 and 10 leave the app as
        // VIEW intents.
        String link = Intent.ACTION_VIEW;
        String[] drawer = {"InsurancePolicyFragment", "TaskListFragment", "MyFaqFragment", "RequestActivity", "WalletFragment",
            "MyTeamFragment", "Task1Activity", "share", link, "JoinLinkFragment", link};
        // Results are collected and compared as a whole, so one failure shows every row's outcome
        // and not only the first mismatch.
        String[] seen = new String[drawer.length];
        for (int i = 0; i < drawer.length; i++) {
            // Taken before each click, because each drawer item may replace the fragment the
            // previous item left in place.
            Fragment before = content();
            clickDrawerItem(i);
            seen[i] = opened(before);
        }
        assertArrayEquals(drawer, seen);

        int[] tiles = {R.id.ivTelegram, R.id.ivExtraTask, R.id.ivDetails, R.id.ivTodayWork, R.id.ivWallet, R.id.ivRequest,
            R.id.ivHistory, R.id.ivTeam, R.id.ivAutoInsurance, R.id.ivRequestCoin, R.id.ivShare, R.id.ivRafferAndEarn,
            R.id.ivRateus, R.id.ivFacebook, R.id.ivYoutube};
        String[] targets = {"JoinLinkFragment", "ExtraTaskActivity", "MyFaqFragment", "MyTaskFragment", "WalletFragment",
            "CashBackCoinOfferFragment", "BalanceHistoryFragment", "MyTeamFragment", "NotUseBalanceRequestActivity",
            "RequestActivity", "share", "AddReferalActivity", link, link, "YouTubeVideoActivity"};
        seen = new String[tiles.length];
        for (int i = 0; i < tiles.length; i++) {
            // Each tile's result is consumed by opened before the next tile is clicked.
            home.findViewById(tiles[i]).performClick();
            seen[i] = opened(content());
        }
        assertArrayEquals(targets, seen);
    }

    /** Picks a picture through the view's gallery choice; its gallery row gives the file path given. */
    private static void pickFromGallery(Activity activity, ImageView view, String path) {
        // Any content URI works here, because the resolver is scripted for exactly this one.
        Uri picked = Uri.parse("content://gallery/images/7");
        // Robolectric's MediaStore answers a 100 x 100 picture.
        RoboCursor row = new RoboCursor();
        // A single row whose DATA column holds the given path; null gives the case of a row
        // without a file path.
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][] {{path}});
        shadowOf(activity.getContentResolver()).setCursor(picked, row);
        view.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the options dialog is the gallery, which starts ACTION_PICK for a result. That
        // intent is taken here and answered with the picked URI, as if the user had chosen it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void profilePictureFromCameraOrGalleryIsStoredAndShown() throws ClassNotFoundException {
        ImageView picture = home.findViewById(R.id.ivProfilePic);
        // Robolectric grants the app every permission its manifest asks for; while CAMERA is off
        // that list, PackageManager.checkPermission answers it is not granted.
        PackageInfo info = shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName());
        String[] asked = info.requestedPermissions;
        // Only the camera click runs while the list is empty; everything after it runs with the
        // manifest's list restored.
        info.requestedPermissions = new String[0];
        picture.performClick();
        assertEquals("Camera Permission error 1", ShadowToast.getTextOfLatestToast());

        info.requestedPermissions = asked;
        // A gallery whose row gives no file path.
        pickFromGallery(home, picture, null);
        // Even without a path, the picture is shown at the 100 px width that Robolectric's
        // MediaStore gives.
        assertEquals(100, shown(picture).getWidth());
        picture.performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the same dialog is the camera, which starts ACTION_IMAGE_CAPTURE for a result.
        options.getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The 40 px width tells this photo apart from the 100 px gallery picture in every later
        // check.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The photo comes back in the "data" extra, where a capture result without an output file
        // carries its thumbnail.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Stored in mApp as a non-empty string; the width checks below show the same picture
        // reaching the other screens.
        assertNotEquals("", mApp.getProfilePicBitmap());
        assertEquals(40, shown(picture).getWidth());

        // The join card shows it too, and its own gallery pick replaces it.
        home.findViewById(R.id.ivTelegram).performClick();
        // The Telegram tile opens MainActivity on its join card page, whose own ivProfilePic must
        // show the 40 px photo.
        Activity main = open(shadowOf(home).getNextStartedActivity());
        ImageView card = main.findViewById(R.id.ivProfilePic);
        assertEquals(40, shown(card).getWidth());
        // This pick has a file path, and its 100 px picture replaces the photo.
        pickFromGallery(main, card, "/sdcard/DCIM/7.png");
        assertEquals(100, shown(card).getWidth());
        // A fresh Home showing 100 px proves the card's pick was stored and not only displayed.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        InterstitialAds.close();
        assertEquals(100, shown(home.findViewById(R.id.ivProfilePic)).getWidth());
    }

    @Test
    public void shareAndReferAndEarnShareTheServersTextWithTheCode() throws ClassNotFoundException {
        home.findViewById(R.id.ivShare).performClick();
        assertTrue(shared(home).getStringExtra(Intent.EXTRA_TEXT).contains(mApp.getMyPin()));

        home.findViewById(R.id.ivRafferAndEarn).performClick();
        // Refer-and-earn opens its own screen, whose share button must put the same pin in its
        // text.
        Activity refer = open(shadowOf(home).getNextStartedActivity());
        assertEquals(mApp.getMyPin(), text(refer, R.id.tvReferralCode));
        refer.findViewById(R.id.btnShare).performClick();
        assertTrue(shared(refer).getStringExtra(Intent.EXTRA_TEXT).contains(mApp.getMyPin()));
    }

    @Test
    public void rateUsFacebookAndYouTubeLeadToTheirPages() throws ClassNotFoundException {
        // The store link names this app's package under the market scheme.
        String store = "market://details?id=" + home.getPackageName();
        // Drawer position 8 is rate us and 10 is YouTube, matching the drawer array above; both
        // start their VIEW intents straight from Home.
        clickDrawerItem(8);
        assertEquals(store, shadowOf(home).getNextStartedActivity().getDataString());
        clickDrawerItem(10);
        assertEquals("https://www.youtube.com/", shadowOf(home).getNextStartedActivity().getDataString());

        String[] links = {store, "https://www.facebook.com/"};
        int[] tiles = {R.id.ivRateus, R.id.ivFacebook};
        // These tiles go through a MainActivity page that starts the link itself and then
        // finishes. So the link is read from that page's started intents, and the page must be
        // finishing.
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            Activity page = open(shadowOf(home).getNextStartedActivity());
            assertEquals(links[i], shadowOf(page).getNextStartedActivity().getDataString());
            assertTrue(page.isFinishing());
        }

        // YouTube instead opens a screen that loads the page in its WebView.
        home.findViewById(R.id.ivYoutube).performClick();
        Activity video = open(shadowOf(home).getNextStartedActivity());
        assertEquals("https://www.youtube.com/", shadowOf((WebView) video.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
