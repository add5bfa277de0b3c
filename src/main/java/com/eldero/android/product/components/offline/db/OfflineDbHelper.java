/*
 * Owns the OfflineDownload.db file at schema version 1 and creates its four tables the first time
 * the file is opened. The DAOs in this package reach it only through getInstance, so they all
 * share one helper and one connection.
 */
package com.eldero.android.product.components.offline.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class OfflineDbHelper extends BaseDbHelper {

    /**
     * Process-wide instance created by the first getInstance call.
     */
    private static OfflineDbHelper instance;

    private OfflineDbHelper(Context context) {
        super(context, "OfflineDownload.db", null, 1);
    }

    /**
     * Only the context of the first call is kept; later contexts are ignored once the instance
     * exists.
     */
    public static OfflineDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineDbHelper(context);
        }
        return instance;
    }

    /**
     * Runs only when the database file does not exist yet; offlinedownload, offlinealllist and
     * offlineselectlist share one column layout with an autoincrement tid, so reading them in tid
     * order gives insertion order.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE offlinedownload("
                + "tid INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "res_id VARCHAR(100), "
                + "res_name VARCHAR(100), "
                + "res_pic VARCHAR(100), "
                + "res_type VARCHAR(10), "
                + "res_onlytitle VARCHAR(10), "
                + "res_ziptime VARCHAR(100), "
                + "res_isupdate VARCHAR(100), "
                + "res_time VARCHAR(100))");
        db.execSQL("CREATE TABLE offlinealllist("
                + "tid INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "res_id VARCHAR(100), "
                + "res_name VARCHAR(100), "
                + "res_pic VARCHAR(100), "
                + "res_type VARCHAR(10), "
                + "res_onlytitle VARCHAR(10), "
                + "res_ziptime VARCHAR(100), "
                + "res_isupdate VARCHAR(100), "
                + "res_time VARCHAR(100))");
        db.execSQL("CREATE TABLE offlineselectlist("
                + "tid INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "res_id VARCHAR(100), "
                + "res_name VARCHAR(100), "
                + "res_pic VARCHAR(100), "
                + "res_type VARCHAR(10), "
                + "res_onlytitle VARCHAR(10), "
                + "res_ziptime VARCHAR(100), "
                + "res_isupdate VARCHAR(100), "
                + "res_time VARCHAR(100))");
        // Declared in upper case, but SQLite names are case-insensitive, so the lower-case offinfo
        // table and column names used by OffInfoDao match; the primary key on OFFINFOID makes a
        // second row with the same id fail to insert.
        db.execSQL("CREATE TABLE OFFINFO("
                + "OFFINFOID VARCHAR(100) NOT NULL,"
                + "OFFINFOTITLE VARCHAR(255),"
                + "OFFINFOFROM VARCHAR(100),"
                + "OFFINFOPIC VARCHAR(255),"
                + "KEY VARCHAR(100),"
                + "TOPID INTEGER(10),"
                + "ORDERID INTEGER(10),"
                + "OFFINFOBIGPIC VARCHAR(255),"
                + "OFFINFORESOURCEID INTEGER(10) NOT NULL,"
                + "OFFINFOSTATUS VARCHAR(10),"
                + "OFFINFOSUBTEXT VARCHAR(1000),"
                + "OFFINFOCONTENTTEXT VARCHAR(1000),"
                + "OFFINFOTIME VARCHAR(100),"
                + "OFFINFOTITLEURL VARCHAR(255),"
                + "INSERTTIME VARCHAR(100),"
                + "WEIBOFROM VARCHAR(1000),"
                + "headUrl Text,"
                + "OFFINFOVIDEOPATH VARCHAR(255)," +
                "OFFINFOAUDIOPATH VARCHAR(255)," +
                "ISREAD TEXT," +
                "POILOCATION TEXT," +
                "POITYPE VARCHAR(10)," +
                "ADDRESS TEXT," +
                "SOURCE VARCHAR(100)," +
                "LISTTYPE VARCHAR(100)," +
                "PRIMARY KEY (OFFINFOID));");
    }

    /**
     * Does nothing, so raising the version passed to the constructor would keep the existing
     * tables and data as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
