/*
 * Opens history.db at version 1 and, when the file is first created, makes three tables of the
 * same shape. onUpgrade does nothing, so raising DB_VERSION on its own leaves the old tables as
 * they are.
 */
package com.eldero.android.product.components.history.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索历史记录数据库: the line, station and transfer history tables that HistoryDao reads and
 * writes, each row (_id, name, date).
 */
public class HistoryDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "history.db";
    private static final int DB_VERSION = 1;

    public HistoryDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets the statement run harmlessly when the table already exists; name and
        // date are stored as text.
        db.execSQL("CREATE TABLE IF NOT EXISTS linehistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR, date VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS stationhistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR, date VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS transferhistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR, date VARCHAR)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
