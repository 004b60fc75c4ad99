/*
 * Opens the SQLite file jigsaw.db at schema version 1 and builds its single jigsaw_images table.
 * SQLiteOpenHelper calls onCreate when the file has no schema yet, and onUpgrade when the stored
 * version is lower than this one.
 */
package com.dorrovik.win2018.draw.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class JigsawDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "jigsaw.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on existing installs, which empties
     * the table.
     */
    private static final int DATABASE_VERSION = 1;


    public JigsawDbHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        // The if not exists guard lets onUpgrade reuse this statement right after its drop.
        db.execSQL("create table if not exists jigsaw_images "
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "name TEXT,"
                + "img TEXT,"
                + "desc TEXT,"
                + "original INTEGER);");
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        /**
         * Warning: drops the jigsaw_images table
         */
        // Any version change wipes all stored images; onCreate then rebuilds the table empty.
        db.execSQL("drop table if exists jigsaw_images");
        onCreate(db);
    }
}
