/*
 * Wraps one SQLite file for the app. The framework calls onCreate once, the first time the file is
 * opened, to build the maps table, and the two helpers below run callers' SQL against it.
 */
package com.jalvofen.wikiforclashofclans.DATABASE;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database, holding the favourite maps in the table maps(_id, name, path).
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "maps.db";
    private static final int DATABASE_VERSION = 1;

    public MySQLiteOpenHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE maps(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only one.
    }

    /**
     * Runs the statement on the writable database exactly as given, with no bound arguments, and
     * returns nothing.
     */
    public void Execute(String sql)
    {
        getWritableDatabase().execSQL(sql);
    }

    /**
     * Hands back the open cursor; the caller reads it and is the one to close it.
     */
    public Cursor Query(String sql)
    {
        return getReadableDatabase().rawQuery(sql, null);
    }
}
