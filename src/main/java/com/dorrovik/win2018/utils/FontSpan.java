package com.dorrovik.win2018.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

/**
 * Span that applies a typeface from assets/fonts. It sets the same typeface and subpixel flag when
 * measuring and when drawing, so measured widths match the drawn text.
 */
public final class FontSpan extends MetricAffectingSpan {
    private Typeface typeface;
    // Typeface cache, keyed by font asset name.
    private static LruCache<String, Typeface> typefaceCache = new LruCache<String, Typeface>(12);

    /**
     * Loads a font asset and creates a FontSpan.
     *
     * @param context Context for accessing the font asset.
     * @param fontName The file name of the font asset inside the "fonts" folder.
     */
    public FontSpan(Context context, String fontName) {
        // The LRU cache holds up to 12 typefaces, so repeated spans skip reading the asset again.
        Typeface fontTypeface = typefaceCache.get(fontName);
        if (fontTypeface == null) {
            // For example, "Roboto.ttf" resolves to fonts/Roboto.ttf. A missing asset makes
            // createFromAsset throw.
            fontTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), String.format("fonts/%s", fontName));
            typefaceCache.put(fontName, fontTypeface);
        }

        typeface = fontTypeface;
    }

    @Override
    public final void updateMeasureState(TextPaint ds) {
        ds.setTypeface(typeface);

        // Enable subpixel text positioning
        ds.setFlags(ds.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setTypeface(typeface);
        // Enable subpixel text positioning
        ds.setFlags(ds.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
