/*
 * Data access for the message list: it opens the local xUtils database, reads cached messages,
 * stores read marks and fetches message pages from the server. Each outcome is posted as a Message
 * to the Handler given at construction, so that Handler decides what happens next. Successful
 * server replies go to MessageParserJson, which builds the list and posts it.
 */
package com.eldero.android.product.components.base.message.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.FlagBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoReadEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MessageBlf {
	private Activity activity;
	/**
	 * The what code for a parsed server page, and the only requestCode whose successful reply is
	 * parsed.
	 */
	public static int INFO_LIST = 111;
	/**
	 * Type of the most recent requestInfoList call, read in onSuccess to tell the parser whether
	 * this is a refresh (1).
	 */
	private int type;
	private Handler handler;
	private DbManager db;
	private DbManager.DaoConfig dbconfig;


	public MessageBlf(Activity _activity, Handler handler) {
		this.activity = _activity;
		this.handler = handler;
		dbconfig = new DbManager.DaoConfig().setDbName("jmportal.db").setDbVersion(3)
				.setAllowTransaction(true);
		db = x.getDb(dbconfig);
	}

	/**
	 * Stores a read mark keyed by infoid; saveOrUpdate leaves one row when the same id is marked
	 * twice. Database errors are only logged.
	 */
	public void isRead(String infoid) {
		try {
			InfoReadEntity entity = new InfoReadEntity();
			entity.setInfoid(infoid);
			entity.setRead(true);
			db.saveOrUpdate(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void getInfoList() {
		// Queries off the main thread and posts with what 123; an empty cache or a database error
		// still posts an empty list.
		new Thread() {
			public void run() {
				ArrayList<InfoListEntity> infoList = new ArrayList<InfoListEntity>();
				try {
					// Cached rows are those tagged mack "m", newest sendtime first; each one is
					// flagged read if a read mark exists for its infoId.
					List<InfoListEntity> list = db
							.selector(InfoListEntity.class)
							.where("mack", "=", "m")
							.orderBy("sendtime", true).findAll();
					if (list != null && list.size() > 0) {
						for (InfoListEntity entity : list) {
							InfoReadEntity isread = db.findById(
									InfoReadEntity.class, entity.getInfoId());
							if (isread != null) {
								entity.setRead(true);
							}
							infoList.add(entity);
						}
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 123;
				message.obj = infoList;
				handler.sendMessage(message);
			}
		}.start();
	}

	public void requestInfoList(String time, int type) {
		this.type = type;
		FlagBlf readDatas=new FlagBlf(activity, db);
		// The stored flag for keys "1" and "7" goes into the URL with the time cursor and type.
		String flag=readDatas.queryFlag("1", "7");
		String url = BaseRequestUrl.getInstance().getMessageUrl(time, flag, type);
		xRequestOnThread(url, INFO_LIST);
	}


	public void xRequestOnThread(String url, final int requestCode) {
		RequestParams params = new RequestParams(url);
		org.xutils.x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String successJson) {
				MessageParserJson infoListParserJson = new MessageParserJson(activity, db);

				if (requestCode == INFO_LIST) {
					infoListParserJson.parserInfo(successJson, handler, type);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// No toast when the error came from inside the callback itself; REQUEST_FAIL is
				// sent in both cases.
				if (!isOnCallback) {
					MyToast.getInstance().showToast(activity.getString(R.string.data_error), activity);
				}
				Message message = new Message();
				message.what = BaseConfig.REQUEST_FAIL;
				handler.sendMessage(message);
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}

		});
	}
}
