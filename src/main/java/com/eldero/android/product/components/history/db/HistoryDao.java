/*
 * Stores line, station and transfer search history in three SQLite tables through one writable
 * database that is opened in the constructor and kept until close(). For each SmartBusItem, the
 * name fills the name column and the description is written as the date. The class inserts rows,
 * deletes them by name or clears a table, updates the date by name, and reads back the five newest
 * rows of a table. Callers must call close when done; methods used after that act on a closed
 * database.
 */
package com.eldero.android.product.components.history.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.android.product.components.independent.smartbus.model.entity.SmartBusItem;

import java.util.ArrayList;

public class HistoryDao {

    private HistoryDbHelper helper;
    /**
     * Opened once in the constructor and shared by every method until close().
     */
    private SQLiteDatabase db;

    public HistoryDao(Context context) {
        helper = new HistoryDbHelper(context);
        db = helper.getWritableDatabase();
    }

    public void insertLine(SmartBusItem smartBusItem) {
        // If execSQL throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the insert back; otherwise it commits.
        db.beginTransaction();
        try {
            // The positional VALUES list requires three columns; null in the first lets SQLite
            // assign the id, and the description fills the column queryHistory reads as date.
            db.execSQL("INSERT INTO linehistory VALUES(null, ?,?)",
                    new Object[]{
                            smartBusItem.getName(),
                            smartBusItem.getDescription()});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void insertStation(SmartBusItem smartBusItem) {
        db.beginTransaction();
        try {
            db.execSQL("INSERT INTO stationhistory VALUES(null, ?,?)",
                    new Object[]{
                            smartBusItem.getName(),
                            smartBusItem.getDescription()});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void insertTransfer(SmartBusItem smartBusItem) {
        db.beginTransaction();
        try {
            db.execSQL("INSERT INTO transferhistory VALUES(null, ?,?)",
                    new Object[]{
                            smartBusItem.getName(),
                            smartBusItem.getDescription()});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteLine(SmartBusItem smartBusItem) {
        // A null item clears the whole table; otherwise every row with that name is removed,
        // duplicates included, and a null name is matched as the text "null".
        if (smartBusItem != null) {
            db.delete("linehistory", "name = ?", new String[]{String

                    .valueOf(smartBusItem.getName())});
        } else {
            db.delete("linehistory", null, null);
        }
    }

    public void deleteStation(SmartBusItem smartBusItem) {
        if (smartBusItem != null) {
            db.delete("stationhistory", "name = ?", new String[]{String

                    .valueOf(smartBusItem.getName())});
        } else {
            db.delete("stationhistory", null, null);
        }
    }

    public void deleteTransfer(SmartBusItem smartBusItem) {
        if (smartBusItem != null) {
            db.delete("transferhistory", "name = ?", new String[]{String
                    .valueOf(smartBusItem.getName())});
        } else {
            db.delete("transferhistory", null, null);
        }
    }

    public void updateLineDate(SmartBusItem item) {
        ContentValues cv = new ContentValues();
        // The item's description is stored as the date for every row with this name; the other
        // columns stay unchanged.
        cv.put("date", item.getDescription());
        db.update("linehistory", cv, "name = ?", new String[]{item.getName()});
    }

    public void updateStationDate(SmartBusItem item) {
        ContentValues cv = new ContentValues();
        cv.put("date", item.getDescription());
        db.update("stationhistory", cv, "name = ?", new String[]{item.getName()});
    }

    public void updateTransferDate(SmartBusItem item) {
        ContentValues cv = new ContentValues();
        cv.put("date", item.getDescription());
        db.update("transferhistory", cv, "name = ?", new String[]{item.getName()});
    }

    // 3: lines, 2: stations, 4: transfers; returns at most five newest entries
    public ArrayList<SmartBusItem> queryHistory(int type) {
        Cursor cursor = null;
        ArrayList<SmartBusItem> items = new ArrayList<SmartBusItem>();
        // type must be 2, 3 or 4; any other value leaves cursor null and moveToNext throws.
        if (type == 3) {
            cursor = db.rawQuery("SELECT * FROM linehistory order by date desc",
                    null);
        } else if (type == 2) {
            cursor = db.rawQuery(
                    "SELECT * FROM stationhistory order by date desc", null);
        } else if (type == 4) {
            cursor = db.rawQuery(
                    "SELECT * FROM transferhistory order by date desc", null);
        }
        while (cursor.moveToNext()) {
            // The check runs before each add: rows 1 to 5 are added at sizes 0 to 4, and at size 5
            // the method returns, so a sixth row is never read.
            if (items.size() > 4) {
                cursor.close();
                return items;
            }
            SmartBusItem smartBusItem = new SmartBusItem();
            // The row id is carried in the item's count field.
            smartBusItem.setCount(Integer.valueOf(cursor.getInt(cursor
                    .getColumnIndex("_id"))));
            smartBusItem.setName(cursor.getString(cursor.getColumnIndex("name")));
            smartBusItem.setDescription(cursor.getString(cursor
                    .getColumnIndex("date")));
            items.add(smartBusItem);
        }
        cursor.close();

        return items;
    }

    public void close() {
        db.close();
    }
}
