/*
 * Loads the pieces of one image in the background and shows them in a square GridView.
 * doInBackground fetches the pieces for the id given to execute and keeps their bitmaps in
 * shuffled order. onPostExecute sizes the grid from the piece count.
 */
package com.dorrovik.win2018.draw.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.GridView;

import com.dorrovik.win2018.draw.adapter.PaddedBitmapAdapter;
import com.dorrovik.win2018.draw.model.ImageEntity;
import com.dorrovik.win2018.draw.repository.ImageDao;
import com.dorrovik.win2018.draw.repository.impl.SqliteImageDao;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public final class LoadPiecesTask extends AsyncTask<Long, Void, List<Bitmap>> {

    private Context context;
    private GridView gridView;
    private ImageDao dao;

    public LoadPiecesTask(final Context context, final GridView gridView) {
        this.context = context;
        this.gridView = gridView;
        this.dao = new SqliteImageDao(context);
    }

    @Override
    protected final List<Bitmap> doInBackground(final Long... longs) {
        // Only the first argument to execute is read, and at least one must be passed or this
        // throws.
        final List<ImageEntity> pieces = dao.getPieces(longs[0]);
        // Shuffles the list in place, so getPieces must return a modifiable list.
        Collections.shuffle(pieces);

        return pieces.stream()
                .map(ImageEntity::getImage)
                .collect(Collectors.toList());
    }

    @Override
    protected final void onPostExecute(final List<Bitmap> pieces) {
        // Columns are the truncated square root of the piece count: 16 pieces give 4 columns, 10
        // give 3.
        int side = (int) Math.sqrt(pieces.size());
        final PaddedBitmapAdapter adapter = new PaddedBitmapAdapter(context, pieces, side);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(side);
    }
}
