/*
 * Defines the reader component's local SQLite schema and shares one helper object for it.
 * getInstance lazily creates the helper for database file DBNAME at version DBVERSION. onCreate
 * builds two tables: readerflags, holding a flag string per id and type, and readerres, holding
 * shelf resources keyed by resourceid and a parent id parid. The DAO classes in this package both
 * obtain the helper through getInstance, so all their reads and writes go through that same
 * object.
 */
package com.eldero.android.product.components.independent.reader.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseOpenHelper extends DBHelper {
   /**
    * Schema version handed to the superclass constructor together with the file name.
    */
   private static final int DBVERSION = 1;
   private static final String DBNAME = "reader_product.db";//数据库的名字
   /**
    * Lazily created shared instance; it keeps the Context it was first built with.
    */
   private static DatabaseOpenHelper dbHelper;

   public DatabaseOpenHelper(Context context) {
      super(context, DBNAME, null, DBVERSION);
   }

   /**
    * Creates the helper on the first call only; every later call returns that same object,
    * whatever Context it is given.
    */
   public static DatabaseOpenHelper getInstance(Context context) {
      if(dbHelper == null) {
         dbHelper = new DatabaseOpenHelper(context);
      }
      return dbHelper;
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      // Each statement is built by appending a column name and then its type; every entry but the
      // last ends in a comma and the last closes the statement with ");", so a new column must
      // keep that pattern.
      StringBuilder readerFlags = new StringBuilder();
      readerFlags.append("CREATE TABLE readerflags(");
      readerFlags.append("tid")
              .append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
      readerFlags.append("id")
              .append(" VARCHAR(100),");
      readerFlags.append("flag")
              .append(" VARCHAR(100),");
      readerFlags.append("type")
              .append(" VARCHAR(100));");
      db.execSQL(readerFlags.toString());

      // In readerres, resourceid is NOT NULL, so an insert without it fails; orderid is the column
      // queryResource sorts by.
      StringBuilder readerres = new StringBuilder();
      readerres.append("CREATE TABLE readerres(");
      readerres.append("tid")
              .append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
      readerres.append("resourceid")
              .append(" VARCHAR(100) NOT NULL,");
      readerres.append("resourcename")
              .append(" VARCHAR(100),");
      readerres.append("type")
              .append(" VARCHAR(100),");
      readerres.append("cateimgurl")
              .append(" VARCHAR(255),");
      readerres.append("orderid")
              .append(" INTEGER(10),");
      readerres.append("channelid")
              .append(" VARCHAR(100),");
      readerres.append("isdownload")
              .append(" VARCHAR(100),");
      readerres.append("parname")
              .append(" VARCHAR(100),");
      readerres.append("changetime")
              .append(" VARCHAR(100),");
      readerres.append("newtime")
              .append(" VARCHAR(100),");
      readerres.append("parid")
              .append(" VARCHAR(100));");
      db.execSQL(readerres.toString());
   }

   @Override
   public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

   }
}
