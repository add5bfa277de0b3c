/*
 * Supplies the channel list in two ways, reporting through the Handler given at construction. One
 * way reads the cached channels table on a new thread and sends it with what 123. The other
 * fetches the list with an asynchronous xUtils GET and hands the body to IndexFrameParserJson.
 * That parser rewrites the same table and sends the result message. It opens "jmportal.db" version
 * 3, the same name and version FavoriteBlf uses.
 */
package com.eldero.android.product.components.base.indexFrame.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class IndexFrameBlf {

	private static final String TAG = "FLJ";
	/**
	 * Serves both as the request code checked in onSuccess and as the what value the parser sends
	 * after a refresh, so the two meanings stay equal.
	 */
	public static int BASE_CHANNElS = 0;

	private Context context;
	private Handler handler;

	private DbManager.DaoConfig dbconfig;
	private DbManager db;

	public IndexFrameBlf(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;

		dbconfig = new DbManager.DaoConfig().setDbName("jmportal.db").setDbVersion(3)
				.setAllowTransaction(true).setDbUpgradeListener(null);
		db = x.getDb(dbconfig);
	}

	/**
	 * 从DB获取频道列表
	 */
	public void getChannelsList() {

		new Thread() {
			public void run() {
				List<IndexFrameEntity> channelList = new ArrayList<IndexFrameEntity>();
				try {
					// On a DbException the empty list created above is sent; otherwise whatever
					// findAll returns is passed on unchanged.
					channelList = db.selector(IndexFrameEntity.class).findAll();
				} catch (DbException e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				// 123 is distinct from BASE_CHANNElS (0), so a receiver can tell a cache read from
				// a network refresh.
				msg.what = 123;
				msg.obj = channelList;
				handler.sendMessage(msg);

			}
		}.start();
	}

	/**
	 * 请求频道列表
	 */
	public void requestChannels() {
		String url = BaseRequestUrl.getInstance().getChannleUrl();
		Log.i(TAG, "桌面接口-->" + url);
		xRequestOnThread(url, BASE_CHANNElS);
	}

	public void xRequestOnThread(String url, final int requestCode) {
		// 请求网络
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String successJson) {
				// The parser is given this instance's db, so the table it rewrites is the one
				// getChannelsList reads.
				IndexFrameParserJson parserJson = new IndexFrameParserJson(context, db);
				// Any other request code is ignored after a successful response, and no message
				// reaches the handler.
				if (requestCode == BASE_CHANNElS) {
					parserJson.parserChannles(successJson, handler);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// xUtils sets isOnCallback when the error came from inside onSuccess, so the toast
				// appears only for request failures, while REQUEST_FAIL is sent in both cases.
				if (!isOnCallback) {
					MyToast.getInstance().showToast(context.getString(R.string.data_error), context);
				}
				Message message = new Message();
				message.what = BaseConfig.REQUEST_FAIL;
				handler.sendMessage(message);
			}

			// A cancelled request sends no message, so the handler hears neither success nor
			// failure.
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

}
