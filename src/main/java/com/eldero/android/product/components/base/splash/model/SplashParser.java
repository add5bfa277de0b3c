/*
 * Parses the splash response JSON. When its "flag" differs from the one FlagBlf holds for keys "1"
 * and "5", it replaces the stored SplashEntity rows with the "pics" entries and returns them.
 * Otherwise it returns an empty list, which SplashBlf reads as nothing new. A "logintype" field,
 * read only when "pics" is present, is copied into the "config_info" preferences.
 */
package com.eldero.android.product.components.base.splash.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldero.android.product.components.FlagBlf;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;

public class SplashParser {
    private Context context;
    public static SharedPreferences sharedPreference;
    public static int numtext = 0, booksites = 0;
	private DbManager db;
	
    public SplashParser(Context context) {
        this.context=context;
    }
    
	public SplashParser(Context context,DbManager db){
		this.context=context;
		this.db = db;
	}
	
    public ArrayList<SplashEntity> parserSplash(String jsonBack) {
        ArrayList<SplashEntity> list = new ArrayList<SplashEntity>();
        // Empty text or "{}" is treated as no update.
        if(jsonBack == null || "".equals(jsonBack)||"{}".equals(jsonBack)){
        	return list;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonBack);
            if(!jsonObject.isNull("pics")){
            	FlagBlf flagsData = new FlagBlf(context,db);
            	if(!jsonObject.isNull("flag")){
            		String newflag= jsonObject.getString("flag");
            		// The table is rebuilt only when isSame1 returns false; a matching flag leaves
            		// the stored rows alone and the returned list empty.
            		if(!flagsData.isSame1("1", "5", newflag)){
            			// Old rows are removed before the new ones are saved, so once the save
            			// succeeds the table holds only the latest set.
            			db.delete(SplashEntity.class);
                		JSONArray jsonArray = jsonObject.getJSONArray("pics");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            SplashEntity splashEntity = new SplashEntity();
                            String pic = jsonObject2.optString("pic", "");
                            String text = jsonObject2.optString("text", "");
                            String link = jsonObject2.optString("link", "");
                            // Entries without a "pic" URL are skipped, so the list can be shorter
                            // than the JSON array.
                            if(pic == null || "".equals(pic)){
                                continue;
                            }else{
                                splashEntity.setInfoImg(pic);
                                splashEntity.setText(text);
                                splashEntity.setLink(link);
                            }
                             list.add(splashEntity);
                           
                        }
                        db.saveOrUpdate(list);
            		}
            	}
            	if(!jsonObject.isNull("logintype")){
            		String logintype = jsonObject.optString("logintype", "4");
            		// A missing value counts as "4" on both sides, and the preference is written
            		// only when it changed; commit writes synchronously.
            		sharedPreference = context.getSharedPreferences("config_info", Context.MODE_PRIVATE);
            		String sharepre_logintype = sharedPreference.getString("login_type", "4");
            		if(!sharepre_logintype.equals(logintype)){
            			sharedPreference.edit().putString("login_type", logintype).commit();
            		}
            	}
            }
        } catch (Exception e) {
            // Any JSON or database failure is swallowed here; the returned list then holds only
            // the entries added before the failure.
            e.printStackTrace();
        }
        return list;
    }
  
}
