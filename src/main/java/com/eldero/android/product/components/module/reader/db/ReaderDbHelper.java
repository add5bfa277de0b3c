/*
 * Defines the reader database at version 1, with two tables created on first open. readerflags
 * stores a string flag for each id and type, and readerres stores one resource row for each
 * resourceid and parent id. getInstance hands out one shared helper, so both DAOs open the same
 * database.
 */
package com.eldero.android.product.components.module.reader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class ReaderDbHelper extends AbstractReaderDbHelper {

	private static ReaderDbHelper instance =null;
	public ReaderDbHelper(Context context) {
		super(context, "reader_product.db", null, 1);
	}

	/**
	 * Creates the helper lazily on the first call and returns that same instance afterwards; the
	 * context passed on later calls is not used.
	 */
	public static ReaderDbHelper getInstance(Context context) {
		if(instance==null){
			instance = new ReaderDbHelper(context);
		}
		return  instance;
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		// 操作标识存储表
		String flagSql = "CREATE TABLE readerflags("
				+ "tid INTEGER PRIMARY KEY AUTOINCREMENT," + "id VARCHAR(100),"
				+ "flag VARCHAR(100)," + "type VARCHAR(100)" + ");";
		db.execSQL(flagSql);

		// 资源信息存储表
		String splashSql = "CREATE TABLE readerres("
				+ "tid INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "resourceid VARCHAR(100) NOT NULL,"
				+ "resourcename VARCHAR(100)," + "type VARCHAR(100),"
				+ "cateimgurl VARCHAR(255)," + "orderid INTEGER(10),"
				+ "channelid VARCHAR(100)," + "isdownload VARCHAR(100),"
				+ "parname VARCHAR(100)," + "changetime VARCHAR(100),"
				+ "newtime VARCHAR(100)," + "parid VARCHAR(100)" + ");";
		db.execSQL(splashSql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
