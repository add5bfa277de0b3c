/*
 * Lets JavaScript pick or record a video and uploads it as a multipart POST to a URL the caller
 * supplies, reporting the outcome with toasts. execute saves the URL and shows VideoChooseDialog,
 * which is given this plugin and the Cordova interface. The clip comes back through
 * onActivityResult and is turned into a File. uploadvideo then wraps it in an array, creates the
 * Handler and calls xRequestOnThread, whose xUtils callback parses the reply and posts a message
 * for the Handler to show. The JavaScript callback is never answered.
 */
package com.eldero.android.platform.thirdgit.jssdk.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.platform.utils.Complat_FileUtil;
import com.eldero.android.platform.utils.DeviceUtil;
import com.eldero.android.platform.widget.VideoChooseDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoPlugin extends CordovaPlugin {
	public CallbackContext callbackContext;
	/**
	 * Holds the most recent File converted from a returned Uri; videoFile receives the same
	 * reference.
	 */
	private File file;
	/**
	 * The upload list built by uploadvideo. It stays null until a video arrives and keeps the
	 * previous array when videoFile is null.
	 */
	private File[] filed;
	private ArrayList<File> imgfiled = new ArrayList<File>();
	File imageFile = null;
	File audioFile = null;
	File videoFile = null;
	private Handler handler;
	/**
	 * Set from the first argument of chooseVideo and read when the RequestParams are built, so it
	 * must be set before the dialog returns a clip.
	 */
	String interfaceurl;

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		this.callbackContext = callbackContext;
		// A suffix match on the literal; every other action returns false.
		if ("chooseVideo".endsWith(action)) {
			// 选择一个视频进行上传
			interfaceurl = args.getString(0);
			chooseVideo();
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 显示弹出框。选择视频上传
	 */
	private void chooseVideo() {
		CordovaInterface cordova = this.cordova;
		VideoChooseDialog forwarddialog = new VideoChooseDialog(cordova.getActivity(),this,cordova);
		forwarddialog.show();
	}

	/**
	 * The content, class id, visibility flag and contact are fixed here. Because lgname is empty,
	 * the request always falls back to the UUID value as loginid.
	 */
	private void uploadvideo() {
		String lgname = "";
		CordovaInterface cordova = this.cordova;
		String content = "内容";
		String classid = "29";
		String ispublic = "1";// 0为私密 1 为公开
		String phonenum = "13000000000";
		if (videoFile != null) {
			filed = new File[]{videoFile};
		}
		// A new Handler is created on every upload and bound to the looper of the thread running
		// uploadvideo. The network callback's messages therefore become toasts on that thread.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// 定义一个Handler，用于处理上传结果与UI间通讯
				String mesg = (String) msg.obj;
				// Code 456 means success and 111 means a failure reported by the server. Anything
				// else, including the 0 that onError sends with no text, shows the fixed
				// network-error message.
				if (msg.what == 456) {// 成功时
					Toast.makeText(cordova.getActivity(), mesg, Toast.LENGTH_SHORT).show();
				} else if (msg.what == 111) {// 失败
					Toast.makeText(cordova.getActivity(), mesg, Toast.LENGTH_SHORT).show();
				} else {// 网络异常
					Toast.makeText(cordova.getActivity(), "网络连接异常!", Toast.LENGTH_SHORT).show();
				}
			}
		};
		xRequestOnThread(lgname, content, filed, classid, ispublic, phonenum);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == VideoChooseDialog.VIDEO_CODE) {
				Uri originalUri = data.getData();
				// A null Uri leaves videoFile unchanged, so the upload still runs with the
				// previous video or with none.
				if (originalUri != null) {
					file = Complat_FileUtil.changeTheUri2File(cordova.getActivity(), originalUri);
					videoFile = file;
				}
				uploadvideo();
			} else if (requestCode == VideoChooseDialog.TAKE_VIDEO_CODE) {// 摄像上传
				Uri originalUri = data.getData();
				file = Complat_FileUtil.changeTheUri2File(cordova.getActivity(), originalUri);
				videoFile = file;
				uploadvideo();
			}
		}
	}

	// 使用 xutils 上传
	public void xRequestOnThread(final String lgname, final String content,
			File[] filed, final String classid, final String ispublic,
			final String phonenum) {
		RequestParams params = new RequestParams(interfaceurl);
		String siteid = "86";
		params.addBodyParameter("siteid", siteid);
		params.addBodyParameter("clienttype", "3");
		String UUID = DeviceUtil.getPhoneIMEI(cordova.getActivity());
		params.addBodyParameter("uuid", UUID);
		params.addBodyParameter("version", "3.0.7");
		// A null or empty lgname sends the UUID value as loginid instead.
		if (!"".equals(lgname) && lgname != null) {
			params.addBodyParameter("loginid", lgname);// 注册用户登录时
		} else {
			params.addBodyParameter("loginid", UUID);// 未注册用户登录时
		}
		params.addBodyParameter("content", content);
		params.addBodyParameter("classid", classid);
		params.addBodyParameter("isopen", ispublic);// 是否公开
		params.addBodyParameter("contact", phonenum);// 留言，手机号
		Date date = new Date();
		// Both values come from the same Date. uniquecode is its millisecond time, and tokenuuid
		// is the MD5 of that time, then the fixed string, then the UUID concatenated; for example,
		// time 1000 and UUID "abc" hash "1000", the fixed string, then "abc".
		params.addBodyParameter("uniquecode", "" + date.getTime());
		params.addBodyParameter("tokenuuid",MD5.md5(date.getTime() + "TOKEN_SALT" + UUID));
		// With no file array, the three file fields are still added, each with a null value.
		if (null == filed) {
			params.addBodyParameter("picfile", null, null);
			params.addBodyParameter("audiofile", null, null);
			params.addBodyParameter("videofile", null, null);
		} else {
			for (int i = 0; filed != null && i < filed.length; i++) {
				try {
					// Files are routed by extension: .jpg and .png go to picfile, the audio
					// extensions to audiofile, and .3gp and .mp4 to videofile. Matching is
					// case-sensitive, so "CLIP.MP4" and any other extension are not sent. A
					// failure resolving the canonical path is printed, and that file is skipped.
					if (filed[i].getName().endsWith(".jpg")|| filed[i].getName().endsWith(".png")) {
						params.addBodyParameter("picfile", new File(filed[i].getCanonicalPath()), null);
					} else if (filed[i].getName().endsWith(".amr")|| filed[i].getName().endsWith(".mp3")
							|| filed[i].getName().endsWith(".m4a")|| filed[i].getName().endsWith(".wav")) {
						params.addBodyParameter("audiofile", new File(filed[i].getCanonicalPath()), null);
					} else if (filed[i].getName().endsWith(".3gp")
							|| filed[i].getName().endsWith(".mp4")) {
						params.addBodyParameter("videofile", new File(filed[i].getCanonicalPath()), null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				String json = result;
				String flag, mesg = "";
				// A null or empty body posts nothing, so no toast appears.
				if (!"".equals(json) && json != null) {
					JSONObject jsonobj;
					try {
						jsonobj = new JSONObject(json);
						// "result" must be present; if it is missing, the JSONException is only
						// printed. On "false", errorMsg replaces the autoaudit text. Otherwise
						// autoaudit "true" becomes the success text, "false" the under-review
						// text, and any other value is shown as is, so a missing autoaudit gives
						// an empty toast.
						flag = jsonobj.getString("result");
						if (!jsonobj.isNull("autoaudit")) {
							mesg = jsonobj.getString("autoaudit");
						}
						if ("false".equals(flag)) {
							if (!jsonobj.isNull("errorMsg")) {
								mesg = jsonobj.getString("errorMsg");
							}
							Message msg = new Message();
							msg.what = 111;
							msg.obj = mesg;
							handler.sendMessage(msg);
						} else {
							if ("true".equals(mesg)) {
								mesg = "上传成功";
							} else if ("false".equals(mesg)) {
								mesg = "正在审核中。。。";
							}
							Message msg = new Message();
							msg.what = 456;
							msg.obj = mesg;
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Only onError reaches the network-error toast; cancellation and onFinished post
				// nothing.
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
