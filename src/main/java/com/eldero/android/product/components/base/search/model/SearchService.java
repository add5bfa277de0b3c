/*
 * Sends the keyword search request and turns its reply into Handler messages. requestInfoList
 * builds the URL and sends a GET through xUtils. The success callback parses the body with
 * SearchParserJson and posts the list as msg.obj under INFO_LIST, while errors post
 * AppConfig.retryDelay. onSuccess and onFail do the same for replies that arrive through
 * NetRequestListener, where the body is read from the bundle under StorageConfig.jsonBack.
 */
package com.eldero.android.product.components.base.search.model;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.utils.httpRequest.NetRequestListener;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchService implements NetRequestListener {
	/**
	 * Used as both the request code and the Message.what for search results; any other request
	 * code still posts a Message, with what 0 and no obj.
	 */
	public static int INFO_LIST = 111;
	private Handler handler;
	private Activity activity;

	public SearchService(Activity activity, Handler handler){
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onFail(Bundle bundle, int requestCode) {
		// Always toasts and posts retryDelay; the bundle and request code are ignored.
		ToastUtil.getInstance().show(activity.getString(R.string.data_error), activity);
		Message msg = new Message();
		msg.what = AppConfig.retryDelay;
		handler.sendMessage(msg);
	}

	@Override
	public void onSuccess(Bundle bundle, int requestCode) {
		SearchParserJson  searchParserJson = new SearchParserJson(activity);
		Message msg = new Message();
		String json = bundle.getString(StorageConfig.jsonBack);
		LogUtil.d("onSuccess: " + json);
		if(requestCode == INFO_LIST){
			ArrayList<InfoListEntity> list = new ArrayList<InfoListEntity>();
			list = searchParserJson.parserInfo(json);
			msg.what = INFO_LIST;
			msg.obj = list;
		}
		handler.sendMessage(msg);
	}

	/**
	 * 列表请求
	 */
	public void requestInfoList(String sitename, String channelid, int pager) throws UnsupportedEncodingException{		
	  		String url = UrlBuilder.getInstance().buildKeywordSearchUrl(channelid, pager, sitename);
			LogUtil.d("搜索接口 " + url);
			RequestParams params = new RequestParams(url);
			xRequestOnThread(params, INFO_LIST);
	}
	public void xRequestOnThread(RequestParams params, final int requestCode) {
		x.http().get(params, new Callback.CommonCallback<String>() {
			// A cancelled request posts nothing, so the handler receives no message for it.
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				// The toast is skipped when the error came from inside this callback's own
				// methods, but retryDelay is posted either way.
				if(!isOnCallback){
					ToastUtil.getInstance().show(activity.getString(R.string.data_error), activity);
				}
				Message msg = new Message();
				msg.what = AppConfig.retryDelay;
				handler.sendMessage(msg);
			}

			@Override
			public void onFinished() {
                
			}

			@Override
			public void onSuccess(String json) {
				LogUtil.d("onSuccess: " + json);
				SearchParserJson  searchParserJson = new SearchParserJson(activity);
				Message msg = new Message();
				if(requestCode == INFO_LIST){
					ArrayList<InfoListEntity> list = new ArrayList<InfoListEntity>();
					list = searchParserJson.parserInfo(json);
					msg.what = INFO_LIST;
					msg.obj = list;
				}
				handler.sendMessage(msg);
			}

		});
	}
	
}
