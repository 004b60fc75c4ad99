/*
 * Runs the home screen: onCreate picks the content fragment from the home-fragment flag in mApp,
 * fills the header labels from mApp values, and wires a two-column drawer grid and a set of image
 * tiles that switch fragments or open other activities. Many of those clicks first store a number
 * through mApp.setCurrentPosition and then start MainActivity, so the number is already in mApp
 * when MainActivity starts. Tapping the profile picture, when the camera permission is held,
 * offers camera or gallery; the result comes back in onActivityResult, where the bitmap is stored
 * in mApp as Base64 and decoded back into the view. Sharing asks the server for the text through
 * shareApp and hands it to a share chooser.
 */
package com.dorrovik.win2018.activitys;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.adapters.DrawerAdapter;
import com.dorrovik.win2018.ads.BannerAdFragment;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.api.BaseApiService;
import com.dorrovik.win2018.task.TaskListFragment;
import com.dorrovik.win2018.utils.SocialLinks;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.mApp;
import hari.bounceview.BounceView;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds no state between launches beyond what it writes to mApp; every label and the starting
 * fragment are rebuilt from mApp values in each onCreate.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and read only by shareApp, so shareApp must not run before onCreate has
     * set it.
     */
    private BaseApiService apiService;

    private Toolbar toolbar;
    private RecyclerView drawerList;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private TextView tvUserName, tvCoin, tvMobileNumber, tvMyPin, referralCodeText;
    /**
     * Public and static so code outside this activity can reach the home balance label; each
     * onCreate overwrites it with the view of the newest HomeActivity.
     */
    public static TextView homeBalanceView;
    private TextView balanceText;
    private CircleImageView profilePic;
    private Bitmap bitmap;
    /**
     * Parallel to icon: entry i of title goes with entry i of icon. Both hold 11 entries, and the
     * drawer click handler branches on positions 0 to 10 in the same order, so position 7 is
     * "Share" and runs shareApp.
     */
    private String[] title = {"Home", "Task", "Details", "Redeem", "Wallet", "My Team", "Notification", "Share", "Rate Us", "Telegram", "Youtube"};
    private int[] icon = { R.drawable.ic_home, R.drawable.todaywork, R.drawable.details, R.drawable.ic_redeem, R.drawable.mywallet, R.drawable.myteam,
            R.drawable.ic_notification, R.drawable.share, R.drawable.rateus, R.drawable.telegram, R.drawable.youtube};
    /**
     * Field initializers run once when the activity object is built, before onCreate, so these two
     * strings hold the pin and balance read at that moment and do not change if mApp later reports
     * a new balance.
     */
    private String referral = "Referral No. " + mApp.getMyPin();
    private String balanceLine = "Your Balance Is ₹ " + mApp.getBalance();
    /**
     * Replaced with a new dialog on each "session_expired" reply in shareApp.
     */
    SessionExpireDialog sessionDialog;
    /**
     * Written only in onActivityResult: the saved JPEG file after a camera capture, or the file at
     * the gallery path, which is null when the provider gives no path.
     */
    private File destination = null;
    private String img_path = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Fetched before any click handler can reach shareApp.
        apiService = ApiServiceProvider.getApiService();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // An empty flag selects TaskListFragment, anything else InsurancePolicyFragment. Drawer
        // item 0 writes "1" and item 1 writes "", so the last of those two choices is the screen
        // shown on the next launch.
        if (mApp.getHomeFrag().equals("")) {
            replaceFragment(new TaskListFragment());
        } else {
            replaceFragment(new InsurancePolicyFragment());
        }

        referralCodeText = findViewById(R.id.tvReferralCode);
        referralCodeText.setText(referral);

        balanceText = findViewById(R.id.tvBalance);
        balanceText.setText(balanceLine);

        homeBalanceView = findViewById(R.id.tvHomeBalance);
        // Shows the same mApp balance as tvBalance and tvCoin, only with a shorter prefix.
        homeBalanceView.setText("₹ " + mApp.getBalance());

        drawerList = findViewById(R.id.rvDrawerList);
        drawerList.setItemAnimator(new DefaultItemAnimator());
        drawerList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Two columns, so the 11 drawer entries fill six rows with the last row holding one item.
        drawerList.setLayoutManager(new GridLayoutManager(this, 2));
        drawerList.setHasFixedSize(true);

        // The lambda reads the drawerLayout field only when an item is clicked; by then the
        // assignment below has run, even though the adapter is built first. Closing the drawer
        // first means the drawer is shut before a fragment swap or a new activity.
        final DrawerAdapter drawerAdapter = new DrawerAdapter(title, icon, (view, position) -> {
            drawerLayout.closeDrawers();

            // Items 0 and 1 swap the fragment in place and record the choice in the home flag; the
            // other items start activities or external apps and leave the flag alone.
            if (position == 0) {
                mApp.setHomeFrag("1");
                replaceFragment(new InsurancePolicyFragment());
                BounceView.addAnimTo(view).setScaleForPushInAnim(0f, 0f);
            } else if (position == 1) {
                BounceView.addAnimTo(view).setScaleForPushInAnim(0f, 0f);
                mApp.setHomeFrag("");
                replaceFragment(new TaskListFragment());
            } else if (position == 2) {
                BounceView.addAnimTo(view).setScaleForPushInAnim(0f, 0f);
                // Details stores 1, Wallet stores 3, My Team stores 6 and Telegram stores 0, the
                // same numbers the ivDetails, ivWallet, ivTeam and ivTelegram tiles store below.
                mApp.setCurrentPosition(1);
                // CLEAR_TOP finishes any activities above an existing MainActivity in the task
                // instead of stacking another copy on top.
                startActivity(new Intent(HomeActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // Called right after startActivity so the slide animations apply to this
                // transition.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else if (position == 3) {
                BounceView.addAnimTo(view).setScaleForPushInAnim(0f, 0f);
                startActivity(new Intent(HomeActivity.this, RequestActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else if (position == 4) {
                BounceView.addAnimTo(view).setScaleForPushInAnim(0f, 0f);
                mApp.setCurrentPosition(3);
                startActivity(new Intent(HomeActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else if (position == 5) {
                BounceView.addAnimTo(view).setScaleForPushInAnim(0f, 0f);
                mApp.setCurrentPosition(6);
                startActivity(new Intent(HomeActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            } else if (position == 6) {
                BounceView.addAnimTo(view).setScaleForPushInAnim(0f, 0f);
                startActivity(new Intent(HomeActivity.this, Task1Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else if (position == 7) {
                BounceView.addAnimTo(view).setScaleForPushInAnim(0f, 0f);
                // Checked before the request so an offline tap shows the dialog at once instead of
                // waiting for the call to fail.
                if (CommonUtils.isNetworkAvailable(HomeActivity.this)) {
                    shareApp();
                } else {
                    CommonUtils.showNoInternetDialog(this);
                }
            } else if (position == 8) {
                // The market scheme opens the store app for this package; the catch falls back to
                // the web page for the same package id when no app handles that scheme.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK open it as its own task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            } else if (position == 9) {
                BounceView.addAnimTo(view).setScaleForPushInAnim(0f, 0f);
                mApp.setCurrentPosition(0);
                startActivity(new Intent(HomeActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else if (position == 10) {
                // The item does nothing while SocialLinks.youtubeUrl is null. The catch retries the
                // same Uri without the extra flags.
                if (SocialLinks.youtubeUrl != null) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SocialLinks.youtubeUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SocialLinks.youtubeUrl)));
                    }
                }
            }
        });

        drawerList.setAdapter(drawerAdapter);
        // Assigned after the adapter exists; only the click lambda above and the toggle below use
        // it, and both run after this line.
        drawerLayout = findViewById(R.id.DrawerLayout);
        // Ties the toolbar's navigation icon to the drawer; the two overrides only pass the events
        // on.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);
        // Sets the toolbar icon to match the drawer's current open or closed state; it runs after
        // the listener is attached.
        drawerToggle.syncState();

        Typeface typefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/AQUATICO-REGULAR.OTF");
        tvUserName = findViewById(R.id.tvTitle);
        tvUserName.setText("User Name - " + mApp.getUsername());
        tvUserName.setTypeface(typefaceRegular);

        tvMyPin = findViewById(R.id.tvMyPin);
        tvMyPin.setText("Reff. Code - " + mApp.getMyPin());
        tvMyPin.setTypeface(typefaceRegular);

        tvMobileNumber = findViewById(R.id.tvMobileNumber);
        tvMobileNumber.setText("Mo. No. - " + mApp.getMobileNo());
        tvMobileNumber.setTypeface(typefaceRegular);

        tvCoin = findViewById(R.id.tvCoin);
        tvCoin.setText("Total Coin - " + mApp.getBalance());
        tvCoin.setTypeface(typefaceRegular);

        // Decided once per onCreate: if the device is offline at that moment, no banner is added
        // until the activity is created again.
        if (CommonUtils.isNetworkAvailable(HomeActivity.this)) {
            BannerAdFragment bannerFragment = new BannerAdFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.myContainer_fbBanner, bannerFragment).commit();
        }

        profilePic = findViewById(R.id.ivProfilePic);
        // An empty string marks "no stored picture". If the stored string can't be decoded,
        // decodeBase64Bitmap returns null and the view shows no bitmap.
        if (!mApp.getProfilePicBitmap().equals("")) {
            profilePic.setImageBitmap(decodeBase64Bitmap(mApp.getProfilePicBitmap()));
        }
        // Both choices, camera and gallery, sit behind the camera permission check; no permission
        // is requested here, so when it is missing the user only sees a toast.
        profilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PackageManager pm = getPackageManager();
                    // checkPermission asks about this app's own package, so the result reflects
                    // the permission currently held by this app.
                    int hasPerm = pm.checkPermission(android.Manifest.permission.CAMERA, getPackageName());
                    if (hasPerm == PackageManager.PERMISSION_GRANTED) {

                        final CharSequence[] options = {"Take Photo", "Choose From Gallery", "Cancel"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                        builder.setTitle("Select Option");
                        // Options are matched by their label text, so renaming an entry in options
                        // also needs the matching string in these comparisons.
                        builder.setItems(options, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                if (options[item].equals("Take Photo")) {
                                    dialog.dismiss();
                                    // With no output Uri in the intent, the camera app returns a
                                    // small bitmap in the "data" extra, which onActivityResult
                                    // reads.
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // Request code 1 is the camera and 2 the gallery;
                                    // onActivityResult branches on these two numbers.
                                    startActivityForResult(intent, 1);

                                } else if (options[item].equals("Choose From Gallery")) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent, 2);

                                } else if (options[item].equals("Cancel")) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        builder.show();

                    } else {
                        Toast.makeText(HomeActivity.this, "Camera Permission error 1", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(HomeActivity.this, "Camera Permission error 2", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });


        ImageView ivTelegram = findViewById(R.id.ivTelegram);
        BounceView.addAnimTo(ivTelegram).setScaleForPushInAnim(0f, 0f);
        // Each tile below attaches BounceView to its view first and then sets a listener; tiles
        // that open MainActivity store their number first, from 0 to 10 with 7 and 8 unused.
        ivTelegram.setOnClickListener(view -> {
            mApp.setCurrentPosition(0);
            startActivity(new Intent(HomeActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });


        ImageView ivExtraTask = findViewById(R.id.ivExtraTask);
        BounceView.addAnimTo(ivExtraTask).setScaleForPushInAnim(0f, 0f);
        ivExtraTask.setOnClickListener(view -> {
            startActivity(new Intent(HomeActivity.this, ExtraTaskActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });

        ImageView ivDetails = findViewById(R.id.ivDetails);
        BounceView.addAnimTo(ivDetails).setScaleForPushInAnim(0f, 0f);
        ivDetails.setOnClickListener(view -> {
            mApp.setCurrentPosition(1);
            startActivity(new Intent(HomeActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });

        ImageView ivTodayWork = findViewById(R.id.ivTodayWork);
        BounceView.addAnimTo(ivTodayWork).setScaleForPushInAnim(0f, 0f);
        ivTodayWork.setOnClickListener(view -> {
            mApp.setCurrentPosition(2);
            startActivity(new Intent(HomeActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });

        ImageView ivWallet = findViewById(R.id.ivWallet);
        BounceView.addAnimTo(ivWallet).setScaleForPushInAnim(0f, 0f);
        ivWallet.setOnClickListener(view -> {
            mApp.setCurrentPosition(3);
            startActivity(new Intent(HomeActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });

        ImageView ivRequest = findViewById(R.id.ivRequest);
        BounceView.addAnimTo(ivRequest).setScaleForPushInAnim(0f, 0f);
        ivRequest.setOnClickListener(view -> {
            mApp.setCurrentPosition(4);
            startActivity(new Intent(HomeActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });

        ImageView ivHistory = findViewById(R.id.ivHistory);
        BounceView.addAnimTo(ivHistory).setScaleForPushInAnim(0f, 0f);
        ivHistory.setOnClickListener(view -> {
            mApp.setCurrentPosition(5);
            startActivity(new Intent(HomeActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });

        ImageView ivTeam = findViewById(R.id.ivTeam);
        BounceView.addAnimTo(ivTeam).setScaleForPushInAnim(0f, 0f);
        ivTeam.setOnClickListener(view -> {
            mApp.setCurrentPosition(6);
            // From this tile on, MainActivity is started with CLEAR_TOP and SINGLE_TOP and without
            // NEW_TASK; with SINGLE_TOP an existing MainActivity left on top receives the intent
            // through onNewIntent instead of being created again.
            startActivity(new Intent(HomeActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });

        ImageView ivAutoInsurance = findViewById(R.id.ivAutoInsurance);
        BounceView.addAnimTo(ivAutoInsurance).setScaleForPushInAnim(0f, 0f);
        ivAutoInsurance.setOnClickListener(view -> {
            // Opens NotUseBalanceRequestActivity with no value stored in mApp first.
            startActivity(new Intent(HomeActivity.this, NotUseBalanceRequestActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });

        ImageView ivRequestCoin = findViewById(R.id.ivRequestCoin);
        BounceView.addAnimTo(ivRequestCoin).setScaleForPushInAnim(0f, 0f);
        ivRequestCoin.setOnClickListener(view -> {
            startActivity(new Intent(HomeActivity.this, RequestActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });

        ImageView ivShare = findViewById(R.id.ivShare);
        BounceView.addAnimTo(ivShare).setScaleForPushInAnim(0f, 0f);
        ivShare.setOnClickListener(view -> {
            if (CommonUtils.isNetworkAvailable(HomeActivity.this)) {
                shareApp();
            } else {
                CommonUtils.showNoInternetDialog(HomeActivity.this);
            }
        });

        ImageView ivRafferAndEarn = findViewById(R.id.ivRafferAndEarn);
        BounceView.addAnimTo(ivRafferAndEarn).setScaleForPushInAnim(0f, 0f);
        ivRafferAndEarn.setOnClickListener(view -> {
            startActivity(new Intent(HomeActivity.this, AddReferalActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });

        ImageView ivRateus = findViewById(R.id.ivRateus);
        BounceView.addAnimTo(ivRateus).setScaleForPushInAnim(0f, 0f);
        ivRateus.setOnClickListener(view -> {
            // Unlike drawer item 8, which opens the store directly, this tile stores 9 and opens
            // MainActivity.
            mApp.setCurrentPosition(9);
            startActivity(new Intent(HomeActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });

        ImageView ivFacebook = findViewById(R.id.ivFacebook);
        BounceView.addAnimTo(ivFacebook).setScaleForPushInAnim(0f, 0f);
        ivFacebook.setOnClickListener(view -> {
            mApp.setCurrentPosition(10);
            startActivity(new Intent(HomeActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });

        ImageView ivYoutube = findViewById(R.id.ivYoutube);
        BounceView.addAnimTo(ivYoutube).setScaleForPushInAnim(0f, 0f);
        ivYoutube.setOnClickListener(view -> {
            startActivity(new Intent(HomeActivity.this, YouTubeVideoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });

    }

    /**
     * Asks the server for the share text. "success" opens a chooser, "session_expired" shows a
     * non-cancelable session dialog, and any other status toasts the server message. Non-2xx
     * responses show nothing to the user; a network failure shows the no-internet dialog.
     */
    final void shareApp() {

        // The request carries only the saved user id; enqueue sends it off the main thread, and
        // Retrofit on Android delivers the callbacks on the main thread, where the chooser, dialog
        // and toast can be shown.
        Call<ResponseBody> shareApiCall = apiService.shareRequest(mApp.getSavedUserId());
        shareApiCall.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once, so it is read into a string and parsed
                        // here. A missing "status" or "message" key makes getString throw
                        // JSONException, which is only logged below.
                        JSONObject shareObj = new JSONObject(response.body().string());
                        if (shareObj.getString("status").equals("success")) {
                            String share_message = shareObj.getString("message");

                            try {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                String sub = "Paisa Pay";
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
                                shareIntent.putExtra(Intent.EXTRA_TEXT, share_message);
                                // The chooser lets the user pick the target app; any exception
                                // from starting it is swallowed and nothing is shown.
                                startActivity(Intent.createChooser(shareIntent, "choose one"));
                            } catch (Exception e) {
                            }

                        } else if (shareObj.getString("status").equals("session_expired")) {
                            final String sMessage = shareObj.getString("message");
                            sessionDialog = new SessionExpireDialog(HomeActivity.this, sMessage);
                            // Not cancelable, so the user can only leave it through the dialog's
                            // own controls.
                            sessionDialog.setCancelable(false);
                            BounceView.addAnimTo(sessionDialog);
                            sessionDialog.show();
                        } else {
                            final String sMessage = shareObj.getString("message");
                            Toast.makeText(HomeActivity.this, sMessage, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                CommonUtils.showNoInternetDialog(HomeActivity.this);
            }
        });
    }

    /**
     * Commits without adding to the back stack, so pressing back does not bring the earlier
     * fragment back and goes to onBackPressed instead.
     */
    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.containerHome, fragment).commit();
    }

    /**
     * Returns null instead of throwing: any exception while decoding is swallowed, and
     * BitmapFactory returns null for bytes it cannot read as an image.
     */
    public static Bitmap decodeBase64Bitmap(String encodedImage) {
        Bitmap mBitmap = null;
        try {
            byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
            mBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        } catch (Exception e) {
        }
        return mBitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked. If the camera is cancelled, data is null, the first
        // access throws, the outer catch logs it, and the current picture stays.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            try {
                Uri selectedImage = data.getData();
                // The thumbnail bitmap from the camera's "data" extra, not a full-size image.
                bitmap = (Bitmap) data.getExtras().get("data");

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Quality 50 applies only to the JPEG written to the file; the copy kept in mApp
                // is re-encoded as PNG by encodeBitmapToBase64.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

                // A capture at 14:05:09 gives a name ending in "_140509.jpg"; two captures within
                // the same second share a name, and the second write replaces the first file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                // The app-named folder under external storage is made on the first capture.
                destination = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name), "IMG_" + timeStamp + ".jpg");

                FileOutputStream fo;
                try {
                    // mkdirs and createNewFile report failure by returning false, not by throwing;
                    // only the stream calls can throw here.
                    destination.getParentFile().mkdirs();
                    destination.createNewFile();
                    fo = new FileOutputStream(destination);
                    try {
                        fo.write(bytes.toByteArray());
                    } finally {
                        fo.close();
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                img_path = destination.getAbsolutePath();
                // The bitmap is stored first and the view is then filled by decoding the stored
                // string, so the view shows exactly what the next onCreate will load.
                mApp.setProfilePicBitmap(encodeBitmapToBase64(bitmap));
                profilePic.setImageBitmap(decodeBase64Bitmap(mApp.getProfilePicBitmap()));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2 && data != null) {
            Uri selectedImage = data.getData();
            try {
                // Loads the full picture through the content resolver, so the stored Base64 string
                // can be much larger than a camera thumbnail.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

                String[] projection = {MediaStore.Images.Media.DATA};
                // managedQuery ties the cursor to this activity's lifecycle. The DATA column gives
                // a file path only when the provider fills it; without one the picture is stored
                // all the same.
                Cursor cursor = managedQuery(selectedImage, projection, null, null, null);
                // getColumnIndexOrThrow throws when the column is missing, and an empty cursor
                // makes getString throw; in either case the outer catch logs it and nothing is
                // stored.
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                img_path = cursor.getString(columnIndex);

                // Takes the File only when the provider gave a path.
                destination = img_path == null ? null : new File(img_path);
                mApp.setProfilePicBitmap(encodeBitmapToBase64(bitmap));
                profilePic.setImageBitmap(decodeBase64Bitmap(mApp.getProfilePicBitmap()));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param bitmap :- bitmap
     * @return base64Image
     */
    public static String encodeBitmapToBase64(Bitmap bitmap) {
        String base64Image = "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value of 100, so the string holds the bitmap
        // without compression loss.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        // DEFAULT inserts line breaks into the output; decodeBase64Bitmap decodes with the same
        // flag, which accepts them.
        base64Image = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return base64Image;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and does nothing else.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            // super.onBackPressed is not called, so back does not finish this activity by itself;
            // whether it is removed depends on CLEAR_TOP finding StartActivity beneath it in the
            // task.
            startActivity(new Intent(HomeActivity.this, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }
}
