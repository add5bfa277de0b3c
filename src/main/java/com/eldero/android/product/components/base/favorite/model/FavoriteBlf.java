/*
 * Keeps favorites in the shared "jmportal.db" database as InfoListEntity rows whose mack column is
 * "f". Reading the list runs on a new thread and delivers the result to the caller's Handler as a
 * message with what 123. Insert, delete and the favorite check run on the calling thread. Database
 * errors are printed and swallowed, so a failed read still delivers an empty list and a failed
 * check reports not favorited.
 */
package com.eldero.android.product.components.base.favorite.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 数据库相关操作类
 */
public class FavoriteBlf {

	private DbManager.DaoConfig dbconfig;
	private DbManager db;
	
	private Handler handler;
	
	public FavoriteBlf(Activity activity, Handler handler) {
		this.handler = handler;
		dbconfig = new DbManager.DaoConfig().setDbName("jmportal.db").setDbVersion(3)
				.setAllowTransaction(true);
		db = x.getDb(dbconfig);
	}
	
	/** 从DB获取收藏条目 */
	public void getInfoList(){

			new Thread() {
			
			public void run() {
				List<InfoListEntity> infolist = new ArrayList<InfoListEntity>();
				try {
					// The second orderBy argument asks xUtils for descending order, so the most
					// recently stamped favorite comes first.
					List<InfoListEntity> tmpDBlist = db.selector(InfoListEntity.class).where("mack","=", "f").orderBy("collectiontime", true).findAll();
			        // If the query yields null or nothing, the empty list from above is kept, so
			        // the handler always gets a non-null list.
			        if(tmpDBlist!=null && tmpDBlist.size()>0){
			        	infolist = tmpDBlist;	
			        }
			       } catch (DbException e) {
			        e.printStackTrace();
			       }
				
				Message msg = new Message();
				msg.what = 123;
				msg.obj = infolist;
				handler.sendMessage(msg);
			}
		}.start();
		
	}
	
	/** 数据库中添加一条收藏 */
	public void insertCollection(InfoListEntity entity){
		// The stamp is the current epoch time in milliseconds as a decimal string, which
		// getInfoList sorts on.
		entity.setCollectionTime(String.valueOf(System.currentTimeMillis()));
		entity.setMack("f");
		try {
			db.save(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/** 删除一条收藏 */
	public void deleteCollection(String infoId){
		try {
			// Only rows with this infoid that are also marked "f" are removed; rows with the same
			// infoid but another mack stay.
			db.delete(InfoListEntity.class,WhereBuilder.b("infoid","=",infoId).and("mack","=","f"));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/** 判断该数据是否收藏 */
	public boolean isCollection(String infoId){
		InfoListEntity infoEntity = null;
		try {
			infoEntity = db.selector(InfoListEntity.class).where("infoid","=",infoId).and("mack","=","f").findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}
		// findFirst gives null when nothing matches, and a DbException also leaves null, so both
		// cases return false.
		boolean isSame = (infoEntity != null);
		return isSame;
	}

}
