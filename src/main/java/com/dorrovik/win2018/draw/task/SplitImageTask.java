/*
 * Splits a bitmap at the chosen Level in the background, then opens JigsawActivity. doInBackground
 * hands the first bitmap to BitmapSplitterImpl. onPostExecute wraps its Long result in an ImageId
 * under the originalId extra.
 */
package com.dorrovik.win2018.draw.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dorrovik.win2018.draw.activity.JigsawActivity;
import com.dorrovik.win2018.draw.model.ImageId;
import com.dorrovik.win2018.draw.model.level.Level;
import com.dorrovik.win2018.draw.splitter.BitmapSplitter;
import com.dorrovik.win2018.draw.splitter.impl.BitmapSplitterImpl;

public final class SplitImageTask extends AsyncTask<Bitmap, Void, Long> {

    private Context context;
    private Level level;
    private BitmapSplitter splitter;

    public SplitImageTask(final Context context, final Level level) {
        this.context = context;
        this.level = level;
        this.splitter = new BitmapSplitterImpl(context);
    }

    @Override
    protected final Long doInBackground(final Bitmap... bitmaps) {
        return splitter.split(bitmaps[0], level);
    }

    @Override
    protected final void onPostExecute(final Long id) {
        Intent intent = new Intent(context, JigsawActivity.class)
                .putExtra("originalId", new ImageId(id));
        // Lets startActivity work when the stored context is not an Activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
