/*
 * Keeps lists of BookExtra resources in three tables of the offline database: offlinedownload,
 * filled one entry at a time and looked up by id, plus offlinealllist and offlineselectlist, each
 * replaced wholesale and read back in insertion order. Every table uses the same eight columns,
 * written from the same BookExtra getters, for example res_id from getTitle and res_isupdate from
 * getPageCount. The clear methods delete table contents inside a transaction, while inserts and
 * per-item updates run one statement at a time.
 */
package com.eldero.android.product.components.offline.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.android.product.components.shelf.entity.BookExtra;

import java.util.ArrayList;

public class OfflineResourceDao {

    /**
     * Static, so each new instance reassigns it; since getInstance returns one helper, all
     * instances end up using the same one.
     */
    private static OfflineDbHelper dbHelper;

    public OfflineResourceDao(Context context) {
        dbHelper = OfflineDbHelper.getInstance(context);
    }

    /**
     * Returns false without writing when offlinedownload already has a row whose res_id equals
     * getTitle, otherwise inserts and returns true; an exception thrown before the insert
     * completes is printed and gives false.
     */
    public boolean insertIfAbsent(BookExtra m) {
        boolean result = false;
        try {
            // Built before the existence check, but only used when the id is new.
            ContentValues cv = new ContentValues();
            cv.put("res_id", m.getTitle());
            cv.put("res_name", m.getPublisher());
            cv.put("res_pic", m.getAuthor());
            cv.put("res_type", m.getLocalPath());
            cv.put("res_time", m.getThumbnail());
            cv.put("res_onlytitle", m.getPdfUrl());
            cv.put("res_ziptime", m.getRemark());
            cv.put("res_isupdate", m.getPageCount());
            if (!exists(String.valueOf(m.getTitle()))) {
                dbHelper.insertRow("offlinedownload", null, cv);
                result = true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Empty groupBy, having and orderBy strings add no clause to the query. There is no catch
     * here, so a database error reaches the caller; the finally block still closes the cursor.
     */
    public boolean exists(String resid) {
        boolean ishas = false;
        Cursor cursor = null;
        try {
            cursor = dbHelper.query("offlinedownload",
                    new String[]{"res_id"},
                    "res_id = ?", new String[]{resid}, "", "", "");
            // One matching row is enough; moveToNext is false on an empty cursor.
            if (cursor.moveToNext()) {
                ishas = true;
            } else {
                ishas = false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ishas;
    }

    /**
     * Writes each item's getPageCount into res_isupdate of the offlineselectlist row with the same
     * res_id. Stops and returns false at the first item with no matching row; items before it stay
     * updated because no transaction wraps the loop. An empty list returns true.
     */
    public boolean updateIsUpdate(ArrayList<BookExtra> mofflineresourcelist) {
        for (int i = 0; i < mofflineresourcelist.size(); i++) {
            ContentValues cv = new ContentValues();
            cv.put("res_isupdate", mofflineresourcelist.get(i).getPageCount());
            long rows = dbHelper.updateRows("offlineselectlist", cv, "res_id = ?", new String[]{mofflineresourcelist.get(i).getTitle()});
            if (rows <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same walk as updateIsUpdate, but stores getRemark in res_ziptime.
     */
    public boolean updateZipTime(ArrayList<BookExtra> mofflineresourcelist) {
        for (int i = 0; i < mofflineresourcelist.size(); i++) {
            ContentValues cv = new ContentValues();
            cv.put("res_ziptime", mofflineresourcelist.get(i).getRemark());
            long rows = dbHelper.updateRows("offlineselectlist", cv, "res_id = ?", new String[]{mofflineresourcelist.get(i).getTitle()});
            if (rows <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads offlinealllist looking columns up by name; a null or empty res_type leaves the local
     * path at whatever a new BookExtra holds, and every item gets the same fixed download state
     * label. A read error returns the items collected so far.
     */
    public ArrayList<BookExtra> getAllDownloads() {
        ArrayList<BookExtra> set = new ArrayList<BookExtra>();
        Cursor cursor = null;
        try {
            // tid is autoincrement, so ascending tid is the order in which replaceAllList inserted
            // the rows.
            cursor = dbHelper.query("offlinealllist", null, null, null, null, null, "tid asc");
            while (cursor.moveToNext()) {
                BookExtra offlineResourceModel = new BookExtra();
                offlineResourceModel.setTitle(cursor.getString(cursor.getColumnIndex("res_id")));
                offlineResourceModel.setPublisher(cursor.getString(cursor.getColumnIndex("res_name")));
                offlineResourceModel.setAuthor(cursor.getString(cursor.getColumnIndex("res_pic")));
                // res_type is the only column copied conditionally, into setLocalPath.
                if (cursor.getString(cursor.getColumnIndex("res_type")) != null && !cursor.getString(cursor.getColumnIndex("res_type")).equals("")) {
                    offlineResourceModel.setLocalPath((cursor.getString(cursor.getColumnIndex("res_type"))));
                }
                offlineResourceModel.setPdfUrl(cursor.getString(cursor.getColumnIndex("res_onlytitle")));
                offlineResourceModel.setThumbnail(cursor.getString(cursor.getColumnIndex("res_time")));
                offlineResourceModel.setRemark(cursor.getString(cursor.getColumnIndex("res_ziptime")));
                offlineResourceModel.setPageCount(cursor.getString(cursor.getColumnIndex("res_isupdate")));
                offlineResourceModel.setDownloadState("准备下载");
                set.add(offlineResourceModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return set;
    }

    /**
     * Same mapping as getAllDownloads, applied to offlineselectlist.
     */
    public ArrayList<BookExtra> getSelectedList() {
        ArrayList<BookExtra> set = new ArrayList<BookExtra>();
        Cursor cursor = null;
        try {
            cursor = dbHelper.query("offlineselectlist", null, null, null, null, null, "tid asc");
            while (cursor.moveToNext()) {
                BookExtra offlineResourceModel = new BookExtra();
                offlineResourceModel.setTitle(cursor.getString(cursor.getColumnIndex("res_id")));
                offlineResourceModel.setPublisher(cursor.getString(cursor.getColumnIndex("res_name")));
                offlineResourceModel.setAuthor(cursor.getString(cursor.getColumnIndex("res_pic")));
                if (cursor.getString(cursor.getColumnIndex("res_type")) != null && !cursor.getString(cursor.getColumnIndex("res_type")).equals("")) {
                    offlineResourceModel.setLocalPath((cursor.getString(cursor.getColumnIndex("res_type"))));
                }
                offlineResourceModel.setPdfUrl(cursor.getString(cursor.getColumnIndex("res_onlytitle")));
                offlineResourceModel.setThumbnail(cursor.getString(cursor.getColumnIndex("res_time")));
                offlineResourceModel.setRemark(cursor.getString(cursor.getColumnIndex("res_ziptime")));
                offlineResourceModel.setPageCount(cursor.getString(cursor.getColumnIndex("res_isupdate")));
                offlineResourceModel.setDownloadState("准备下载");
                set.add(offlineResourceModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return set;
    }

    /**
     * Clears offlinealllist only when the new list has items, so an empty argument keeps the old
     * rows. One ContentValues is reused; each pass overwrites all eight keys, so no value carries
     * over between rows. A failing row is printed and skipped while the rest are still inserted.
     */
    public void replaceAllList(ArrayList<BookExtra> mofflineresourcelist) {
        if (mofflineresourcelist.size() > 0) {
            clearAllList();
        }
        ContentValues cv = new ContentValues();
        for (int i = 0; i < mofflineresourcelist.size(); i++) {
            try {
                cv.put("res_id", mofflineresourcelist.get(i).getTitle());
                cv.put("res_name", mofflineresourcelist.get(i).getPublisher());
                cv.put("res_pic", mofflineresourcelist.get(i).getAuthor());
                cv.put("res_type", mofflineresourcelist.get(i).getLocalPath());
                cv.put("res_time", mofflineresourcelist.get(i).getThumbnail());
                cv.put("res_onlytitle", mofflineresourcelist.get(i).getPdfUrl());
                cv.put("res_ziptime", mofflineresourcelist.get(i).getRemark());
                cv.put("res_isupdate", mofflineresourcelist.get(i).getPageCount());
                dbHelper.insertRow("offlinealllist", null, cv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empties offinfo and offlinedownload together in one transaction; offlinealllist and
     * offlineselectlist keep their rows.
     */
    public void clearAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            db.beginTransaction();
            db.delete("offinfo", null, null);
            db.delete("offlinedownload", null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by replaceAllList before it inserts the new list.
     */
    public void clearAllList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            db.beginTransaction();
            db.delete("offlinealllist", null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike replaceAllList, always clears first, so an empty list leaves offlineselectlist empty.
     */
    public void replaceSelectedList(ArrayList<BookExtra> mofflineresourcelist) {
        clearSelectedList();
        ContentValues cv = new ContentValues();
        for (int i = 0; i < mofflineresourcelist.size(); i++) {
            try {
                cv.put("res_id", mofflineresourcelist.get(i).getTitle());
                cv.put("res_name", mofflineresourcelist.get(i).getPublisher());
                cv.put("res_pic", mofflineresourcelist.get(i).getAuthor());
                cv.put("res_type", mofflineresourcelist.get(i).getLocalPath());
                cv.put("res_time", mofflineresourcelist.get(i).getThumbnail());
                cv.put("res_onlytitle", mofflineresourcelist.get(i).getPdfUrl());
                cv.put("res_ziptime", mofflineresourcelist.get(i).getRemark());
                cv.put("res_isupdate", mofflineresourcelist.get(i).getPageCount());
                dbHelper.insertRow("offlineselectlist", null, cv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes offinfo, offlinedownload and offlineselectlist in one transaction; offlinealllist is
     * left as it is.
     */
    public void clearAllData() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            db.beginTransaction();
            db.delete("offinfo", null, null);
            db.delete("offlinedownload", null, null);
            db.delete("offlineselectlist", null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the time in res_time of the offlineselectlist row for resid; false when no row has
     * that res_id.
     */
    public boolean updatePublishTime(String resid, String publishtime) {
        ContentValues cv = new ContentValues();
        cv.put("res_time", publishtime);
        long rows = dbHelper.updateRows("offlineselectlist", cv, "res_id = ?", new String[]{resid});
        return rows > 0;
    }

    /**
     * Called by replaceSelectedList before it inserts the new list.
     */
    public void clearSelectedList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            db.beginTransaction();
            db.delete("offlineselectlist", null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty orderId returns an empty list. Matching offlinedownload rows come back in tid
     * order with the same column mapping as the list readers, but without setting a download
     * state.
     */
    public ArrayList<BookExtra> queryDownload(String orderId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        ArrayList<BookExtra> list = new ArrayList<BookExtra>();
        if (orderId == null || "".equals(orderId)) {
            return list;
        }
        try {
            // Queries the database directly rather than through the helper's query method, with
            // the id passed as a bound argument.
            cursor = db.query("offlinedownload", null, "res_id = ?", new String[]{orderId}, null, null, "tid asc");
            while (cursor.moveToNext()) {
                BookExtra offlineResourceModel = new BookExtra();

                offlineResourceModel.setTitle(cursor.getString(cursor.getColumnIndex("res_id")));
                offlineResourceModel.setPublisher(cursor.getString(cursor.getColumnIndex("res_name")));
                offlineResourceModel.setAuthor(cursor.getString(cursor.getColumnIndex("res_pic")));
                if (cursor.getString(cursor.getColumnIndex("res_type")) != null && !cursor.getString(cursor.getColumnIndex("res_type")).equals("")) {
                    offlineResourceModel.setLocalPath((cursor.getString(cursor.getColumnIndex("res_type"))));
                }
                offlineResourceModel.setPdfUrl(cursor.getString(cursor.getColumnIndex("res_onlytitle")));
                offlineResourceModel.setThumbnail(cursor.getString(cursor.getColumnIndex("res_time")));
                offlineResourceModel.setRemark(cursor.getString(cursor.getColumnIndex("res_ziptime")));
                offlineResourceModel.setPageCount(cursor.getString(cursor.getColumnIndex("res_isupdate")));
                list.add(offlineResourceModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
