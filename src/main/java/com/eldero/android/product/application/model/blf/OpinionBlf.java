/*
 * Sends user feedback to the server and fetches the feedback list over HTTP through xUtils, and
 * reports each outcome to the caller's Handler as a Message. Both request methods pass a
 * successful response body to doOnSuccess, tagged OPINION_UPLOAD or OPINION_LIST, and pass request
 * errors to onFail, which posts BaseConfig.REQUEST_FAIL. doOnSuccess parses the JSON reply and,
 * for the list, builds OpinionEntity objects through parserList. The Context is used only to show
 * the server's errormsg as a toast.
 */
package com.eldero.android.product.application.model.blf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.product.application.model.entity.OpinionEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *意见反馈 
 */
public class OpinionBlf {

	/**
	 * 上传反馈信息，获取是否成功的结果
	 */
	public static int OPINION_UPLOAD = 111;

	/**
	 * 获取反馈信息列表
	 */
	public static int OPINION_LIST = 222;

	private Context context;
	/**
	 * Receives every result of this class, told apart by what: OPINION_UPLOAD, OPINION_LIST or
	 * BaseConfig.REQUEST_FAIL.
	 */
	private Handler handler;

	public OpinionBlf(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 上传反馈信息
	 * 
	 * @param content
	 *            反馈内容
	 * @param contact
	 *            联系方式
	 * @param loginname
	 *            登录账号
	 */
	public void requestUploadfeed(String content, String contact,
			String loginname) {
		// 构造数据
		String requestUrl = BaseRequestUrl.getInstance().responseOpinion();
		RequestParams params = new RequestParams(requestUrl);
		params.addBodyParameter("siteid", BaseConfig.SITEID);
		params.addBodyParameter("clienttype", BaseConfig.CLIENTTYPE);
		params.addBodyParameter("uuid", BaseConfig.UUID);
		params.addBodyParameter("version", BaseConfig.VERSION);
		params.addBodyParameter("loginname", loginname);
		params.addBodyParameter("content", content);
		params.addBodyParameter("contact", contact);
		// One Date feeds both uniquecode and the token, so both carry the same millisecond value;
		// at 1000 ms, uniquecode is "1000" and tokenuuid is the MD5 of "1000", then a fixed
		// string, then BaseConfig.UUID.
		Date date = new Date();
		params.addBodyParameter("uniquecode", date.getTime() + "");
		params.addBodyParameter("tokenuuid",
				MD5.md5(date.getTime() + "TOKEN_SALT_PLACEHOLDER" + BaseConfig.UUID));
		// 提交数据
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String successJson) {
				doOnSuccess(successJson, OPINION_UPLOAD);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Errors flagged as raised inside a callback, such as an exception thrown in
				// doOnSuccess, do not reach onFail, so only failed requests post REQUEST_FAIL.
				if (!isOnCallback) {
					onFail();
				}
			}

			// Cancellation and completion send nothing, so a cancelled request leaves the handler
			// without any message.
			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * 获取反馈列表
	 * 
	 * @param sendtime 最后发送时间
	 * @param type
	 * @param loginname 登录账号
	 */
	public void requestList(String sendtime, int type, String loginname) {
		// 构造数据
		String requestUrl = BaseRequestUrl.getInstance()
				.responseOpinionlist(sendtime, type, loginname);
		RequestParams params = new RequestParams(requestUrl);
		// 请求数据
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String successJson) {
				doOnSuccess(successJson, OPINION_LIST);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (!isOnCallback) {
					onFail();
				}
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
	 * 处理请求返回的数据
	 * 
	 * @param jsonBack 返回数据
	 * @param requestCode 请求类型
	 */
	public void doOnSuccess(String jsonBack, int requestCode) {
		// A handler message is sent only when result is the string "true"; a false or missing
		// result, or unparsable JSON, sends nothing and at most shows a toast.
		if (requestCode == OPINION_UPLOAD) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(jsonBack);
				Message message = new Message();
				// Stays empty when errormsg is null or absent, which suppresses both toasts below.
				String errormsg = "";
				if (!jsonObject.isNull("errormsg")) {
					errormsg = jsonObject.getString("errormsg");
				}
				if (!jsonObject.isNull("result")) {
					String result = jsonObject.getString("result");
					if ("true".equals(result)) {
						if (!"".equals(errormsg)) {
							Toast.makeText(context, errormsg, Toast.LENGTH_SHORT)
									.show();
						}
						message.what = OPINION_UPLOAD;
						handler.sendMessage(message);
					} else {
						if (!"".equals(errormsg)) {
							Toast.makeText(context, errormsg, Toast.LENGTH_SHORT)
									.show();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (requestCode == OPINION_LIST) {
			// The list reply always reaches the handler, because parserList returns an empty list
			// when the JSON fails to parse or lacks infolist.
			ArrayList<OpinionEntity> arrayList = new ArrayList<OpinionEntity>();
			arrayList = parserList(jsonBack);
			Message message = new Message();
			message.what = OPINION_LIST;
			message.obj = arrayList;
			handler.sendMessage(message);
		}

	}

	/**
	 * 当前线程 对于获取信息失败的处理
	 */
	public void onFail() {
		Message message = new Message();
		message.what = BaseConfig.REQUEST_FAIL;
		handler.sendMessage(message);
	}

	/**
	 * 解析反馈列表
	 * 
	 * @param jsonBack
	 * @return
	 */
	private ArrayList<OpinionEntity> parserList(String jsonBack) {
		// A JSONException stops parsing but keeps entries already added: if the third infolist
		// item is not an object, the first two are returned. Missing or null keys leave the
		// matching field null.
		ArrayList<OpinionEntity> arrayList = new ArrayList<OpinionEntity>();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonBack);
			if (!jsonObject.isNull("infolist")) {
				JSONArray jsonArray = jsonObject.getJSONArray("infolist");
				for (int i = 0; i < jsonArray.length(); i++) {
					OpinionEntity opinionEntity = new OpinionEntity();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					if (!jsonObject2.isNull("iid")) {
						opinionEntity.setI_id(jsonObject2.getString("iid"));
					}
					if (!jsonObject2.isNull("siteid")) {
						opinionEntity.setI_siteid(jsonObject2
								.getString("siteid"));
					}
					if (!jsonObject2.isNull("content")) {
						opinionEntity.setVc_feedback(jsonObject2
								.getString("content"));
					}
					if (!jsonObject2.isNull("contact")) {
						opinionEntity.setC_contact(jsonObject2
								.getString("contact"));
					}
					if (!jsonObject2.isNull("createtime")) {
						opinionEntity.setVc_createtime(jsonObject2
								.getString("createtime"));
					}
					if (!jsonObject2.isNull("loginname")) {
						opinionEntity.setVc_userloginname(jsonObject2
								.getString("loginname"));
					}
					arrayList.add(opinionEntity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arrayList;
	}
}
