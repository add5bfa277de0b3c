/*
 * Stores and reads BookRecord entries in the offinfo table of the shared offline database. Each
 * BookRecord field is written to a fixed column by the two value builders and read back by
 * position in queryPage, so the column list there and the setters must stay in the same order.
 * Rows are keyed by the value of getCover, which insert, update, exists and markRead all use as
 * offinfoid. The read flag is stored as the text "false" on insert and switched to "true" only by
 * markRead.
 */
package com.eldero.android.product.components.offline.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.product.components.shelf.entity.BookRecord;

import java.util.ArrayList;

public class OffInfoDao {
    private Context context;
    /**
     * Shared singleton helper, so every OffInfoDao works on the same database.
     */
    private OfflineDbHelper dbHelper;

    public OffInfoDao(Context context) {
        super();
        this.context = context;
        dbHelper = OfflineDbHelper.getInstance(context);
    }

    /**
     * Maps a record to all offinfo columns, including isread fixed to false so a new row starts
     * unread.
     */
    private ContentValues buildInsertValues(BookRecord m) {
        ContentValues values = new ContentValues();

        values.put("offinfoid", m.getCover());
        values.put("offinfotitle", m.getTitle());
        values.put("offinfofrom", m.getAuthor());
        values.put("weibofrom", m.getCode());
        values.put("offinfopic", m.getPublisher());

        values.put("offinfobigpic", m.getCategory());
        values.put("offinforesourceid", m.getPosition());
        values.put("offinfostatus", m.getPageCount());
        values.put("offinfosubtext", m.getPdfPath());
        values.put("offinfocontenttext", m.getSourceId());

        values.put("offinfotime", m.getDate());
        values.put("offinfotitleurl", m.getType());
        values.put("inserttime", m.getState());
        values.put("offinfovideopath", m.getFlag());
        values.put("offinfoaudiopath", m.getVersion());

        values.put("isread", "false");
        values.put("key", m.getFileSize());
        values.put("topid", m.getUrl());
        values.put("orderid", m.getExtension());
        values.put("poilocation", m.getTag());

        values.put("poitype", m.getMode());
        values.put("address", m.getId());
        values.put("source", m.getRemark());
        values.put("listtype", m.getNote());
        return values;
    }

    /**
     * Same mapping as buildInsertValues but without isread, so updating a record keeps its read
     * state.
     */
    private ContentValues buildUpdateValues(BookRecord m) {
        ContentValues values = new ContentValues();
        values.put("offinfoid", m.getCover());
        values.put("offinfotitle", m.getTitle());
        values.put("offinfofrom", m.getAuthor());
        values.put("weibofrom", m.getCode());
        values.put("offinfopic", m.getPublisher());

        values.put("offinfobigpic", m.getCategory());
        values.put("offinforesourceid", m.getPosition());
        values.put("offinfostatus", m.getPageCount());
        values.put("offinfosubtext", m.getPdfPath());
        values.put("offinfocontenttext", m.getSourceId());

        values.put("offinfotime", m.getDate());
        values.put("offinfotitleurl", m.getType());
        values.put("inserttime", m.getState());
        values.put("offinfovideopath", m.getFlag());
        values.put("offinfoaudiopath", m.getVersion());

        values.put("key", m.getFileSize());
        values.put("topid", m.getUrl());
        values.put("orderid", m.getExtension());
        values.put("poilocation", m.getTag());
        values.put("poitype", m.getMode());

        values.put("address", m.getId());
        values.put("source", m.getRemark());
        values.put("listtype", m.getNote());
        return values;
    }

    /**
     * Returns false when the helper reports -1, which includes a second insert with an offinfoid
     * already present, since that column is the primary key.
     */
    public boolean insert(BookRecord entity) {
        ContentValues values = buildInsertValues(entity);
        long tid = dbHelper.insertRow("offinfo", null, values);
        if (tid != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches the row by getCover; returns false when no row has that offinfoid, and does not
     * insert one.
     */
    public boolean update(BookRecord m) {
        ContentValues values = buildUpdateValues(m);
        long rows = dbHelper.updateRows("offinfo", values, "offinfoid = ?", new String[]{m.getCover()});
        return rows > 0;
    }

    // resids is a comma-separated list of resource ids; mPageNo starts at 1
    public ArrayList<BookRecord> queryPage(String resids, int mPageSize, int mPageNo) {
        ArrayList<BookRecord> resultList = new ArrayList<BookRecord>();
        // Null or empty input returns an empty list without touching the database.
        if (resids == null || resids.equals("")) {
            return resultList;
        }
        if (mPageNo < 1) {
            mPageNo = 1;
        }
        // SQLite LIMIT offset: page 3 with size 10 gives offset 20, sent below as the limit
        // "20,10"; a page number under 1 was already treated as page 1.
        int limitOffset = (mPageNo - 1) * mPageSize;
        ArrayList<String> idArgs = new ArrayList<String>();
        StringBuilder placeholders = new StringBuilder();
        // Builds one ? per non-blank id so the ids go in as arguments: "5, 7,,9" yields
        // placeholders "?,?,?" and arguments 5, 7, 9.
        for (String id : resids.split(",")) {
            String trimmed = id.trim();
            if (trimmed.length() == 0) {
                continue;
            }
            if (placeholders.length() > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
            idArgs.add(trimmed);
        }
        // Input made only of commas or blanks leaves no ids and returns an empty list.
        if (idArgs.isEmpty()) {
            return resultList;
        }
        Cursor cursor = null;
        try {
            // Rows come ordered by topid then orderid, highest first, and only the requested page
            // of them.
            cursor = dbHelper.queryWithLimit(
                    "offinfo",
                    new String[]{"offinfoid", "offinfotitle", "offinfofrom",
                            "offinfopic", "offinfobigpic", "offinforesourceid",
                            "offinfostatus", "offinfosubtext",
                            "offinfocontenttext", "offinfotime",
                            "offinfotitleurl", "inserttime",
                            "offinfovideopath", "offinfoaudiopath",
                            "weibofrom", "isread","source","key","topid","orderid","poilocation","poitype","address","listtype"},
                    "offinforesourceid IN(" + placeholders + ")",
                    idArgs.toArray(new String[idArgs.size()]), null, null,
                    "topid desc,orderid desc", limitOffset + ","
                            + mPageSize);
            // Reads by index into the column array above: index 14 is weibofrom into setCode, 15
            // is isread, 16 is source into setRemark; text columns are trimmed and null becomes
            // empty.
            while (cursor.moveToNext()) {
                BookRecord entity = new BookRecord();
                entity.setCover(cursor.getString(0));
                entity.setTitle(nullToEmpty(cursor.getString(1)));
                entity.setAuthor(nullToEmpty(cursor.getString(2)));
                entity.setPublisher(nullToEmpty(cursor.getString(3)));
                entity.setCategory(nullToEmpty(cursor.getString(4)));
                entity.setPosition(cursor.getInt(5));
                entity.setPageCount(nullToEmpty(cursor.getString(6)));
                entity.setPdfPath(nullToEmpty(cursor.getString(7)));
                entity.setSourceId(nullToEmpty(cursor.getString(8)));
                entity.setDate(nullToEmpty(cursor.getString(9)));
                entity.setType(nullToEmpty(cursor.getString(10)));
                entity.setState(nullToEmpty(cursor.getString(11)));
                entity.setFlag(nullToEmpty(cursor.getString(12)));
                entity.setVersion(nullToEmpty(cursor.getString(13)));
                entity.setCode(nullToEmpty(cursor.getString(14)));

                String isRead = cursor.getString(15);
                entity.setRemark(nullToEmpty(cursor.getString(16)));
                entity.setFileSize(nullToEmpty(cursor.getString(17)));
                entity.setUrl(nullToEmpty(cursor.getString(18)));
                entity.setExtension(nullToEmpty(cursor.getString(19)));
                entity.setTag(nullToEmpty(cursor.getString(20)));
                entity.setMode(cursor.getInt(21));
                entity.setId(nullToEmpty(cursor.getString(22)));
                entity.setNote(nullToEmpty(cursor.getString(23)));
                // Only the exact text "true", as written by markRead, marks the record selected;
                // null or any other value clears it.
                if ("true".equals(isRead)) {
                    entity.setSelected(true);
                } else {
                    entity.setSelected(false);
                }
                resultList.add(entity);
            }
        } catch (Exception e) {
            // Any error while reading ends the loop; the rows read so far are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return resultList;
    }

    /**
     * True when at least one row has this offinfoid; the cursor is closed on every path, including
     * the early return.
     */
    public boolean exists(String offinfoid) {
        Cursor cursor = dbHelper.executeRawQuery("SELECT offinfoid FROM offinfo WHERE offinfoid = ?", new String[]{offinfoid});
        try {
            if (cursor.moveToNext()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Delegates to a fresh instance built from the same context, which reaches the same singleton
     * helper, so the result equals calling markRead directly.
     */
    public boolean markReadById(String oid) {
        return new OffInfoDao(this.context).markRead(oid);
    }

    /**
     * Sets only isread to true on the matching row; returns false when no row has that offinfoid.
     */
    public boolean markRead(String oid) {
        ContentValues values = buildReadValues();
        long rows = dbHelper.updateRows("offinfo", values, "offinfoid = ?", new String[]{oid});
        return rows > 0;
    }

    private ContentValues buildReadValues() {
        ContentValues cv = new ContentValues();
        cv.put("isread", "true");
        return cv;
    }

    /**
     * Used on read so callers never see null text: null becomes empty and other values lose
     * surrounding whitespace, e.g. " abc " becomes "abc".
     */
    public static String nullToEmpty(String src) {
        String dec = src == null ? "" : src;
        return dec.trim();
    }
}
