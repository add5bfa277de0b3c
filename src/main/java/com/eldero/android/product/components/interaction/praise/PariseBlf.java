/*
 * Sends two kinds of GET requests through xUtils and turns their JSON replies into toasts and
 * Handler messages for the caller. requestParise and requestNums each build a URL from
 * BaseRequestUrl and pass it to xRequestOnThread with a request code. The shared callback uses
 * that code to choose how to parse the reply. A PARISE reply whose result is "true" shows the "+1"
 * popup and sends an empty message with what set to PARISE. A NUMS reply is copied into a
 * PariseNumEntity and sent as the message object.
 */
package com.eldero.android.product.components.interaction.praise;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.config.BaseRequestUrl;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PariseBlf {

	/**
	 * Receives the PARISE and NUMS messages; it must be non-null before any reply arrives, since
	 * onSuccess calls sendMessage on it without a check.
	 */
	private Handler handler;
	private Context context;
	/** 用于请求赞操作的标识 */
	public static int PARISE = 111;
	/** 用于请求访问量 评论数 赞数 是否赞过的标识 */
	public static int NUMS = 222;
	
	/**
	 * Replaced by a new instance on each showToast call.
	 */
	PariseToastView toastView;
	
	public PariseBlf(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	/**
	 * 执行赞操作
	 * @param titleid
	 * @param  resourceid
	 */
	public void requestParise(String titleid,String  resourceid,int type) {
		String strUrl = BaseRequestUrl.getInstance().getPraiseUrl(titleid, resourceid, type);
		xRequestOnThread(strUrl, PARISE);
	}

	/***
	 * 请求当前信息的访问量、评论数、赞数，以及是否已赞
	 * @param titleid
	 * @param  resourceid
	 */
	public void requestNums(String titleid, String  resourceid,int type) {
		String strUrl = BaseRequestUrl.getInstance().getNumUrl(titleid, resourceid, type);
		xRequestOnThread(strUrl, NUMS);
	}

	/****
	 * thread
	 * @param strUrl
	 * @param requestCode
	 */
	public void xRequestOnThread(String strUrl,final int requestCode) {

		// requestCode is captured by the anonymous callback and is the only thing that tells the
		// two reply formats apart. Values other than PARISE and NUMS get no handling in onSuccess
		// and only the generic toast in onError.
		RequestParams params = new RequestParams(strUrl);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// isOnCallback is true when the error was thrown inside one of this callback's own
				// methods, so the generic data-error toast appears only for failures of the
				// request itself.
				if (!isOnCallback) {
					MyToast.getInstance().showToast(context.getString(R.string.data_error), context);
				}
				// A failed NUMS request sends no message, so the caller keeps whatever counts it
				// had. A failed PARISE request adds the parise_fail toast, after the data-error
				// toast when both apply.
				if (requestCode == NUMS) {

				} else if (requestCode == PARISE) {
					MyToast.getInstance().showToast(context.getString(R.string.parise_fail), context);
				}
			}

			@Override
			public void onFinished() {
			}

			@SuppressWarnings("unused")
			@Override
			public void onSuccess(String jsonBack) {
				if (requestCode == PARISE) {
					try {
						JSONObject jsonObject = new JSONObject(jsonBack);
						String result = "";
						// A missing result key, or a result other than "true" or "false", ends the
						// handling with no toast and no message.
						if (!jsonObject.isNull("result")) {
							result = jsonObject.getString("result");
							if ("true".equals(result)) {
								showToast("+1");
								Message message = new Message();
								message.what = PARISE;
								handler.sendMessage(message);
							} else if ("false".equals(result)) {
								String messageStr = "";
								if (!jsonObject.isNull("message")) {
									messageStr = jsonObject.getString("message");
								}
								// An absent or empty message falls back to the parise_fail string.
								if (messageStr != null && !"".equals(messageStr)) {
									MyToast.getInstance().showToast(messageStr, context);
								} else {
									MyToast.getInstance().showToast(context.getString(R.string.parise_fail), context);
								}
							}
						}
					} catch (JSONException e) {
						// Malformed JSON is only logged; the handler is not notified.
						e.printStackTrace();
					}
				} else if (requestCode == NUMS) {
					try {
						JSONObject obj = new JSONObject(jsonBack);
						PariseNumEntity pariseNumEntity = new PariseNumEntity();
						// A reply that carries both modecode and message is dropped silently, so
						// no NUMS message is sent for it.
						if(!obj.isNull("modecode")&&!obj.isNull("message")){
							return;
						}
						// optString with a default of "" turns a missing field into an empty
						// string instead of throwing.
						pariseNumEntity.setVisitnum(obj.optString("visitnum", ""));
						pariseNumEntity.setCommentnum(obj.optString("commentnum", ""));
						pariseNumEntity.setGoodnum(obj.optString("goodnum", ""));
						pariseNumEntity.setIsgood(obj.optString("isgood", ""));
						Message message = new Message();
						message.what = NUMS;
						message.obj = pariseNumEntity;
						handler.sendMessage(message);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		});

	}

	public void showToast(String content) {
		// Inflates the popup layout on each call, puts content into its tip TextView, and hands it
		// to a fresh PariseToastView with duration 2000 and the PariseToast animation style.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.parise_toast_layout, null);
		TextView tv = (TextView) v.findViewById(R.id.tip);
		tv.setText(content);

		toastView = new PariseToastView(context);
		toastView.setView(v);
		toastView.setDuration(2000);
		toastView.setAnimation(R.style.PariseToast).show();
	}

}
