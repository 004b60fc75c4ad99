/*
 * Exercises the money and information screens reached from Home against TestServer. Each test
 * signs users up, builds Home, taps a tile and checks what the opened screen shows, or what the
 * server's replies bring up as alerts. Each sign-up replaces the current user held in mApp, so
 * ashaWithFriends logs Asha back in through LoginActivity once her friends are registered. Lists
 * are read through row, which waits for the adapter to fill and lays the list out so holders
 * exist, and through texts, which flattens a row's text views into one string. Dialog outcomes are
 * read with alert and confirmed with yes.
 */
package com.dorrovik.win2018.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovik.win2018.InterstitialAds;
import com.dorrovik.win2018.R;
import com.dorrovik.win2018.TestServer;
import com.dorrovik.win2018.utils.mApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The money and information screens from Home: wallet, team, FAQ, policies, gift vouchers, Paytm payout and its history, points to rupees. */
@RunWith(RobolectricTestRunner.class)
public class MoneyAndInformationTest {

    /** Signs up Asha and friends with her code (50 points each to her), then logs her back in. */
    private static void ashaWithFriends(int friends) {
        // Asha's mobile and pin are read right after her own sign-up, before each friend's sign-up
        // replaces the current user in mApp.
        TestServer.signUp("Asha", "");
        String mobile = mApp.getMobileNo();
        String pin = mApp.getMyPin();
        for (int i = 0; i < friends; i++) {
            // Friends are numbered so team rows can be matched, starting with "Friend 0".
            TestServer.signUp("Friend " + i, pin);
        }
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etMobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret");
        login.findViewById(R.id.btnLogin).performClick();
        // Login answers asynchronously; mApp holding Asha's mobile again marks it done.
        TestServer.waitFor(() -> mApp.getMobileNo().equals(mobile));
    }

    /**
     * Each test builds its own Home and closes the interstitial so that tile clicks reach Home.
     */
    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        InterstitialAds.close();
        return home;
    }

    /** Taps the view and opens the screen it starts, which must be the one given. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Compares class names, so a tile that starts the wrong screen fails here rather than at a
        // later findViewById.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        InterstitialAds.close();
        return opened;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts a view shows, its children's included. */
    private static String texts(View view) {
        // Depth first, with a view's own text before its children's, each followed by "|". For
        // example, a row with "Q : x" and "Ans : y" gives "Q : x|Ans : y|".
        String texts = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    /** The row of a list once the list holds it (laid out, as on a screen). */
    private static View row(Activity activity, int listId, int position) {
        // Lists fill from server replies, so this waits until the adapter holds more than position
        // items.
        TestServer.waitFor(() -> {
            RecyclerView list = activity.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > position;
        });
        RecyclerView list = activity.findViewById(listId);
        // Nothing lays a list out in a test. So it is measured and laid out in a 1080 x 5000 box
        // tall enough for every row, which gives each position a holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives an empty string when no alert has been shown yet, so waitFor conditions can
        // compare before the first dialog appears.
        return dialog == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    private static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's work runs through the main looper, which is drained so its effects
        // can be checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void walletShowsTheSumsTheServerComputes() {
        TestServer.signUp("Asha", "");
        TestServer.signUp("Ravi", mApp.getMyPin());
        MainActivity wallet = open(home(), R.id.ivWallet, MainActivity.class);
        // The total 125 is the welcome 100 plus the friend credit 25 checked below.
        TestServer.waitFor(() -> text(wallet, R.id.tvTotalCreadit).equals("125"));
        assertEquals("100", text(wallet, R.id.tvWelcomeCoin));
        assertEquals("Friend Credit :- 25", text(wallet, R.id.tvFriendCredit));
        assertEquals("Referral Credit :- 0", text(wallet, R.id.tvReferralCredit));
        assertEquals("Pending Withdrawal :- 0", text(wallet, R.id.tvPendingWithdrawal));
    }

    @Test
    public void myTeamListsWhoSignedUpWithTheUsersCode() {
        ashaWithFriends(1);
        MainActivity team = open(home(), R.id.ivTeam, MainActivity.class);
        String member = texts(row(team, R.id.rcvMyFAQ, 0));
        // The row text is passed as the message, so a mismatch shows the whole row.
        assertTrue(member, member.startsWith("Member Name : \nFriend 0|MO.No : ") && member.endsWith("|Status : Active|"));
        // Exactly one member: only the one friend used Asha's code.
        assertEquals(1, ((RecyclerView) team.findViewById(R.id.rcvMyFAQ)).getAdapter().getItemCount());
        assertEquals("1 members joined with your code " + mApp.getMyPin(), text(team, R.id.tvMyteaMessage));
    }

    @Test
    public void faqListsTheServersEntries() {
        TestServer.signUp("Asha", "");
        MainActivity faq = open(home(), R.id.ivDetails, MainActivity.class);
        // Position 4 is the fifth and last entry, so waiting for it means all five have arrived.
        assertTrue(texts(row(faq, R.id.rcvMyFAQ, 4)).startsWith("Q :  What does my referral code do?|Ans :  A friend"));
        assertEquals(5, ((RecyclerView) faq.findViewById(R.id.rcvMyFAQ)).getAdapter().getItemCount());
    }

    @Test
    public void policiesListTheServersEntriesAndOneOpensOnItsOwnScreen() {
        TestServer.signUp("Asha", "");
        HomeActivity home = home();
        // Drawer row 0 opens the insurance policy list, and that list's row 1 starts a policy
        // screen.
        row(home, R.id.rvDrawerList, 0).performClick();
        row(home, R.id.rcvInsurancePolicy, 1).performClick();
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.rcvInsurancePolicy)).getAdapter().getItemCount());
        Intent next = shadowOf(home).getNextStartedActivity();
        Activity policy = Robolectric.buildActivity(ReadPolicyActivity.class, next).setup().get();
        assertEquals("Terms of use", text(policy, R.id.tvQuestion));
        assertTrue(text(policy, R.id.tvAnsewer).startsWith("One account for each mobile number."));
    }

    @Test
    public void giftVoucherIsRedeemedWhenTheBalanceCoversItAndRefusedWhenNot() {
        // The 100 welcome points plus 18 x 50 give the 1000 coins quoted by the first alert.
        ashaWithFriends(18);
        MainActivity offers = open(home(), R.id.ivRequest, MainActivity.class);
        // Row 3 costs more than the 1000 balance, so confirming it is refused.
        row(offers, R.id.recyclerView, 3).performClick();
        assertTrue(alert().startsWith("Hey Asha, you have 1000 coins"));
        yes();
        TestServer.waitFor(() -> alert().equals("Not enough points: your balance is 1000"));

        // The payment request asks for the whole balance, so saving it leaves 0.
        offers.findViewById(R.id.btnPaymentRequest).performClick();
        yes();
        TestServer.waitFor(() -> alert().equals("Your request for 1000 points is saved and pending"));
        assertEquals("0", text(offers, R.id.tvMainBalance));

        offers.findViewById(R.id.btnPaymentRequest).performClick();
        yes();
        // With 0 left, the refusal is read right after yes without waiting for a reply.
        assertTrue(alert().startsWith("- Not enough money in your account!!!"));
    }

    @Test
    public void paytmPayoutIsRequestedAndThenShowsInTheHistoryTab() {
        TestServer.signUp("Asha", "");
        RequestActivity request = open(home(), R.id.ivRequestCoin, RequestActivity.class);
        ((EditText) request.findViewById(R.id.amtedit_login)).setText("60");
        request.findViewById(R.id.sendreq).performClick();
        TestServer.waitFor(() -> alert().equals("Your request for 60 points is saved and pending"));
        InterstitialAds.close();
        assertEquals("\u20B9 40", text(request, R.id.avlblnc));
        // Home's balance is a static view updated from this screen, so the change shows without
        // rebuilding Home.
        assertEquals("40", HomeActivity.homeBalanceView.getText().toString());

        ((TabLayout) request.findViewById(R.id.tabLayout)).getTabAt(1).select();
        String row = texts(row(request, R.id.rcvBalanceHistory, 0));
        assertTrue(row, row.startsWith("paytm|" + mApp.getMobileNo()) && row.endsWith("|60|Pending|"));
    }

    @Test
    public void pointsToRupeesPreviewsTheChargeRefusesOutOfRangeAndSends() {
        // 8 friends at 50 points each plus the 100 welcome points give a balance of 500.
        ashaWithFriends(8);
        NotUseBalanceRequestActivity claim = open(home(), R.id.ivAutoInsurance, NotUseBalanceRequestActivity.class);
        TestServer.waitFor(() -> text(claim, R.id.tvTransferCharge).equals("Transaction Charge are 5 %"));
        EditText points = claim.findViewById(R.id.etPaytmPaisa);
        points.setText("400");
        // 100 points make one rupee and the 5 % charge comes off: 400 points give 4.0 rupees, a
        // 0.2 charge and 3.8 left.
        assertEquals("400 Points = 4.0 Rupee", text(claim, R.id.tvPaisaToRupee));
        assertEquals("Final charges are 0.2 Rupee", text(claim, R.id.tvFinalCharge));
        assertEquals("Final Amount are 3.8 Rupee", text(claim, R.id.tvFinalAmount));
        claim.findViewById(R.id.btnSubmitPaisa).performClick();
        // The minimum is checked on its own: 400 is under 500.
        assertEquals("Minimum Transfer Points is 500", alert());
        points.setText("600");
        claim.findViewById(R.id.btnSubmitPaisa).performClick();
        // 600 clears the minimum but exceeds the 500 balance.
        assertEquals("You available Balance is 500", alert());

        // A dropped connection says so, for the charges and for the transfer.
        TestServer.setReachable(false);
        try {
            // A new screen opened while the server is unreachable, so its charges request fails
            // first and shows the connection alert.
            NotUseBalanceRequestActivity offline = Robolectric.buildActivity(NotUseBalanceRequestActivity.class).setup().get();
            InterstitialAds.close();
            TestServer.waitFor(() -> alert().equals("Please check your internet connection!!!"));
            // Kept so the wait below can tell the transfer's own alert apart from the charges
            // alert.
            AlertDialog charges = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) offline.findViewById(R.id.etPaytmPaisa)).setText("500");
            offline.findViewById(R.id.btnSubmitPaisa).performClick();
            TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != charges);
            assertEquals("Please check your internet connection!!!", alert());
        } finally {
            // Restored in finally, so a failure here cannot leave the server unreachable for the
            // rest of the test.
            TestServer.setReachable(true);
        }

        // Exactly 500 meets both the minimum and the balance.
        points.setText("500");
        claim.findViewById(R.id.btnSubmitPaisa).performClick();
        TestServer.waitFor(() -> alert().equals("Your request for 500 points is saved and pending"));
        assertEquals("0", text(claim, R.id.tvBalance));
        claim.findViewById(R.id.btnSubmitPaisa).performClick();
        assertEquals("You available Balance is 0", alert());
    }

    @Test
    public void pagesLeftBeforeTheirRepliesComeStayQuiet() {
        // A user the server doesn't know: each reply is the session dialog, for a page that is gone.
        Runnable lateReplies = TestServer.holdReplies();
        // A stored login with a user id the server doesn't know.
        mApp.setCheckLogin(true);
        mApp.setUserId("nobody");
        try {
            // Opens each MainActivity page through mApp's current position, creating and
            // destroying it before any held reply is released.
            for (int page : new int[] {1, 3, 4, 5, 6}) {
                mApp.setCurrentPosition(page);
                Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            }
            mApp.setHomeFrag("1");
            // Home too, with its home fragment set to "1".
            Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        } finally {
            // Releases the held replies only after every screen is gone; with no assertions, the
            // test passes as long as handling them throws nothing.
            lateReplies.run();
        }
    }
}
