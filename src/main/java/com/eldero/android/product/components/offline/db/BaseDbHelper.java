/*
 * Wraps SQLiteOpenHelper with thin query, insert and update calls that each fetch the database
 * handle first, so subclasses only supply the file name, version and schema. Read methods hand
 * back open cursors that the caller must close.
 */
package com.eldero.android.product.components.offline.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDbHelper extends SQLiteOpenHelper {

    /**
     * Holds the handle fetched by the most recent call; every method reassigns it before use, so
     * no call depends on an earlier one having run.
     */
    private SQLiteDatabase database;

    public BaseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Returns the cursor still open; the caller owns it and must close it.
     */
    public Cursor executeRawQuery(String sql, String[] selectionArgs) {
        database = this.getReadableDatabase();
        return database.rawQuery(sql, selectionArgs);
    }

    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having, String orderBy) {

        database = this.getReadableDatabase();
        Cursor cursor = database.query(table, columns, selection,
                selectionArgs, groupBy, having, orderBy);
        return cursor;
    }

    public Cursor queryWithLimit(String table, String[] columns, String selection,
                                 String[] selectionArgs, String groupBy, String having, String orderBy,
                                 String limit) {

        database = this.getReadableDatabase();
        Cursor cursor = database.query(table, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit);
        return cursor;
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the row, for example on a duplicate
     * primary key.
     */
    public long insertRow(String table, String nullColumnHack, ContentValues values) {
        database = this.getWritableDatabase();
        long tid = database.insert(table, nullColumnHack, values);
        return tid;
    }

    /**
     * Returns how many rows matched whereClause and were changed; 0 means no row matched.
     */
    public long updateRows(String table, ContentValues values, String whereClause,
                           String[] whereArgs) {
        database = this.getWritableDatabase();
        long effectRows = database.update(table, values, whereClause, whereArgs);
        return effectRows;
    }

}
