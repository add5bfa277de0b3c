/*
 * Keeps one flag string per (id, type) pair in the FlagEntity table through an xUtils DbManager,
 * so callers can tell whether a module's content changed. The query methods return "" when no row
 * matches or the database throws; isSame1 compares a new flag with the stored one and writes it
 * when they differ.
 */
package com.eldero.android.product.components;

import android.content.Context;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 *标识处理逻辑类 
 */
public class FlagBlf {
	private DbManager db;

	public FlagBlf(Context context, DbManager db) {
		super();
		this.db = db;
	}

	/**
	 * 查询缓存的标识
	 * 
	 * @param id 每个模块唯一id
	 * @param type 标识信息的类型
	 * @return 返回标识信息
	 */
	public String queryFlag(String id, String type) {
		String flagStr = "";
		try {
			FlagEntity flagEntity = db.selector(FlagEntity.class).where("id", "=", id).and("type", "=", type).findFirst();
			if (flagEntity != null) {
				flagStr = flagEntity.getFlag();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return flagStr;
	}

	/**
	 * 查询缓存的信息的数量
	 * 
	 * @param id
	 * @param type
	 * @return
	 */
	public String queryInfoNum(String id, String type) {
		String infonum = "";
		try {
			FlagEntity flagEntity = db.selector(FlagEntity.class)
					.where("type", "=", type).and("id", "=", id).findFirst();
			if (flagEntity != null) {
				infonum = flagEntity.getInfonum();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return infonum;
	}

	/**
	 * 更新或新插入栏目的标识
	 * @param id 每个栏目唯一id
	 * @param type 栏目-2
	 * @param newflag 新的标识
	 * @return 返回表示是否相同的标识
	 */
	public boolean isSame1(String id, String type, String newflag) {
		boolean isSame = true;
		FlagEntity newflagEntity = new FlagEntity();
		newflagEntity.setId(id);
		newflagEntity.setType(type);
		newflagEntity.setFlag(newflag);
		try {
			String oldflag = queryFlag(id, type);
			// A database error inside queryFlag also yields "", so it is treated as a first
			// sighting and the new flag is saved.
			if (oldflag == null || "".equals(oldflag)) {
				isSame = false;
				// 证明表中没有
				db.saveOrUpdate(newflagEntity);
			} else {
				// newflag must not be null once a flag is stored. Example: stored "a", new "b"
				// updates the row and returns false; a next call with "b" returns true.
				if (newflag.equals(oldflag)) {
					isSame = true;
				} else {
					isSame = false;
					//不相同需要更新
					db.update(newflagEntity, WhereBuilder.b("id", "=", id).and("type", "=", type));
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isSame;
	}
}
