/*
 * Stores search history for bus lines, stations and transfers in three tables, each with name and
 * date columns, through one writable database opened when the object is built. Callers add a row,
 * change a row's date by name, delete rows by name or clear a table, and read the five newest rows
 * of one table. The database stays open across calls until closeDB, so that call should come last.
 */
package com.eldero.android.product.components.independent.smartbus.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.android.product.components.independent.smartbus.model.entity.History;

import java.util.ArrayList;

/**
 * 保存搜索历史记录的数据库
 * 
 */
public class DBManager {
	private DatabaseHelper helper;
	private SQLiteDatabase db;

	public DBManager(Context context) {
		helper = new DatabaseHelper(context);
		db = helper.getWritableDatabase();
	}

	/**
	 * 添加历史查询公交
	 */
	public void addline(History history) {
		// The insert runs in its own transaction: if execSQL throws, endTransaction in finally
		// rolls it back and the exception reaches the caller.
		db.beginTransaction(); // 开始事务
		try {
			// The first column gets null, then name and date fill the next two in table order, so
			// these values must match the table's column layout.
			db.execSQL("INSERT INTO linehistory VALUES(null, ?,?)",
					new Object[] { history.getName(), history.getDate() });
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交

		} finally {
			db.endTransaction(); // 处理完成
		}

	}

	public void addstation(History history) {
		db.beginTransaction(); // 开始事务
		try {
			db.execSQL("INSERT INTO stationhistory VALUES(null, ?,?)",
					new Object[] { history.getName(), history.getDate() });
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交

		} finally {
			db.endTransaction(); // 处理完成
		}

	}

	public void addtransferhistory(History history) {
		db.beginTransaction(); // 开始事务
		try {
			db.execSQL("INSERT INTO transferhistory VALUES(null, ?,?)",
					new Object[] { history.getName(), history.getDate() });
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交

		} finally {
			db.endTransaction(); // 处理完成
		}

	}

	/**
	 * 删除历史线路记录
	 * @param history
	 */
	public void deleteline(History history) {
		// A null argument clears the whole table; otherwise every row with that name is removed,
		// duplicates included. A null name becomes the string "null" through String.valueOf.
		if (history != null) {
			db.delete("linehistory", "name = ?",
					new String[] { String.valueOf(history.getName()) });
		} else {
			db.delete("linehistory", null, null);

		}

	}

	/**
	 * 删除历史车站记录
	 * @param history
	 */
	public void deletestation(History history) {
		if (history != null) {
			db.delete("stationhistory", "name = ?",
					new String[] { String.valueOf(history.getName()) });
		} else {
			db.delete("stationhistory", null, null);

		}

	}
	/**
	 * 删除历史换乘记录
	 * @param history
	 */
	public void deletetransfer(History history) {
		if (history != null) {
			db.delete("transferhistory", "name = ?",
					new String[] { String.valueOf(history.getName()) });
		} else {
			db.delete("transferhistory", null, null);

		}

	}
	


	/**
	 * 查询记录
	 */
	public ArrayList<History> query(int hisType) {
		ArrayList<History> historysArrayList = new ArrayList<History>();
		Cursor c = null;
				// hisType 3 reads lines, 2 reads stations and 4 reads transfers, newest date
				// first.
				if (hisType == 3) {

					c = db.rawQuery("SELECT * FROM linehistory order by date desc", null);
				} else if (hisType == 2) {
					c = db.rawQuery("SELECT * FROM stationhistory order by date desc", null);
				} else if (hisType == 4) {
					c = db.rawQuery("SELECT * FROM transferhistory order by date desc", null);
				}
		while (c.moveToNext()) {
			// The size is checked before each add, so at most five rows come back: once five are
			// held, the next row sees 5 > 4 and ends the loop.
			if (historysArrayList.size() > 4) {
				break;
			} else {
				History history = new History();
				history.set_id(c.getInt(c.getColumnIndex("_id")));
				history.setName(c.getString(c.getColumnIndex("name")));
				history.setDate(c.getString(c.getColumnIndex("date")));
				historysArrayList.add(history);
			}
		}
		c.close();

		return historysArrayList;
	}

	/**
	 *  更新公交查询历史记录
	 */
	public void updateLine(History history) {
		ContentValues cv = new ContentValues();
		cv.put("date", history.getDate());
		// Only the date changes. Every row with a matching name is updated, and a name with no row
		// changes nothing.
		db.update("linehistory", cv, "name = ?",
				new String[] { history.getName() });
	}
	public void updateStation(History history) {
		ContentValues cv = new ContentValues();
		cv.put("date", history.getDate());
		db.update("stationhistory", cv, "name = ?",
				new String[] { history.getName() });
	}
	public void updateTransfer(History history) {
		ContentValues cv = new ContentValues();
		cv.put("date", history.getDate());
		db.update("transferhistory", cv, "name = ?",
				new String[] { history.getName() });
	}

	/**
	 * 关闭数据库
	 */
	public void closeDB() {
		// Every other method uses this same handle, so none of them should be called after this.
		db.close();
	}
}
