/*
 * Turns the splash JSON response into SplashEntity objects. It replaces the splash table only when
 * the response carries a flag and FlagManager.saveFlag returns false. Separately, it stores the
 * response's login type in preferences. The returned list stays empty unless the replacement
 * branch runs.
 */
package com.eldero.android.product.components.splash;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldero.android.product.components.FlagManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;

/**
 * 解析json数据类
 * 
 */
public class SplashParser {
	private Context context;
	private DbManager db;

	public SplashParser(Context context, DbManager db) {
		this.context = context;
		this.db=db;
	}

	/**
	 * Static, and reassigned on every parse whose response carries logintype.
	 */
	public static SharedPreferences prefs;

	public ArrayList<SplashEntity> parseSplashes(String jsonStr) {
		ArrayList<SplashEntity> list = new ArrayList<SplashEntity>();
		// Null, empty or "{}" input returns an empty list without touching the database.
		if (jsonStr == null
				|| "".equals(jsonStr) || "{}".equals(jsonStr)) {
			return list;
		}
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if (!jsonObject.isNull("pics")) {
				FlagManager flagManager = new FlagManager(context, db);
				if(!jsonObject.isNull("flag")&&!flagManager.saveFlag("1", "5", jsonObject.getString("flag"))){
					// Every stored row is removed first, so entries absent from the new response
					// do not remain.
					db.delete(SplashEntity.class);
					JSONArray jsonArray = jsonObject.getJSONArray("pics");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject newsObject = jsonArray.getJSONObject(i);
						SplashEntity entity = new SplashEntity();
						String picUrl = newsObject.optString("pic", "");
						String text = newsObject.optString("text", "");
						String linkUrl = newsObject.optString("link", "");
						// Entries without a picture are skipped; for example, three entries where
						// the second lacks pic yield two entities.
						if (picUrl == null
								|| "".equals(picUrl)) {
							continue;
						}
						entity.setPicUrl(picUrl);
						entity.setText(text);
						entity.setLinkUrl(linkUrl);
						list.add(entity);
					}
					db.saveOrUpdate(list);
				}
				if (!jsonObject.isNull("logintype")) {
					String logintype = jsonObject.optString("logintype", "4");
					prefs = context.getSharedPreferences("config_info", Context.MODE_PRIVATE);
					// Written only when the value differs, with "4" used as the default on both
					// sides.
					if(!prefs.getString("login_type", "4").equals(logintype)){
						prefs.edit().putString("login_type", logintype).commit();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
}
