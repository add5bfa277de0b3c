/*
 * Maps ResourceItem objects to rows of the readerres table and back. insertResource and
 * updateResource write the rows, and updates match on resourceid plus parid, so one resource can
 * sit once under each parent. listByParId rebuilds the children of one parent in orderid order,
 * while the lookups by resourceid alone each read a single column, such as the download flag or
 * the change time.
 */
package com.eldero.android.product.components.module.reader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.product.components.resource.entity.ResourceItem;

import java.util.ArrayList;

public class ReaderResDao {

	private ReaderDbHelper dbHelper;

	public ReaderResDao(Context context){
		dbHelper = ReaderDbHelper.getInstance(context);
	}

	/**
	 * Some columns take values from differently named getters: channelid from getCateId,
	 * isdownload from getFlag and newtime from getSortTime. listByParId reverses exactly this
	 * mapping.
	 */
	private ContentValues buildValues(ResourceItem resourceItem){
		ContentValues values = new ContentValues();
		values.put("resourceid", resourceItem.getResourceId());
		values.put("resourcename", resourceItem.getResourceName());
		values.put("type", resourceItem.getType());
		values.put("cateimgurl", resourceItem.getCateImgUrl());
		values.put("orderid", resourceItem.getOrderId());
		values.put("channelid", resourceItem.getCateId());
		values.put("isdownload", resourceItem.getFlag());
		values.put("parname", resourceItem.getParentName());
		values.put("changetime", resourceItem.getChangeTime());
		values.put("newtime", resourceItem.getSortTime());
		values.put("parid", resourceItem.getParentId());


		return values;
	}
	public boolean insertResource(ResourceItem resourceItem){
		ContentValues values = buildValues(resourceItem);
		long insert = dbHelper.insert("readerres", null, values);
		// SQLiteDatabase.insert returns -1 when the row could not be inserted, so true means a new
		// row id was assigned.
		return insert!=-1;
	}

	public void updateResource(ResourceItem resourceItem){
		ContentValues values = buildValues(resourceItem);
		// Only rows whose resourceid and parid both match are rewritten; if none match, nothing is
		// written.
		dbHelper.update("readerres", values, "resourceid = ? and parid = ?", new String[] { resourceItem.getResourceId(),resourceItem.getParentId() });
	}

	public boolean existsInParent(String resourceid,String parid,String resourceName){
		boolean exists = false;
		Cursor cursor = dbHelper.rawQuery("SELECT resourceid FROM readerres WHERE resourceid = ? and parid = ?",
				new String[]{resourceid,parid});
		try{
			// True when the query returns at least one row for this resource under this parent.
			exists = cursor.moveToNext();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cursor.close();
		}

		return exists;
	}

	/**
	 *通过父id查询子资源
	 */
	public ArrayList<ResourceItem> listByParId(String parid){
		Cursor cursor = null;
		ArrayList<ResourceItem> resources = new ArrayList<ResourceItem>();
		// A null or empty parent id returns an empty list without querying the database.
		if(parid==null || "".equals(parid)){
			return resources;
		}
		try{
			cursor = dbHelper.query("readerres", null, "parid = ?", new String[]{parid}, null, null, "orderid asc", null);
			while(cursor.moveToNext()){
				ResourceItem item = new ResourceItem();
				item.setResourceId(cursor.getString(cursor.getColumnIndex("resourceid")));
				item.setResourceName(cursor.getString(cursor.getColumnIndex("resourcename")));
				item.setType(cursor.getString(cursor.getColumnIndex("type")));
				item.setCateImgUrl(cursor.getString(cursor.getColumnIndex("cateimgurl")));
				// The orderid column is read back as text here, even though the query sorted on
				// it.
				item.setOrderId(cursor.getString(cursor.getColumnIndex("orderid")));
				item.setCateId(cursor.getString(cursor.getColumnIndex("channelid")));
				item.setFlag(cursor.getString(cursor.getColumnIndex("isdownload")));
				item.setParentName(cursor.getString(cursor.getColumnIndex("parname")));
				item.setChangeTime(cursor.getString(cursor.getColumnIndex("changetime")));
				item.setSortTime(cursor.getString(cursor.getColumnIndex("newtime")));
				item.setParentId(cursor.getString(cursor.getColumnIndex("parid")));
				resources.add(item);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return resources;
	}



	/**
	 * 查询该资源是否下载
	 */
	public String getDownloadFlag(String resourceId){
		String isdownload = "";
		Cursor cursor = null;
		try{
			cursor = dbHelper.query("readerres", null, "resourceid = ?", new String[] { resourceId }, null, null, null, null);
			while(cursor.moveToNext()){
				// Only resourceid is matched, so when the resource exists under several parents
				// the last row read wins; with no matching row the empty string is returned.
				isdownload = cursor.getString(cursor.getColumnIndex("isdownload"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return isdownload;
	}

	/**
	 * 获取changeTime对应的字符串
	 */
	public String getChangeTime(String resourceId){

		String changeTime = "";

		Cursor cursor = null;
		try{
			cursor = dbHelper.query("readerres", null, "resourceid = ?", new String[]{resourceId}, null, null, null, null);
			while(cursor.moveToNext()){
				changeTime = cursor.getString(cursor.getColumnIndex("changetime"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return changeTime;
	}

	/**
	 *判断changeTime是否相等，并返回Boolean值
	 */
	public boolean isChangeTimeEqual(String resourceId,String newTime){

		// newTime must not be null. The result is true when newTime equals the value from
		// getChangeTime, which is the empty string when no row exists.
		boolean changed = newTime.equals(getChangeTime(resourceId));
			return changed;
	}
}
