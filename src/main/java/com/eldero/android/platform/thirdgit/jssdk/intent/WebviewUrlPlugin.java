/*
 * Handles one JavaScript bridge action that opens a URL in a new web view screen, with or without
 * a title bar depending on the first argument. execute saves the callback, reads four string
 * arguments and hands them to toNewUrl, which builds and starts the Intent. No result is ever sent
 * back through the callback.
 */
package com.eldero.android.platform.thirdgit.jssdk.intent;

import android.content.Intent;

import com.eldero.android.platform.utils.StringUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class WebviewUrlPlugin extends CordovaPlugin {
	public CallbackContext callbackContext;

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		this.callbackContext = callbackContext;
		// The test passes when action is a suffix of the literal, which includes the full name.
		// Any other action returns false, so Cordova treats it as not handled.
		if ("showOrHiddenNav".endsWith(action)) {
			// [1,http://ip,我的应用,true]
			toNewUrl(args.getString(0),args.getString(1),args.getString(2),args.getString(3));
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 跳转到新的url界面
	 */
	private void toNewUrl(String opentype, String url, String title, String isgoback) {
		// 0是，有头部界面跳转，1时跳转到无头webview界面
		if (!StringUtil.isEmpty(url)) {
			CordovaInterface cordova = this.cordova;
			// Only "1" selects the untitled screen. Any other opentype falls through to the titled
			// screen, which also receives the title and the back flag as extras.
			if ("1".equals(opentype)) {
				Intent intent = new Intent(cordova.getActivity(),NoTitleWebview.class);
				intent.putExtra("webviewurl", url);
				cordova.getActivity().startActivity(intent);
			} else {
				Intent intent = new Intent(cordova.getActivity(),TitleWebview.class);
				intent.putExtra("webviewurl", url);
				intent.putExtra("cordovawebviewtitle", title);
				intent.putExtra("isgoback", isgoback);
				cordova.getActivity().startActivity(intent);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}


}
