/*
 * Data access for the readerres table, which holds shelf resources grouped under a parent id
 * parid. getResourceValues turns an entity into ContentValues for inserts and updates, and
 * queryResource turns rows back into ReaderShelfEntity objects ordered by orderid. Lookups differ
 * in their key: updateResource and isExist match resourceid plus parid, updateTime,
 * queryIsdownload and queryTime match resourceid alone, and deleteResource matches channelid.
 * Every method works through the shared DatabaseOpenHelper instance.
 */
package com.eldero.android.product.components.independent.reader.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.product.components.independent.reader.model.entity.ReaderShelfEntity;

import java.util.ArrayList;

public class ReaderShelfData {
   private DatabaseOpenHelper dbOpenHelper;

   public ReaderShelfData(Context context){
      dbOpenHelper = DatabaseOpenHelper.getInstance(context);
   }

   /**
    * Returns false when the helper's insert returns -1 and true otherwise; unlike most methods
    * here, exceptions from the helper are not caught.
    */
   public boolean insertResource(ReaderShelfEntity readerShelfEntity){
      ContentValues values = getResourceValues(readerShelfEntity);
      return dbOpenHelper.insert("readerres", null, values) == -1 ? false : true;
   }

   /**
    * Builds one ContentValues per entity, in list order, and hands the whole list to insertBatch
    * in a single call.
    */
   public void insertResource1(ArrayList<ReaderShelfEntity> list) {
      ArrayList<ContentValues> value = new ArrayList<>();
      for (int i=0;i<list.size();i++) {
         ContentValues values = getResourceValues(list.get(i));
         value.add(values);
      }
      dbOpenHelper.insertBatch("readerres", null, value);
   }

   /**
    * Overwrites every mapped column of the rows matching the entity's resourceid and parid; how
    * many rows changed is not reported.
    */
   public void updateResource(ReaderShelfEntity readerShelfEntity){
      ContentValues values = getResourceValues(readerShelfEntity);
      dbOpenHelper.update("readerres", values, "resourceid = ? and parid = ?", new String[]{readerShelfEntity.getResourceid(), readerShelfEntity.getParid()});
   }

   /**
    * Maps every readerres column except tid, which the table assigns itself.
    */
   private ContentValues getResourceValues(ReaderShelfEntity readerShelfEntity){
      ContentValues values = new ContentValues();
      values.put("resourceid", readerShelfEntity.getResourceid());
      values.put("resourcename", readerShelfEntity.getResourcename());
      values.put("type", readerShelfEntity.getType());
      values.put("cateimgurl", readerShelfEntity.getCateimgurl());
      values.put("orderid", readerShelfEntity.getOrderid());
      values.put("channelid", readerShelfEntity.getChannelid());
      values.put("isdownload", readerShelfEntity.getIsdownload());
      values.put("parname", readerShelfEntity.getParname());
      values.put("changetime", readerShelfEntity.getChangetime());
      values.put("newtime", readerShelfEntity.getNewtime());
      values.put("parid", readerShelfEntity.getParid());

      return values;
   }

   /**
    * Returns an empty list for a null or empty id without touching the database; otherwise the
    * rows under that parid come back sorted by ascending orderid, with every column read as a
    * string.
    */
   public ArrayList<ReaderShelfEntity> queryResource(String id){
      ArrayList<ReaderShelfEntity> list = new ArrayList<ReaderShelfEntity>();
      Cursor cursor = null;
      if(id == null || "".equals(id)){
         return list;
      }
      try{
         // If the query or a read throws, the rows collected so far are returned and the error is
         // printed.
         cursor = dbOpenHelper.query("readerres", null, "parid = ?",  new String[]{id}, null, null, "orderid asc", null);
         while(cursor.moveToNext()){
            ReaderShelfEntity scenceEntity = new ReaderShelfEntity();
            scenceEntity.setResourceid(cursor.getString(cursor.getColumnIndex("resourceid")));
            scenceEntity.setResourcename(cursor.getString(cursor.getColumnIndex("resourcename")));
            scenceEntity.setType(cursor.getString(cursor.getColumnIndex("type")));
            scenceEntity.setCateimgurl(cursor.getString(cursor.getColumnIndex("cateimgurl")));
            scenceEntity.setOrderid(cursor.getString(cursor.getColumnIndex("orderid")));
            scenceEntity.setChannelid(cursor.getString(cursor.getColumnIndex("channelid")));
            scenceEntity.setIsdownload(cursor.getString(cursor.getColumnIndex("isdownload")));
            scenceEntity.setParname(cursor.getString(cursor.getColumnIndex("parname")));
            scenceEntity.setChangetime(cursor.getString(cursor.getColumnIndex("changetime")));
            scenceEntity.setNewtime(cursor.getString(cursor.getColumnIndex("newtime")));
            scenceEntity.setParid(cursor.getString(cursor.getColumnIndex("parid")));
            list.add(scenceEntity);
         }
      }catch(Exception e){
         e.printStackTrace();
      }finally{
         if(cursor != null)
            cursor.close();
      }
      return list;
   }

   /**
    * Matches on resourceid and parid only and returns true once the first matching row is seen.
    */
   public boolean isExist(String resourceid,String id, String type){
      boolean flag = false;
      String sql = "SELECT resourceid FROM readerres WHERE resourceid = ? and parid = ?";
      // Uses the helper's raw-SQL query with bound arguments, filled in the order of the two
      // placeholders.
      Cursor cursor = dbOpenHelper.query(sql, new String[]{resourceid, id});
      try{
         while(cursor.moveToNext()){
            flag = true;
            break;
         }
      }catch(Exception e){
         e.printStackTrace();
      }finally{
         cursor.close();
      }
      return flag;
   }

   /**
    * Sets changetime on every row with this resourceid, under any parid; returns true when at
    * least one row was changed.
    */
   public boolean updateTime(String id, String time){
      ContentValues values = new ContentValues();
      values.put("changetime", time);
      return dbOpenHelper.update("readerres", values, "resourceid = ?", new String[]{id}) > 0 ? true : false;
   }

   /**
    * Returns "" when no row matches; if the resourceid exists under several parents, the last row
    * read wins.
    */
   public String queryIsdownload(String id){
      String isdownload = "";
      Cursor cursor = null;
      try{
         String tables = "readerres";
         cursor = dbOpenHelper.query(tables, null, "resourceid = ?", new String[]{id}, null, null, null, null);
         while(cursor.moveToNext()){
            isdownload = cursor.getString(cursor.getColumnIndex("isdownload"));
         }
      }catch(Exception e){
         e.printStackTrace();
      }finally{
         if(cursor != null)
            cursor.close();
      }
      return isdownload;
   }

   /**
    * Same lookup as queryIsdownload, but for changetime.
    */
   public String queryTime(String id){
      String changetime = "";
      Cursor cursor = null;
      try{
         String tables = "readerres";
         cursor = dbOpenHelper.query(tables, null, "resourceid = ?", new String[]{id}, null, null, null, null);
         while(cursor.moveToNext()){
            changetime = cursor.getString(cursor.getColumnIndex("changetime"));
         }
      }catch(Exception e){
         e.printStackTrace();
      }finally{
         if(cursor != null)
            cursor.close();
      }
      return changetime;
   }

   /**
    * Only compares, writing nothing; newtime must be non-null. A resource with no row yields "",
    * so any non-empty newtime returns false.
    */
   public boolean TimeisSame(String id, String newtime){
      boolean flag = true;
      String oldtime = queryTime(id);
      if(newtime.equals(oldtime))
         flag = true;
      else{
         flag = false;
      }
      return flag;
   }

   /**
    * Removes every row whose channelid equals the argument, across all parents; errors are printed
    * and swallowed.
    */
   public void deleteResource(String id){
      String sql = "DELETE FROM readerres WHERE channelid = ?";
      try{
         dbOpenHelper.execSQL(sql, new String[]{id});
      }catch(Exception e){
         e.printStackTrace();
      }
   }
}
