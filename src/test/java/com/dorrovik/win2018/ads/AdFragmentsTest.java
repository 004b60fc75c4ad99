/*
 * Hosts each ad fragment in a plain AppCompatActivity and checks what the fragment shows after the
 * main looper has run its ad load. host commits with commitNow, so the fragment's views exist as
 * soon as it returns. loadedBanner checks the order a banner load follows: Requesting an ad...
 * before the looper runs, an empty status after, and a filled AdView as the container's last
 * child. The refresh test relies on that order twice, and comparing identities shows that a second
 * AdView was produced.
 */
package com.dorrovik.win2018.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovik.win2018.R;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdFragmentsTest {

    private static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View loadedBanner(AppCompatActivity activity) {
        // This check must come before the idle call, since draining the looper completes the load
        // and clears the label.
        assertEquals("Requesting an ad...", text(activity, R.id.bannerStatusLabel));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(activity, R.id.bannerStatusLabel));
        ViewGroup container = activity.findViewById(R.id.bannerAdContainer);
        // The newest banner is read from the last child, so after a refresh the result can be
        // compared by identity with the first banner.
        View banner = container.getChildAt(container.getChildCount() - 1);
        // An AdView that has children shows that ad content was laid into it, not just an empty
        // frame added.
        assertTrue(banner instanceof AdView && ((ViewGroup) banner).getChildCount() > 0);
        return banner;
    }

    @Test
    public void bannerShowsLoadedAdAndRefreshLoadsAnother() {
        AppCompatActivity activity = host(new BannerAdFragment());
        View first = loadedBanner(activity);

        activity.findViewById(R.id.refreshBannerButton).performClick();
        assertNotSame(first, loadedBanner(activity));
    }

    @Test
    public void nativeAdFillsItsViewsAndRegistersThem() {
        AppCompatActivity activity = host(new NativeAdFragment());
        // The native load completes only when the looper is drained. Before that the status and
        // text views are not yet filled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", text(activity, R.id.native_ad_status));
        assertEquals(activity.getString(R.string.app_name), text(activity, R.id.native_ad_title));
        for (int id : new int[] {R.id.native_ad_body, R.id.native_ad_social_context,
                R.id.native_ad_sponsored_label, R.id.native_ad_call_to_action}) {
            assertTrue(text(activity, id).length() > 0);
        }
        View callToAction = activity.findViewById(R.id.native_ad_call_to_action);
        assertEquals(View.VISIBLE, callToAction.getVisibility());
        // Click listeners on both the call-to-action and the media view show that they were
        // registered with the ad. The AdChoices container must hold exactly one view.
        assertTrue(callToAction.hasOnClickListeners());
        assertTrue(activity.findViewById(R.id.native_ad_media).hasOnClickListeners());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_choices_container)).getChildCount());
    }
}
