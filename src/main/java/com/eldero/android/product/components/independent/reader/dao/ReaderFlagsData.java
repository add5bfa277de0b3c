/*
 * Keeps one flag string per (id, type) pair in the readerflags table and tells callers whether a
 * newly received flag differs from the stored one. isSame reads the current value through
 * queryFlags and, when it differs, stores the new one with insertFlags or updateFlags. Database
 * errors in the insert, update and query paths are printed and swallowed.
 */
package com.eldero.android.product.components.independent.reader.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class ReaderFlagsData {
   private DatabaseOpenHelper dbOpenHelper;

   public ReaderFlagsData(Context context){
      dbOpenHelper = DatabaseOpenHelper.getInstance(context);
   }

   public void insertFlags(String id, String flag,String type){
      ContentValues values = getFlagsValues(id,flag,type);
      try{
         dbOpenHelper.insert("readerflags", null, values);
      }catch(Exception e){
         e.printStackTrace();
      }
   }

   public void updateFlags(String id,String flag,String type){
      ContentValues values = getFlagsValues(id,flag,type);
      try{
         // Matches rows on the same id and type pair that queryFlags reads by.
         dbOpenHelper.update("readerflags", values, "id = ? and type = ?", new String[]{id, type});
      }catch(Exception e){
         e.printStackTrace();
      }
   }

   private ContentValues getFlagsValues(String id, String flag, String type){
      ContentValues values = new ContentValues();
      values.put("id", id);
      values.put("flag", flag);
      values.put("type", type);
      return values;
   }

   /**
    * Returns "" when no row matches or the query throws; if several rows match, the loop keeps the
    * flag of the last one.
    */
   public String queryFlags(String id,String type){
      String flag = "";
      Cursor cursor = null;
      try{
         String tables = "readerflags";
         cursor = dbOpenHelper.query(tables, null, "id = ? and type = ?", new String[]{id, type}, null, null, null, null);
         while(cursor.moveToNext()){
            flag = cursor.getString(cursor.getColumnIndex("flag"));
         }
      }catch(Exception e){
         e.printStackTrace();
      }finally{
         if(cursor != null)
            cursor.close();
      }
      return flag;
   }

   /**
    * Returns true when newflag equals the stored flag, otherwise saves newflag and returns false;
    * newflag must be non-null since equals is called on it. Example: nothing stored and newflag
    * "5" gives an insert and false, then a second call with "5" gives true.
    */
   public boolean isSame(String id,String type, String newflag){
      boolean flag = true;
      String oldflag = queryFlags(id,type);
      if(newflag.equals(oldflag))
         flag = true;
      else{
         flag = false;
         if(oldflag == null || "".equals(oldflag)){
            insertFlags(id, newflag,type);
         }else{
            updateFlags(id, newflag,type);
         }
      }
      return flag;
   }

}
