package com.eldero.android.product.components.module.reader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class AbstractReaderDbHelper extends SQLiteOpenHelper{
	/**
	 * Keeps the last database handle opened by any method. It is reopened on every call from the
	 * SQLiteOpenHelper cache.
	 */
	private SQLiteDatabase sqLiteDatabase;

	public AbstractReaderDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	/**
	 *
	 * @param sql 带有占位符的查询SQL
	 * @param selectionArgs 占位符对应的实参
	 * @return 查询得到的游标
	 */
	public Cursor rawQuery(String sql,String [] selectionArgs){
		sqLiteDatabase = getReadableDatabase();
		Cursor cursor = sqLiteDatabase.rawQuery(sql, selectionArgs);
		return cursor;
	}

	/**
	 * 用于查询：相当于SQL的Select语句
	 * @param table 表名
	 * @param columns select语句中列名部分的集合
	 * @param selection where表达式 如果要使用占位符，可以这样写：id = ? and name = ?
	 * @param selectionArgs 占位符的实参集合
	 * @param groupBy group语句后的表达式
	 * @param having having表达式
	 * @param orderBy order表达式
	 * @param limit limit表达式
	 */
	public Cursor query(String table,String[] columns,String selection,String[] selectionArgs,
			String groupBy,String having,String orderBy, String limit){
		sqLiteDatabase = getReadableDatabase();
		Cursor cursor = sqLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return cursor;
	}
	/**
	 * 插入数据操作的方法
	 *
	 * @param table 数据表名
	 * @param nullColumnHack 数据为空时允许置空的列名
	 * @param values 需要保存的数据集合
	 */
	public long insert(String table, String nullColumnHack, ContentValues values) {
		// Returns the new row id, or -1 when SQLite fails the insert without throwing.
		sqLiteDatabase = getWritableDatabase();
		return sqLiteDatabase.insert(table, nullColumnHack, values);
	}

	/**
	 * 修改数据操作的方法
	 *
	 * @param table 数据表名
	 * @param values 需要保存的数据集合
	 * @param whereClause where表达式，如果有占位符的话，可以像这样写：id = ? and name = ?
	 * @param whereArgs where表达式中占位符的实参
	 */
	public long update(String table, ContentValues values, String whereClause, String[] whereArgs) {

		sqLiteDatabase = getWritableDatabase();
		// Returns the number of rows changed, so 0 means no row matched the where clause.
		return sqLiteDatabase.update(table, values, whereClause, whereArgs);
	}
}
