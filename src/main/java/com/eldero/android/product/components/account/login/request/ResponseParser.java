/*
 * Turns the JSON text of a server reply into the String or Bundle that RequestCallback puts in a
 * Message. Each method reads only keys that are present and not JSON null, so a missing key keeps
 * a default. Each catches every exception itself. They differ in what a malformed body yields: an
 * empty string, null, or an empty Bundle.
 */
package com.eldero.android.product.components.account.login.request;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * 解析服务器返回数据类
 */

public class ResponseParser {

	private Context context;

	public ResponseParser(Context context) {
		this.context = context;
	}

	/**
	 * 解析字符串
	 * 
	 * @param data
	 * @return
	 */
	public String parseResult(String data) {
		// Stays "" when the body is not JSON or has no result; e.g. {"result":"ok","code":"7"}
		// returns "ok" and shows a long toast reading 7.
		String result = "";
		try {
			JSONObject jsonObject = new JSONObject(data);
			if (!jsonObject.isNull("result")) {
				result = jsonObject.getString("result");
			}
			if (!jsonObject.isNull("code")) {
				String code = jsonObject.getString("code");
				Toast.makeText(context, code, Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * 解析登陆返回数据，并封装用户信息
	 * 
	 * @param data
	 * @return
	 */
	public Bundle parseUserInfo(String data) {
		UserInfo user = new UserInfo();
		Bundle bundle = null;
		try {
			bundle = new Bundle();
			JSONObject jsonObject = new JSONObject(data);
			if (!jsonObject.isNull("result")) {
				bundle.putString("result", jsonObject.getString("result"));
			}
			if (!jsonObject.isNull("message")) {
				bundle.putString("message", jsonObject.getString("message"));
			}
			if (!jsonObject.isNull("type")) {
				user.setLoginType(jsonObject.getString("type"));
			}
			if (!jsonObject.isNull("loginid")) {
				user.setUserId(jsonObject.getString("loginid"));
			}
			if (!jsonObject.isNull("name")) {
				user.setUserName(jsonObject.getString("name"));
			}
			if (!jsonObject.isNull("headurl")) {
				user.setHeadUrl(jsonObject.getString("headurl"));
			}
			if (!jsonObject.isNull("phone")) {
				user.setPhone(jsonObject.getString("phone"));
			}
			if (!jsonObject.isNull("email")) {
				user.setEmail(jsonObject.getString("email"));
			}
			// Always added on success; fields the reply lacks keep UserInfo's "" defaults.
			bundle.putSerializable("userInfoEntity", user);
		} catch (Exception e) {
			e.printStackTrace();
			// Discards keys already added, so malformed input gives callers null rather than a
			// partial Bundle.
			bundle = null;
		}
		return bundle;
	}

	/**
	 * 解析返回的字符串
	 * 
	 * @param data
	 */
	public Bundle parseResultBundle(String data) {
		// Created before the try, so this method never returns null: bad JSON gives an empty
		// Bundle.
		Bundle bundle = new Bundle();
		try {
			JSONObject jsonObject = new JSONObject(data);
			if (!jsonObject.isNull("result")) {
				bundle.putString("result", jsonObject.getString("result"));
			}

			if (!jsonObject.isNull("message")) {
				bundle.putString("message", jsonObject.getString("message"));

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bundle;
	}
}
