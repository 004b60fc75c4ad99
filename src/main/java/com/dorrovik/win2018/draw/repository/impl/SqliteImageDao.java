/*
 * Stores and reads pictures and their pieces through one SQLite table. save turns an ImageEntity
 * into a row, and both readers go through query, which decodes each row back into an entity.
 * getAll returns only whole pictures and getPieces only the pieces that point at one picture, both
 * in saved order.
 */
package com.dorrovik.win2018.draw.repository.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dorrovik.win2018.activitys.HomeActivity;
import com.dorrovik.win2018.draw.database.JigsawDbHelper;
import com.dorrovik.win2018.draw.model.ImageEntity;
import com.dorrovik.win2018.draw.repository.ImageDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps pictures and their pieces in JigsawDbHelper's jigsaw_images table, each image as Base64
 * PNG text. A piece's original column holds its picture's id; a picture's is null.
 */
public final class SqliteImageDao implements ImageDao {

    private static final String TABLE = "jigsaw_images";

    private final JigsawDbHelper helper;

    public SqliteImageDao(final Context context) {
        helper = new JigsawDbHelper(context);
    }

    /**
     * An entity with an id is saved as a piece of the picture with that id. Returns the new row's
     * id.
     */
    @Override
    public final Long save(final ImageEntity image) {
        ContentValues values = new ContentValues();
        values.put("name", image.getName());
        values.put("img", HomeActivity.encodeBitmapToBase64(image.getImage()));
        values.put("desc", image.getDesc());
        // A null id stores SQL NULL, which is what marks a row as a whole picture for getAll.
        values.put("original", image.getId());
        // The returned id is the value SQLite's insert gives, which is -1 when the row could not
        // be written.
        return helper.getWritableDatabase().insert(TABLE, null, values);
    }

    @Override
    public final List<ImageEntity> getAll() {
        return query("original IS NULL", null);
    }

    @Override
    public final List<ImageEntity> getPieces(final Long originalId) {
        // A null originalId becomes the text "null" as the argument, which no stored id equals.
        return query("original = ?", new String[]{String.valueOf(originalId)});
    }

    /**
     * Rows in id order, that is in the order they were saved.
     */
    private List<ImageEntity> query(final String selection, final String[] args) {
        List<ImageEntity> images = new ArrayList<>();
        // Passing null columns reads every column, and try-with-resources closes the cursor even
        // when decoding a row throws.
        try (Cursor cursor = helper.getReadableDatabase()
                .query(TABLE, null, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws when a column is missing from the table, rather
                // than reading a wrong index.
                images.add(new ImageEntity(HomeActivity.decodeBase64Bitmap(cursor.getString(cursor.getColumnIndexOrThrow("img"))),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("desc")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("id"))));
            }
        }
        return images;
    }
}
