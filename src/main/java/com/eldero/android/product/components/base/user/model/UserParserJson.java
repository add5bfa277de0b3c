/*
 * Turns server JSON replies for registration, login and SMS-code requests into a Bundle or a plain
 * string for the caller. Each method parses the whole text as one JSONObject and copies only keys
 * that are present and not null, so a missing key is simply absent from the result rather than
 * stored as null. The Context given at construction is used only by parserSendCode, to show a
 * Toast.
 */
package com.eldero.android.product.components.base.user.model;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONObject;

public class UserParserJson {

	private Context context = null;
	
	public UserParserJson(Context context){
		this.context = context;
	}
	
	/**
	 * 用户注册解析json数据接口函数
	 * @param json
	 * @return
	 */
	public Bundle parserUserRegister(String json){
		// If the text is not valid JSON, the exception is caught and this empty Bundle is
		// returned, so callers must check for the "result" key instead of testing for null.
		Bundle bundle = new Bundle();
		try {
			JSONObject jsonObj = new JSONObject(json);
			if(!jsonObj.isNull("result")){
				bundle.putString("result", jsonObj.getString("result"));
			}
			if(!jsonObj.isNull("message")){
				bundle.putString("message", jsonObj.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bundle;
	}
	
	/**
	 * 用户登录解析json数据接口函数
	 * @param json
	 * @return
	 */
	public Bundle parserUserLogin(String json){
		// Unlike parserUserRegister, a parse failure returns null (see the catch). Valid JSON
		// always yields a Bundle holding a "userInfoEntity", even when none of the user fields are
		// present.
		UserInfoEntity userInfoEntity = new UserInfoEntity();
		Bundle bundle = null;
		try {
			bundle = new Bundle();
			JSONObject jsonObj = new JSONObject(json);
			if(!jsonObj.isNull("result")){
				bundle.putString("result", jsonObj.getString("result"));
			}
			if(!jsonObj.isNull("message")){
				bundle.putString("message", jsonObj.getString("message"));
			}
			if(!jsonObj.isNull("type")){
				userInfoEntity.setType(jsonObj.getString("type"));
			}
			if(!jsonObj.isNull("loginid")){
				userInfoEntity.setUserId(jsonObj.getString("loginid"));
			}
			if(!jsonObj.isNull("name")){
				userInfoEntity.setUserName(jsonObj.getString("name"));
			}
			if(!jsonObj.isNull("headurl")){
				userInfoEntity.setHeadUrl(jsonObj.getString("headurl"));
			}
			if(!jsonObj.isNull("phone")){
				userInfoEntity.setPhone(jsonObj.getString("phone"));
			}
			if(!jsonObj.isNull("email")){
				userInfoEntity.setEmail(jsonObj.getString("email"));
			}
			// putSerializable takes a Serializable, so UserInfoEntity must stay Serializable for
			// this line to compile.
			bundle.putSerializable("userInfoEntity", userInfoEntity);
		} catch (Exception e) {
			e.printStackTrace();
			bundle = null;
		}
		return bundle;
	}
	
	/**
	 * 获取手机短信验证码解析json数据接口函数
	 * @param json
	 * @return String  若是发送短信成功怎返回成功标记，否则返回空字符串
	 */
	public String parserSendCode(String json){
		// Stays "" when the JSON is invalid or has no "result", which callers read as failure.
		String result = "";
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(json);
			if(!jsonObj.isNull("result")){
				result = jsonObj.getString("result");
			}
			if(!jsonObj.isNull("code")){
				// 服务器返回验证码时直接提示出来
				String code = jsonObj.getString("code");
				// Toast.show needs a thread with a Looper, so call this from the main thread; if
				// it throws, the catch below still returns the result read above.
				Toast.makeText(context, code, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
