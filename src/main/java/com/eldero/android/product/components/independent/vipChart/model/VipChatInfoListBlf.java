/*
 * Sends HTTP GET requests through xUtils for VIP info lists, info detail, live messages, chat
 * messages and chat submission, and reports each outcome to the Handler the caller supplies. Every
 * request goes through xRequestOnThread, whose requestCode decides how the response body is parsed
 * and which Message.what code is sent back. It also opens a local database through xUtils and
 * records read info ids there. Callers must match their handler's codes to these: INFO_LIST and
 * INFO_DETAIL use the constants, live and chat use 1231 and 1232, submission uses 444, and
 * failures use 333 or BaseConfig.REQUEST_FAIL.
 */
package com.eldero.android.product.components.independent.vipChart.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VipChatInfoListBlf {
	/**
	 * Request codes that also serve as Message.what values; INFO_LIST is 0, the code the list
	 * fragment treats as success.
	 */
	public static int INFO_LIST = 0;
	public static int INFO_DETAIL = 111;
	public static int BANNER_LIST = 222;
	public static int HOST_LIVE = 1231;
	public static int USER_CHAT = 1232;
	public static int MY_SUBMIT = 1234;
	private int type = 1;
	private int num = 1;
	private DbManager db;
	private Handler handler;
	private Context context;
	/**
	 * Live and chat responses share this field, which is replaced with a new list for each
	 * response before it is sent.
	 */
	private ArrayList<VipLiveMessageEntity> VipLivelist;
	/**
	 * Filled from the submit reply and sent in the message bundle together with strmessage.
	 */
	private String strresult;
	private String strmessage;
	private DbManager.DaoConfig dbconfig;

	public VipChatInfoListBlf(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// Database named jmportal.db at version 3 with transactions allowed; x.getDb returns the
		// manager for this config.
		dbconfig = new DbManager.DaoConfig().setDbName("jmportal.db")
				.setDbVersion(3).setAllowTransaction(true);
		db = x.getDb(dbconfig);
	}

	/**
	 * 是否已读，如果点击过
	 */
	public void isRead(String infoid) {

		try {
			// saveOrUpdate inserts the read marker or updates an existing one; a database error is
			// only printed, so the caller sees no failure.
			VipChatInfoReadEntity entity = new VipChatInfoReadEntity();
			entity.setInfoid(infoid);
			entity.setRead(true);
			db.saveOrUpdate(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 请求信息列表.
	 */
	public void requestInfoList(int pagesize,int pagenum) {
		// getVipInfo receives this method's second argument first and its first argument second;
		// type keeps the pagenum parameter.
		String requestUrl = BaseRequestUrl.getInstance().getVipInfo(pagenum,pagesize);
		type=pagenum;
		xRequestOnThread(requestUrl, INFO_LIST);

	}

	/**
	 * 查看信息详细
	 */
	public void requestInfoContent(String titleid, String resourceid) {
		String requestUrl = BaseRequestUrl.getInstance().getInfoContentlUrl(titleid, resourceid);
		xRequestOnThread(requestUrl, INFO_DETAIL);
	}


	public void xRequestOnThread(String url, final int requestCode) {
		RequestParams params = new RequestParams(url);
		// Each response and each error is reported by sending one Message to handler; the cancel
		// and finish callbacks send nothing.
		x.http().get(params, new Callback.CommonCallback<String>() {


			@Override
			public void onSuccess(String jsonBack) {

				VipChatInfoListParserJson vipChatInfoListParserJson = new VipChatInfoListParserJson(context, db);
				// BANNER_LIST responses are parsed the same way as INFO_LIST and reported under
				// INFO_LIST; the parser sends the message itself.
				if (requestCode == INFO_LIST || requestCode == BANNER_LIST) {
					vipChatInfoListParserJson.parserInfo(jsonBack, handler, 1, INFO_LIST);
				} else if (requestCode == INFO_DETAIL) {
					VipInfoListEntity infoEntity = new VipInfoListEntity();
					// The detail entity is sent as msg.obj under INFO_DETAIL.
					infoEntity = vipChatInfoListParserJson.parserInfodetail(jsonBack);
					Message message = new Message();
					message.what = INFO_DETAIL;
					message.obj = infoEntity;
					handler.sendMessage(message);
				} else if (requestCode == HOST_LIVE) {
						try {
							// Live messages: each infolist element becomes one
							// VipLiveMessageEntity that copies only fields that are present and
							// non-null; a missing infolist sends an empty list.
							JSONObject jsonObject = new JSONObject(jsonBack);
							VipLivelist = new ArrayList<>();
							if (!jsonObject.isNull("infolist")) {
								JSONArray jsonArray = jsonObject.getJSONArray("infolist");
								for (int i = 0; i < jsonArray.length(); i++) {
									VipLiveMessageEntity vipLiveMessageEntity = new VipLiveMessageEntity();
									JSONObject jsonObject2 = jsonArray.getJSONObject(i);
									if (!jsonObject2.isNull("titleid")) {
										vipLiveMessageEntity.setTitleid(jsonObject2.getString("titleid"));
									}
									if (!jsonObject2.isNull("titletext")) {
										vipLiveMessageEntity.setTitletext(jsonObject2.getString("titletext"));
									}
									if (!jsonObject2.isNull("userheadimg")) {
										vipLiveMessageEntity.setUser_headimg(jsonObject2.getString("userheadimg"));
									}
									if (!jsonObject2.isNull("usernickname")) {
										vipLiveMessageEntity.setUser_nickname(jsonObject2.getString("usernickname"));
									}
									if (!jsonObject2.isNull("name")) {
										vipLiveMessageEntity.setName(jsonObject2.getString("name"));
									}
									if (!jsonObject2.isNull("time")) {
										vipLiveMessageEntity.setTime(jsonObject2.getString("time"));
									}
									if (!jsonObject2.isNull("showtype")) {
										vipLiveMessageEntity.setShowtype(jsonObject2.getString("showtype"));
									}
									VipLivelist.add(vipLiveMessageEntity);
								}
							}
						} catch (JSONException e) {
							// On malformed JSON the entries parsed so far are still sent.
							e.printStackTrace();
						}
						Message message = new Message();
						message.obj = VipLivelist;
						// 1231 is the value of HOST_LIVE.
						message.what = 1231;
						handler.sendMessage(message);
					} else if (requestCode == USER_CHAT) {

					try {
						// Chat list uses the same field mapping as the live branch and is sent
						// with what 1232, the value of USER_CHAT.
						JSONObject jsonObject = new JSONObject(jsonBack);
						VipLivelist = new ArrayList<>();
						if (!jsonObject.isNull("infolist")) {
							JSONArray jsonArray = jsonObject.getJSONArray("infolist");
							for (int i = 0; i < jsonArray.length(); i++) {
								VipLiveMessageEntity vipLiveMessageEntity = new VipLiveMessageEntity();
								JSONObject jsonObject2 = jsonArray.getJSONObject(i);
								if (!jsonObject2.isNull("titleid")) {
									vipLiveMessageEntity.setTitleid(jsonObject2.getString("titleid"));
								}
								if (!jsonObject2.isNull("titletext")) {
									vipLiveMessageEntity.setTitletext(jsonObject2.getString("titletext"));
								}
								if (!jsonObject2.isNull("userheadimg")) {
									vipLiveMessageEntity.setUser_headimg(jsonObject2.getString("userheadimg"));
								}
								if (!jsonObject2.isNull("usernickname")) {
									vipLiveMessageEntity.setUser_nickname(jsonObject2.getString("usernickname"));
								}
								if (!jsonObject2.isNull("name")) {
									vipLiveMessageEntity.setName(jsonObject2.getString("name"));
								}
								if (!jsonObject2.isNull("time")) {
									vipLiveMessageEntity.setTime(jsonObject2.getString("time"));
								}
								if (!jsonObject2.isNull("showtype")) {
									vipLiveMessageEntity.setShowtype(jsonObject2.getString("showtype"));
								}
								VipLivelist.add(vipLiveMessageEntity);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Message message = new Message();
					message.obj = VipLivelist;
					message.what = 1232;
					handler.sendMessage(message);

				} else if (requestCode == MY_SUBMIT) {
					// 使用固定的返回内容，不解析服务器响应
					String jsonobj = "{\n" +
							"    \"result\": \"success\",\n" +
							"    \"message\": \"设置成功提示\"\n" +
							"}";
					try {
						JSONObject jsonObject = new JSONObject(jsonobj);
						if (!jsonObject.isNull("result")) {
							strresult = jsonObject.getString("result");
						}
						if (!jsonObject.isNull("message")) {
							strmessage = jsonObject.getString("message");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Message message = new Message();
					// Result and message travel in the message's Bundle under the keys result and
					// message, with what set to 444.
					Bundle bundle = new Bundle();
					bundle.putString("result", strresult);
					bundle.putString("message", strmessage);
					message.what = 444;
					message.setData(bundle);
					handler.sendMessage(message);
				}


			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Message message = new Message();

				//出错时，handler发送message
				if (requestCode == HOST_LIVE) {
					message.what = 333;
				} else if (requestCode == USER_CHAT) {
					message.what = 333;
				} else if (requestCode == MY_SUBMIT) {
					message.what = 333;
				} else {
					message.what = BaseConfig.REQUEST_FAIL;
					// The toast is shown only when the error did not come from inside a callback
					// method.
					if (!isOnCallback) {
						MyToast.getInstance().showToast(context.getString(R.string.data_error), context);
					}
				}
				// Failure messages carry no obj.
				handler.sendMessage(message);

			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});

	}


	/**
	 * 请求直播列表
	 **/
	public void requestLiveUrl(String titleid, int pagesize, int pagenum,int type) {
		// Arguments go to getlivelist as titleid, pagenum, pagesize, type, and the response is
		// handled as HOST_LIVE.
		String url = BaseRequestUrl.getInstance().getlivelist(titleid, pagenum, pagesize,type);
		xRequestOnThread(url, HOST_LIVE);
	}

	/**
	 * 请求聊天列表
	 **/
	public void requestChatList(String titleid,  int pagesize, int pagenum,int type) {
		// Built like the live request but handled as USER_CHAT.
		String url = BaseRequestUrl.getInstance().getchatlist(titleid, pagenum, pagesize,type);
		xRequestOnThread(url, USER_CHAT);
	}
	/**
	 * 发表我的说说。
	 **/
	public void requestMysubmitChat(String titleid,String userid,String content,String headurl) {
		// The server reply to this request is not read; the MY_SUBMIT branch reports a fixed
		// result.
		String url = BaseRequestUrl.getInstance().getmysubmit(titleid,userid,content,headurl);
		xRequestOnThread(url, MY_SUBMIT);
	}


}
