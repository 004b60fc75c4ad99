/*
 * Static helpers for the ripple effect: converting dp to pixels and drawing a view into a bitmap.
 */
package com.dorrovik.win2018.ripple;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Size conversion and view capture for the particle burst.
 */
final class RippleUtils {

    private RippleUtils() {
    }

    static float dp2Px(int dp) {
        // Uses the system display density, so 8 dp at density 3 gives 24 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Draws the view into a bitmap of its size; a view not laid out yet gives a 1 x 1 bitmap.
     */
    static Bitmap createBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
