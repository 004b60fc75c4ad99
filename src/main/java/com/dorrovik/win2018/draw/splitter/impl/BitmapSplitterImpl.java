/*
 * Cuts a picture into a square grid of pieces and stores them all through ImageDao. Every piece is
 * linked to the saved picture's id, so the picture and its pieces can be read back together.
 */
package com.dorrovik.win2018.draw.splitter.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorrovik.win2018.draw.model.ImageEntity;
import com.dorrovik.win2018.draw.model.level.Level;
import com.dorrovik.win2018.draw.repository.ImageDao;
import com.dorrovik.win2018.draw.repository.impl.SqliteImageDao;
import com.dorrovik.win2018.draw.splitter.BitmapSplitter;

public final class BitmapSplitterImpl implements BitmapSplitter {

    private final ImageDao dao;

    public BitmapSplitterImpl(final Context context) {
        this.dao = new SqliteImageDao(context);
    }

    /**
     * Saves the picture, then its size x size pieces row by row under the picture's id, and
     * returns that id. Pixels left over when a side does not divide evenly are dropped.
     */
    @Override
    public final Long split(final Bitmap bitmap, final Level level) {
        final int size = level.getSize();
        final Long originalId = dao.save(new ImageEntity(bitmap, level.name(), size + " x " + size, null));
        // For a 100 x 90 bitmap at size 3, pieces are 33 x 30 and start at x 0, 33 and 66, so the
        // last column of pixels is never used.
        final int width = bitmap.getWidth() / size;
        final int height = bitmap.getHeight() / size;
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                final Bitmap piece = Bitmap.createBitmap(bitmap, col * width, row * height, width, height);
                // Each piece's description is its "row,col" place, for example "1,2".
                dao.save(new ImageEntity(piece, level.name(), row + "," + col, originalId));
            }
        }
        return originalId;
    }
}
