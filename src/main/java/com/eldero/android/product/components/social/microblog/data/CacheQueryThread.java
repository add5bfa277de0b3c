/*
 * Reads the cached microblogs for one resource id from the local database on its own thread and
 * posts them to the owning MicroblogCache's handler.
 */
package com.eldero.android.product.components.social.microblog.data;

import android.os.Message;

import com.eldero.android.product.api.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

/**
 * 从DB中查询微博
 * 
 */
class CacheQueryThread extends Thread {
	
	final String resId;
	final MicroblogCache cache;
	
	CacheQueryThread(MicroblogCache cache, String resId) {
		this.cache = cache;
		this.resId = resId;
	}
	
	@Override
	public void run() {
		List<Microblog> microblogs = new ArrayList<Microblog>();
		try {
			// Selects rows whose weiboresid matches, ordered descending by weibotime, with at most
			// AppConfig.pageSize of them.
			List<Microblog> ms = cache.db.selector(Microblog.class).where("weiboresid",
		            "=", resId).orderBy("weibotime", true).limit(AppConfig.pageSize).findAll();
			if (ms != null && ms.size() > 0) {
				microblogs = ms;
			}
        } catch (DbException e) {
	        e.printStackTrace();
        }

		// The message is always sent, even after a DbException, so the receiver gets an empty list
		// rather than null.
		Message msg = new Message();
		msg.what = 123;
		msg.obj = microblogs;
		cache.handler.sendMessage(msg);
	}
}
