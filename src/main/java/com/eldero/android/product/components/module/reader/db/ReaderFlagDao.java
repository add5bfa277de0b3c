/*
 * Reads and writes string flags in the readerflags table, keyed by an id and a type.
 * setFlagIfChanged reads the stored flag with getFlag and then either inserts through saveFlag or
 * rewrites through updateFlag. Database errors on these paths are printed and swallowed.
 */
package com.eldero.android.product.components.module.reader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class ReaderFlagDao {

	private ReaderDbHelper dbHelper;

	public ReaderFlagDao(Context context){
		dbHelper = ReaderDbHelper.getInstance(context);
	}

	private ContentValues buildValues(String id,String flag,String type){
		ContentValues values = new ContentValues();

		values.put("id", id);
		values.put("flag", flag);
		values.put("type", type);

		return values;
	}

	/**
	 * 存储标识
	 */
	public void saveFlag(String id,String flag,String type){
		ContentValues values = buildValues(id, flag, type);
		try{
			dbHelper.insert("readerflags", null, values);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 如果标识变了，则更新到数据库，并告诉外部调用者
	 */
	public boolean setFlagIfChanged(String id,String type,String flag){

		boolean changed = false;
		String oldFlag = getFlag(id, type);

		// flag must not be null because equals is called on it. The result is true only when the
		// stored flag already equals the new one, and then nothing is written. Example: stored "1"
		// and new "1" give true; stored "1" and new "2" update the row and give false.
		if(flag.equals(oldFlag)){//如果相同，返回true

			changed = true;
		}else{
			// getFlag yields the empty string when no row matches and null when the column holds
			// null, so both lead to an insert.
			if(oldFlag==null || "".equals(oldFlag)){//原来为空，插入新纪录
				saveFlag(id, flag, type);
			}else{//原来存在，更新，返回false

				updateFlag(id, flag, type);
			}
		}

		return changed;
	}

	/**
	 * 更新标识
	 */
	public void updateFlag(String id,String flag,String type){
		ContentValues values = buildValues(id, flag, type);
		try{
			dbHelper.update("readerflags", values, "id = ? and type = ?", new String[] { id, type });
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 根据id和类型查询标识
	 */
	public String getFlag(String id,String type){
		Cursor cursor = null;
		String flag = "";
		try{
			cursor = dbHelper.query("readerflags", null, "id = ? and type = ?", new String[]{id,type}, null, null, null,null);
			// If several rows share the id and type, the loop keeps the flag of the last row read.
			while(cursor.moveToNext()){
				flag = cursor.getString(cursor.getColumnIndex("flag"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return flag;
	}
}
