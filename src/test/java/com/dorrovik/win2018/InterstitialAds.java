/*
 * Test helpers that recognise an ad as a shown dialog whose content frame's first child is a
 * TextView reading "Ad", then tap that label or press Back on each such dialog. Both idle the main
 * looper before looking, so a pending show has happened, and again after acting, so the close and
 * whatever follows it run before the test goes on.
 */
package com.dorrovik.win2018;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The user at the interstitial ads that the Google stand-in puts up over a screen (a full-screen "Ad"). */
public final class InterstitialAds {

    private InterstitialAds() {
    }

    private static View label(Dialog dialog) {
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The ads showing once the main looper is idle. */
    private static List<Dialog> showing() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> ads = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Robolectric's shown-dialog list keeps dismissed dialogs too, so isShowing limits it
            // to ads still on screen.
            if (dialog.isShowing() && label(dialog) instanceof TextView && ((TextView) label(dialog)).getText().toString().equals("Ad")) {
                ads.add(dialog);
            }
        }
        return ads;
    }

    /** The user taps the one ad showing. */
    public static void tap() {
        List<Dialog> ads = showing();
        // Exactly one ad must be up, so the tap cannot land on the wrong one.
        assertEquals("ads showing", 1, ads.size());
        label(ads.get(0)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user closes each ad showing with Back. */
    public static void close() {
        for (Dialog ad : showing()) {
            ad.onBackPressed();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
