/*
 * Bridges JavaScript login actions to third-party sign-in through ShareSDK and to an in-app login
 * screen. The signed-in nickname is kept in the private "user_info" preferences under "userinfo".
 * execute reopens those preferences, stores the latest callback and dispatches by exact action
 * name. Platform login writes the nickname, logout blanks it, and loginMyApp either returns the
 * stored value or starts UserLogin with request code 1122, which onActivityResult catches to try
 * again. Unknown actions still return true and never answer the callback.
 */
package com.eldero.android.platform.thirdgit.jssdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.eldero.android.platform.thirdgit.jssdk.intent.NoTitleWebview;
import com.eldero.android.platform.utils.StringUtil;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPlugin extends CordovaPlugin {
	/**
	 * Replaced on every execute call, so the asynchronous listeners and onActivityResult answer
	 * whichever call came last.
	 */
	public CallbackContext callbackContext;
	private SharedPreferences sharedPreferences;

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		this.callbackContext = callbackContext;
		// Every helper and listener reads this field, so it must be set before the dispatch below
		// runs.
		sharedPreferences = cordova.getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		if ("loginSinaWeibo".equals(action)) {
			// 新浪微博登录
			platfomLogin(SinaWeibo.NAME);
		} else if ("loginTencentWeibo".equals(action)) {
			// 腾讯微博登录
			platfomLogin(TencentWeibo.NAME);
		} else if ("loginQQ".equals(action)) {
			// QQ登录
			platfomLogin(QQ.NAME);
		} else if ("logoutSinaWeibo".equals(action)) {
			// 新浪微博登出
			platfomLogout(SinaWeibo.NAME);
		} else if ("logoutTencentWeibo".equals(action)) {
			// 腾讯微博登出
			platfomLogout(TencentWeibo.NAME);
		} else if ("logoutQQ".equals(action)) {
			// QQ登出
			platfomLogout(QQ.NAME);
		} else if ("loginApp".equals(action)) {
			// loginMyApp never reads its two arguments, so the empty strings have no effect.
			loginMyApp("","");
		} else if ("logout".equals(action)) {
			logoutMyApp();
		} else if ("getUserInfo".equals(action)) {
			islogin();
		} else if ("registerUser".equals(action)) {
			toRegister();
		} else if ("modifyPassword".equals(action)) {
			toUpdatePass();
		}
		return true;
	}

	/* 用户登录 */
	private void platfomLogin(String weiboName) {
		final Platform platform =  ShareSDK.getPlatform(cordova.getActivity(),weiboName);
		// An existing valid authorization is removed first, so authorize starts a new sign-in
		// instead of reusing the stored account.
		if (platform.isValid()){
			platform.removeAccount();
			ShareSDK.removeCookieOnAuthorize(true);
		}
		platform.SSOSetting(false);
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				callbackContext.error("登录失败");
			}

			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				// On success the listener sends userId, userName and userIcon as a JSON object.
				// Only the nickname is saved, and that saved value is what later makes loginMyApp
				// and islogin treat the user as logged in. A JSONException is only printed, and
				// onCancel sends nothing, so in both cases the callback stays unanswered.
				try {
					JSONObject json=new JSONObject();
					json.put("userId", platform.getDb().getUserId());//用户ID
					json.put("userName",platform.getDb().getUserName());//用户昵称
					sharedPreferences.edit().putString("userinfo",platform.getDb().getUserName()).commit();
					json.put("userIcon",platform.getDb().getUserIcon());//头像地址
					callbackContext.success(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onCancel(Platform platform, int i) {

			}
		});
		platform.authorize();// 创建授权
	}

	/**
	 * 注册用户
	 */
	private void toRegister() {
		String toregisterurl = "http://sso.portal.example/sso/usp.do?action=mobileRegisterUser&type=1";
		CordovaInterface cordova = this.cordova;
		// Opens the registration page in the same untitled screen that WebviewUrlPlugin uses for
		// opentype "1".
		Intent intent = new Intent(cordova.getActivity(),NoTitleWebview.class);
		intent.putExtra("webviewurl", toregisterurl);
		cordova.getActivity().startActivity(intent);
	}

	/**
	 * 跳转到修改密码界面
	 */
	private void toUpdatePass() {
		String toupdatepassurl = "http://sso.portal.example/sso/usp.do?action=findPwd&type=1";
		CordovaInterface cordova = this.cordova;
		Intent intent = new Intent(cordova.getActivity(),NoTitleWebview.class);
		intent.putExtra("webviewurl", toupdatepassurl);
		cordova.getActivity().startActivity(intent);
	}

	/* 退出登录 */
	private void platfomLogout(String weiboName) {
		Platform platform = ShareSDK.getPlatform(cordova.getActivity(),weiboName);
		// The stored nickname is blanked only when the platform holds a valid authorization. No
		// callback result is sent either way.
		if (null != platform && platform.isValid()){
			platform.removeAccount();
			ShareSDK.removeCookieOnAuthorize(true);
			sharedPreferences.edit().putString("userinfo","").commit();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intentresult) {
		super.onActivityResult(requestCode, resultCode, intentresult);
		// Only request code 1122 with RESULT_OK counts as success; any other code or a cancelled
		// screen reports failure. On success loginMyApp runs again: it returns the stored value if
		// one is now present, and otherwise opens the login screen again.
		if (requestCode == 1122 && resultCode == Activity.RESULT_OK) {
			loginMyApp("","");
		} else {
			callbackContext.error("登录失败！");
		}

	}


	private void loginMyApp(String loginname,String password) {
		/********* 在这里写自己的登陆逻辑 ***********/
		String userinfostring = sharedPreferences.getString("userinfo","");
		// A non-empty stored nickname goes straight back as the result. An empty or absent one
		// starts UserLogin, and passing this plugin makes Cordova route the result to
		// onActivityResult.
		if (!StringUtil.isEmpty(userinfostring)) {
			callbackContext.success(userinfostring);
		} else {
			Intent intent = new Intent(cordova.getActivity(),UserLogin.class);
			cordova.startActivityForResult(this, intent, 1122);
		}


	}

	// 注销退出登录
	private void logoutMyApp() {
		// Blanks both "userinfo" and "userinfo_username" with separate commits and never answers
		// the callback.
		sharedPreferences.edit().putString("userinfo","").commit();
		sharedPreferences.edit().putString("userinfo_username","").commit();
	}


	private void islogin() {
		String userinfostring = sharedPreferences.getString("userinfo","");
		// When nobody is logged in, the callback first receives a plain message and then the login
		// screen opens. The later success or error from onActivityResult goes to that same
		// callback, which has already been answered.
		if (StringUtil.isEmpty(userinfostring)) {
			callbackContext.success("当前无用户登录！");
			loginMyApp("","");
		} else {
			callbackContext.success("用户信息："+userinfostring);
		}
	}
}
