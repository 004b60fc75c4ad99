/*
 * onCreate and onNewIntent both read the shared position and pass it to showPage. showPage turns 0
 * to 6 into a fragment and a title and replaces whatever fills mainFrameLayout. Any other value
 * finishes the activity, either at once or after openLink has launched an outside view. The
 * toolbar balance is read from mApp only in onCreate; after that, other screens update it through
 * the static field.
 */
package com.dorrovik.win2018.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.task.JoinLinkFragment;
import com.dorrovik.win2018.utils.SocialLinks;
import com.dorrovik.win2018.utils.mApp;

/**
 * Holds one page in mainFrameLayout, chosen by mApp.getCurrentPosition(), which its callers set
 * before they start it. Positions 9 (the store page) and 10 (the Facebook page) lead out of the
 * app.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The balance in the toolbar. Static, so the task and transfer replies update the screen that
     * is showing.
     */
    public static TextView balanceText;
    /**
     * Indexed by the same position as showPage's switch, so entry k must name page k; only
     * positions 0 to 6 read it.
     */
    private String[] titles = {"Telegram", "Details", "Today's Work", "Wallet", "Request", "History", "My Team"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        balanceText = (TextView) findViewById(R.id.tvMainBalance);
        // Set only here; onNewIntent leaves the shown balance as it is.
        balanceText.setText(mApp.getBalance());
        showPage(mApp.getCurrentPosition());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Started again with SINGLE_TOP (My Team from Home): the position may have changed.
        super.onNewIntent(intent);
        showPage(mApp.getCurrentPosition());
    }

    private void showPage(int position) {
        Fragment page;
        switch (position) {
            case 0:
                page = new JoinLinkFragment();
                break;
            case 1:
                page = new MyFaqFragment();
                break;
            case 2:
                page = new MyTaskFragment();
                break;
            case 3:
                page = new WalletFragment();
                break;
            case 4:
                page = new CashBackCoinOfferFragment();
                break;
            case 5:
                page = new BalanceHistoryFragment();
                break;
            case 6:
                page = new MyTeamFragment();
                break;
            case 9:
                openLink("market://details?id=" + getPackageName(), "http://play.google.com/store/apps/details?id=" + getPackageName());
                return;
            case 10:
                openLink(SocialLinks.facebookUrl, SocialLinks.facebookUrl);
                return;
            // Any other position, such as 7 or 8, closes the screen at once.
            default:
                finish();
                return;
        }
        // Reached only for positions 0 to 6, so titles[position] is always in range.
        setTitle(titles[position]);
        // replace drops the previous page, and the transaction is not added to the back stack, so
        // back leaves the activity rather than returning to the previous page.
        getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, page).commit();
    }

    /** Opens the link in the app that handles it (the web page when none does) and leaves. */
    private void openLink(String link, String webLink) {
        if (link != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // NO_HISTORY drops the opened screen once the user leaves it; NEW_DOCUMENT with
            // MULTIPLE_TASK opens it in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
            }
        }
        // Runs whether or not anything opened, including when link is null.
        finish();
    }
}
