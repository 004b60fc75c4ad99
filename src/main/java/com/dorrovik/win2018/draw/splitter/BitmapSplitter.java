/*
 * Declares splitting a bitmap according to a Level, yielding a Long.
 */
package com.dorrovik.win2018.draw.splitter;

import android.graphics.Bitmap;

import com.dorrovik.win2018.draw.model.level.Level;

public interface BitmapSplitter {

    Long split(Bitmap bitmap, Level level);
}
