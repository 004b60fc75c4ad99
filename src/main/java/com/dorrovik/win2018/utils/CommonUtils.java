/*
 * Static helpers for sound playback, connectivity and package checks, alert dialogs, version
 * lookup, phone validation, dp conversion and interstitial ad loading, plus a tab listener
 * instance that keeps a ViewPager in step with a TabLayout. The sound helpers share one static
 * MediaPlayer, so starting a sound stops the previous one, and completion releases it. The
 * interstitial ad is held in a public static field, so it outlives loadAd and is reachable from
 * other classes.
 */
package com.dorrovik.win2018.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;

import com.dorrovik.win2018.R;

import java.util.EnumSet;
import java.util.regex.Pattern;

/**
 * Static helpers, plus an instance bound to a ViewPager that onTabSelected moves to the selected
 * tab's position.
 */
public class CommonUtils
        implements TabLayout.OnTabSelectedListener {
    /**
     * At most one player exists at a time. stopSound releases it and clears the field, so a second
     * call does nothing.
     */
    private static MediaPlayer mediaPlayer;
    public static com.facebook.ads.InterstitialAd interstitialAd;
    private final ViewPager viewPager;

    public static void stopSound() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static void playSound(Context context, int soundResId) {
        // Stops and releases any current sound first, so sounds never overlap.
        CommonUtils.stopSound();
        mediaPlayer = MediaPlayer.create(context, soundResId);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public final void onCompletion(MediaPlayer player) {
                CommonUtils.stopSound();
            }
        });
        mediaPlayer.start();
    }

    public CommonUtils(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // A NameNotFoundException, thrown when the package is absent, leaves installed false.
        boolean installed = false;
        try {
            context.getApplicationContext().getPackageManager().getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
        }
        return installed;
    }

    public static boolean isNetworkAvailable(Context context) {
        // Only mobile and Wi-Fi count; other transports, such as Ethernet, count as no network.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED;
    }

    public static void showNoInternetDialog(Activity activity) {
        new AlertDialog.Builder(activity).setIcon(R.drawable.ic_wifi).setTitle("Network Info.").setCancelable(false).setMessage("Please check your internet connection!!!").setPositiveButton("OK", new NoopClickListener()).show();
    }

    public static void showAlert(Activity activity, String message) {
        new AlertDialog.Builder(activity).setIcon(R.drawable.ic_alert).setTitle("Alert Me").setCancelable(false).setMessage(message).setPositiveButton("OK", new NoopClickListener()).show();
    }

    public static void showAlertWithCallback(Activity activity, String message) {
        // Unlike showAlert, the OK button gets a FinishClickListener built from the activity.
        new AlertDialog.Builder(activity).setIcon(R.drawable.ic_alert).setTitle("Alert Me").setCancelable(false).setMessage(message).setPositiveButton("OK", new FinishClickListener(activity)).show();
    }

    /**
     * Returns versionCode as a decimal string; a failed lookup becomes a RuntimeException.
     */
    public static String getVersionCode(Context context) {
        try {
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return versionCode + "";
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            throw new RuntimeException("Could not get package name: " + nameNotFoundException);
        }
    }

    public static boolean isValidPhone(String phone) {
        // matches() requires the whole string to be exactly ten ASCII digits: 9876543210 passes,
        // while +919876543210 or a nine-digit number fails.
        Pattern pattern = Pattern.compile("[0-9]{10}");
        return pattern.matcher(phone).matches();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float dpToPx(float dp, Context context) {
        // densityDpi / 160 is the dp scale; on a 480 dpi screen, 10 dp gives 30 px.
        return CommonUtils.getDisplayMetrics(context).densityDpi / 160.0f * dp;
    }

    @SuppressLint(value={"ResourceType"})
    public static void loadAd(Activity activity, boolean preload) {
        try {
            interstitialAd = new com.facebook.ads.InterstitialAd(activity, FacebookAdIds.interstitialId);
            interstitialAd.setAdListener(new InterstitialAdListener(true));
            interstitialAd.loadAd(EnumSet.of(com.facebook.ads.CacheFlag.NONE));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
