/*
 * Reads and writes praise records in the praiseInfo table of a local SQLite database opened
 * through PraiseDbHelper. The constructor opens a writable database, and loadPraiseRecords and
 * savePraiseRecord both close it when they finish. An instance therefore serves one call, and
 * callers create a new DAO per operation, as BottomPagerAdapter does.
 */
package com.valleza.cardbabyclient.index.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valleza.cardbabyclient.database.PraiseDbHelper;
import com.valleza.cardbabyclient.index.bean.PraiseRecord;

import java.util.ArrayList;
import java.util.List;

public class PraiseDao{
    private static final String TABLE_NAME    = "praiseInfo";
    private static final String COLUMN_ID     = "id";
    private static final String COLUMN_POSITION = "position";
    private SQLiteDatabase      database;

    public PraiseDao(Context context){
        // Database name "cbb", schema version 1, default cursor factory.
        PraiseDbHelper dbHelper = new PraiseDbHelper(context, "cbb", null, 1);
        database = dbHelper.getWritableDatabase();
    }

    private void closeDatabase(){
        if(database != null){
            database.close();
        }
    }

    public List<PraiseRecord> loadPraiseRecords(){
        // Returns null rather than an empty list when the query yields no cursor or no rows.
        List<PraiseRecord> praiseRecords = null;
        String columns[] = {COLUMN_ID, COLUMN_POSITION};
        String selection = null;
        String selectionArgs[] = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        // Null selection, grouping and ordering fetch every row in storage order.
        Cursor cursor = database.query(TABLE_NAME, columns, selection, selectionArgs, groupBy, having, orderBy);
        if(cursor != null){
            if(cursor.moveToFirst()){
                praiseRecords = new ArrayList<>();
                int count = cursor.getCount();
                for (int i = 0; i < count; i++){
                    // Column indexes are looked up by name on each row; both values are read as
                    // int.
                    PraiseRecord record = new PraiseRecord(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)), cursor.getInt(cursor.getColumnIndex(COLUMN_POSITION)));
                    praiseRecords.add(record);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        closeDatabase();
        return praiseRecords;
    }

    /**
     * Acts as an insert-or-update keyed on the id column. It first queries for an existing row,
     * then writes inside a transaction.
     */
    public void savePraiseRecord(PraiseRecord record){
        long itemId = record.getItemId();
        String columns[] = {COLUMN_ID};
        String selection = COLUMN_ID + "=?";
        String selectionArgs[] = {String.valueOf(itemId)};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        Cursor cursor = database.query(TABLE_NAME, columns, selection, selectionArgs, groupBy, having, orderBy);
        String table = TABLE_NAME;
        ContentValues values = new ContentValues();
        // Both values are put as strings.
        values.put(COLUMN_ID, String.valueOf(itemId));
        values.put(COLUMN_POSITION, String.valueOf(record.getPosition()));
        database.beginTransaction();
        // Example: saving (7, 2) when a row with id 7 exists sets that row's position to 2; with
        // no such row, a new row (7, 2) is inserted.
        if(cursor != null && cursor.getCount() > 0){
            database.update(TABLE_NAME, values, COLUMN_ID + "=?", new String[]{String.valueOf(itemId)});
        }else {
            database.insert(table, null, values);
        }
        database.setTransactionSuccessful();
        // Commits, because setTransactionSuccessful was called just before.
        database.endTransaction();
        if(cursor != null){
            cursor.close();
        }
        closeDatabase();
    }
}
