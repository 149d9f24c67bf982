/*
 * SQLite helper that creates the praise table when the database is first made and recreates it on
 * upgrade.
 */
package com.valleza.cardbabyclient.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 点赞记录库，表 praiseInfo(id, position)，每个 id 一行
 */
public class PraiseDbHelper extends SQLiteOpenHelper {

    public PraiseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With id as the primary key, inserting a second row for the same id fails.
        db.execSQL("CREATE TABLE praiseInfo (id INTEGER PRIMARY KEY, position INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and all stored praise records before recreating it empty.
        db.execSQL("DROP TABLE IF EXISTS praiseInfo");
        onCreate(db);
    }
}
