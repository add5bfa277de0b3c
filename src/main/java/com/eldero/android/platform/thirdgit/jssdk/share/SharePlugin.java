/*
 * Takes share details from JavaScript and opens ShareSDK's one-key share panel over the current
 * activity. execute copies the title, link, text and image URL from the first argument's object
 * into fields, each defaulting to an empty string. onMenuShare then reads those fields to
 * configure the panel. The callback is never answered, and every action returns true.
 */
package com.eldero.android.platform.thirdgit.jssdk.share;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharePlugin extends CordovaPlugin {
	private String titleStr = "";
	private String shareUrlStr = "";
	private String contentStr = "";
	private String imageStr = "";

	@Override
	public boolean execute(String action, JSONArray args,CallbackContext callbackContext)
			throws JSONException {
		if ("onMenuShare".equals(action)) {
			// optJSONObject returns null when the first argument is missing or is not an object.
			JSONObject jsonobject = args.optJSONObject(0);
			titleStr = jsonobject.optString("titleStr", "");
			shareUrlStr = jsonobject.optString("shareUrlStr", "");
			contentStr = jsonobject.optString("contentStr", "");
			imageStr = jsonobject.optString("imageStr", "");
			onMenuShare();
		}
		return true;
	}

	/**
	 * 分享模块调用API
	 */
	private void onMenuShare() {
		OnekeyShare oks = new OnekeyShare();
		// 不使用SSO
		oks.disableSSOWhenAuthorize();
		// 标题
		oks.setTitle(titleStr);
		// 标题url
		oks.setTitleUrl(shareUrlStr);
		// 文本
		oks.setText(contentStr + shareUrlStr);
		// 图片url
		oks.setImageUrl(imageStr);
		// url
		oks.setUrl(shareUrlStr);
		oks.setSilent(false);
		oks.show(cordova.getActivity());
	}
}
