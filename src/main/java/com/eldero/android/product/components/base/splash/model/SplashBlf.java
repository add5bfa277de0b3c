/*
 * Keeps the splash screen's images in one of two numbered folders under
 * Constant.SYSTEM_SPLASHPATH, with the active folder number stored in shared preferences under
 * "index". downloadImages fetches the splash JSON and lets SplashParser refresh the SplashEntity
 * table. When new pictures arrive, it flips the index, empties the other folder and saves the
 * pictures there on a background thread. getsplashImages lists whatever the active folder holds,
 * and the downloader reports completion by sending what=123 to the caller's Handler.
 */
package com.eldero.android.product.components.base.splash.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.utils.BitmapUtil;
import com.eldero.android.platform.utils.Complat_FileUtil;
import com.eldero.android.platform.utils.NetStateUtil;
import com.eldero.android.platform.utils.SharedPrefsUtil;
import com.eldero.android.product.components.FlagBlf;
import com.eldero.android.product.config.BaseRequestUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SplashBlf {
	private Context context;
	private String json = "";
	private DbManager db;
	private DbManager.DaoConfig dbconfig;
	
	public SplashBlf(Context context){
		this.context = context;
		dbconfig = new DbManager.DaoConfig()
		.setDbName("jmportal.db")
		.setDbVersion(3)
		.setAllowTransaction(true);
		db = x.getDb(dbconfig);
	}
	
	/**
	 * 获取闪屏页图片
	 */
	public List<String> getsplashImages() {
		// Defaults to 1 before any download has flipped it.
		int index = (Integer) SharedPrefsUtil.get(context, "index", 1);
		List<String> al_splash = new ArrayList<String>();
		final File file = new File(Constant.SYSTEM_SPLASHPATH + index+"/");
		// A missing folder is created and an empty list returned, so the caller gets no paths on a
		// first launch.
		if (!file.exists()) {
			file.mkdirs();
		} else {
			final String[] fileNames = file.list();
			if (fileNames != null && fileNames.length > 0) {
				for (int i = 0; i < fileNames.length; i++) {
					// Entries are full paths in the order File.list gives, which is not sorted.
					al_splash.add(Constant.SYSTEM_SPLASHPATH + index+"/"
							+ fileNames[i]);
				}
			}
		}
		return al_splash;
	}
	
	/**
	 * 查询所有的数据库数据
	 * 
	 * @return
	 */
	public List<SplashEntity> queryList() {
		List<SplashEntity> splashList = new ArrayList<SplashEntity>();
		try {
			// On a database error the empty list created above is returned instead.
			splashList = db.selector(SplashEntity.class).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return splashList;
	}
	
	/**
	 * 图片下载
	 * 
	 * @param picArrayList
	 */
	public void downloadpic(final Handler handler,final List<SplashEntity> picArrayList,final int index) {
		// Saving runs off the calling thread; the handler gets the message on its own looper once
		// every picture has been attempted.
		new Thread() {
			@Override
			public void run() {
				for (int i = 0; i < picArrayList.size(); i++) {
					// File names follow list order, so entity 0 becomes "splash0", entity 1
					// "splash1", and so on inside the chosen folder.
					BitmapUtil.savePicByBitmap(picArrayList.get(i).getInfoImg(),
							Constant.SYSTEM_SPLASHPATH+index+"/", "splash" + i);
				}
				Message message = new Message();
				message.what = 123;
				handler.sendMessage(message);
			}
		}.start();
	}

	/**
	 * 下载闪屏页图片
	 */
	public void downloadImages(final Handler handler) {
		final List<SplashEntity> splashList = queryList();
		// The stored flag for keys "1" and "5" goes into the request URL.
		String flag = new FlagBlf(context,db).queryFlag("1", "5");
		String strUrl = BaseRequestUrl.getInstance().getUrlSplash(flag);
		// Without a network nothing is requested and the handler gets no message; errors and
		// cancellations below are silent in the same way.
		if (NetStateUtil.NetworkIsAvailable(Constant.context)) {
			RequestParams params = new RequestParams(strUrl);
			x.http().get(params,new Callback.CommonCallback<String>() {
				@Override
				public void onCancelled(Callback.CancelledException arg0) {
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
				}

				@Override
				public void onFinished() {
				}
				@Override
				public void onSuccess(String jsonBack) {
					json = jsonBack;
					int index = (Integer) SharedPrefsUtil.get(context, "index", 1);
					String[] fileNames = new String[] {};
					File filesplash = new File(Constant.SYSTEM_SPLASHPATH+index+"/");
					if (!filesplash.exists()) {
						filesplash.mkdirs();
					} else {
						fileNames = filesplash.list();
					}
					ArrayList<SplashEntity> picArrayList = new ArrayList<SplashEntity>();
					SplashParser parserSplash = new SplashParser(context,db);
					picArrayList = parserSplash.parserSplash(json);
					// An empty result means the parser found no new set (same flag, no pics, or
					// unreadable JSON). The stored entries are then downloaded again into the
					// current folder only when its file count differs from the row count, e.g. 3
					// rows but 2 files.
					if(picArrayList == null || picArrayList.size()==0){
						if(splashList != null){
							if(fileNames == null || fileNames.length != splashList.size()){
								downloadpic(handler, splashList, index);
							}
						}
					}else{
						// New pictures go into the inactive folder: with index 1 active they are
						// written to folder 2, which is saved as the new index before that folder
						// is emptied and filled.
						if(index == 1 ){
							index = 2;
						}else{
							index = 1;
						}
						SharedPrefsUtil.put(context, "index", index);
						Complat_FileUtil.delFile(Constant.SYSTEM_SPLASHPATH+index+"/");
						downloadpic(handler, picArrayList, index);
					}
				}
			});
		} 
	}
}
