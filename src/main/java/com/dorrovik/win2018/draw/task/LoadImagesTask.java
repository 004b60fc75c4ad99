/*
 * Loads every stored image off the main thread and shows it in a ListView. doInBackground reads
 * all entities through SqliteImageDao and keeps only their bitmaps. onPostExecute then runs on the
 * UI thread, wraps that list in a BitmapGridAdapter and sets it on the view.
 */
package com.dorrovik.win2018.draw.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ListView;

import com.dorrovik.win2018.draw.adapter.BitmapGridAdapter;
import com.dorrovik.win2018.draw.model.ImageEntity;
import com.dorrovik.win2018.draw.repository.ImageDao;
import com.dorrovik.win2018.draw.repository.impl.SqliteImageDao;

import java.util.List;
import java.util.stream.Collectors;

public final class LoadImagesTask extends AsyncTask<Void, Void, List<Bitmap>> {

    private Context context;
    private ListView listView;
    private ImageDao dao;

    public LoadImagesTask(final Context context, final ListView listView) {
        this.context = context;
        this.listView = listView;
        this.dao = new SqliteImageDao(context);
    }

    @Override
    protected final List<Bitmap> doInBackground(final Void... aVoid) {
        return dao.getAll().stream()
                .map(ImageEntity::getImage)
                .collect(Collectors.toList());
    }

    @Override
    protected final void onPostExecute(final List<Bitmap> bitmaps) {
        // The count argument is just the list size, 0 when nothing is stored.
        final BitmapGridAdapter adapter = new BitmapGridAdapter(context, bitmaps, bitmaps.size());
        listView.setAdapter(adapter);
    }
}
