/*
 * Sends feedback and fetches feedback history over HTTP with xUtils, then turns the replies into
 * Handler messages. submitFeedback and requestList each register a callback that passes the
 * response body back to handleResponse with SUBMIT_CODE or LIST_CODE, and that code selects how
 * the body is parsed. Request failures come back through notifyError. The context is kept for
 * toasts, and the handler receives each outcome that produces a message.
 */
package com.eldero.android.product.application.settings.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.product.application.opinion.OpinionItem;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 意见反馈的接口请求类
 */
public class FeedbackManager {

	private Context context;

	private Handler handler;

	/**
	 * Serves both as the handleResponse selector and as msg.what: 111 marks an accepted submission
	 * and LIST_CODE, 222, a parsed list.
	 */
	public static int SUBMIT_CODE = 111;
	
	public static int LIST_CODE = 222;

	public FeedbackManager(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	
	/**
	 * 提交意见反馈
	 */
	public void submitFeedback(String content, String contact, final String loginname) {
		String url = UrlBuilder.getInstance().getListUrl();
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("siteid", AppConfig.clientType);
		params.addBodyParameter("clienttype", AppConfig.platformCode);
		params.addBodyParameter("uuid", AppConfig.appId);
		params.addBodyParameter("version", AppConfig.versionName);
		params.addBodyParameter("loginname", loginname);
		params.addBodyParameter("content", content);
		params.addBodyParameter("contact", contact);
		Date d = new Date();
		// The same Date instance supplies the timestamp for uniquecode and for the tokenuuid hash,
		// so both carry identical milliseconds.
		params.addBodyParameter("uniquecode", String.valueOf(d.getTime()));
		params.addBodyParameter("tokenuuid", MD5.md5(String.valueOf(d.getTime())+"YOUR_TOKEN_SALT"+AppConfig.appId));
		// SubmitCallback routes the reply to handleResponse with SUBMIT_CODE.
		x.http().post(params, new SubmitCallback(this));
	}	
	public void requestList(String loginname, int pageNo, String lastId) {
		// The login name, page number and last id are built into the URL, and ListCallback hands
		// the body to handleResponse with LIST_CODE.
		String url = UrlBuilder.getInstance().buildLoginNameUrl(loginname, pageNo, lastId);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new ListCallback(this));
	}

	public void handleResponse(String response, int code) {
		if(code == SUBMIT_CODE){
			try {
				JSONObject jsonObject = new JSONObject(response);
				String result = "";
				Message msg = new Message();
				// A present "errormsg" is shown as a toast on both outcomes, not only on failure.
				if (!jsonObject.isNull("errormsg")) {
					result = jsonObject.getString("errormsg");
				}
				
				// Only a "result" equal to the string "true" sends SUBMIT_CODE; a missing result
				// sends nothing and shows no toast, and unparseable JSON is only logged.
				if (!jsonObject.isNull("result")) {
					if("true".equals(jsonObject.getString("result"))){
						if(!"".equals(result)){
							Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
						}
						msg.what = FeedbackManager.SUBMIT_CODE;
						handler.sendMessage(msg);
					}else if(!"".equals(result)) {
						Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
					}
				}

				
				
			} catch (JSONException e){
				e.printStackTrace();
			}

			
		}else if(code == LIST_CODE){
			// parseList never throws and always returns a list, so even a bad response yields a
			// LIST_CODE message, carrying an empty list.
			ArrayList<OpinionItem> list = new ArrayList<OpinionItem>();  
			list = parseList(response);
			Message msg = new Message();
			msg.what = FeedbackManager.LIST_CODE;
			msg.obj = list;
			handler.sendMessage(msg);
		}
		

	}

	/**
	 * Called by both callbacks, and only for errors that are not cancellations.
	 */
	public void notifyError() {
		Message msg = new Message();
		// Both callbacks report failures with AppConfig.retryDelay, so the handler cannot tell
		// whether the submit or the list request failed.
		msg.what = AppConfig.retryDelay;
		handler.sendMessage(msg);
	}


	
	/**
	 * 将json报文解析成list
	 */
	private ArrayList<OpinionItem> parseList(String response) {
		ArrayList<OpinionItem> list = new ArrayList<OpinionItem>();
		JSONArray array = null;
		JSONObject item = null;
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (!jsonObject.isNull("infolist")) {
				array = jsonObject.getJSONArray("infolist");
				
				// Each entry becomes an item even when fields are absent; an absent or null key
				// just leaves that setter uncalled.
				for (int i = 0; i < array.length(); i++) {
					OpinionItem opinionItem = new OpinionItem();
					item = array.getJSONObject(i);

					if (!item.isNull("iid")) {
						opinionItem.setId(item.getString("iid"));
					}
					if (!item.isNull("siteid")) {
						opinionItem.setSiteId(item.getString("siteid"));
					}

					if (!item.isNull("content")) {
						opinionItem.setContent(item.getString("content"));
					}

					if (!item.isNull("contact")) {
						opinionItem.setContact(item.getString("contact"));
					}
					
					if (!item.isNull("createtime")) {
						opinionItem.setTime(item.getString("createtime"));
					}
					
					if (!item.isNull("loginname")) {
						opinionItem.setAuthor(item.getString("loginname"));
					}
						

					list.add(opinionItem);
				}
				
				
			}

		} catch (JSONException e) {
			// A parse error partway through keeps the items already added, so the returned list
			// can be partial.
			e.printStackTrace();
		}

		return list;
	}

}
