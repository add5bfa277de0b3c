/*
 * Turns JSON response strings for the suggestion feature into entities. One method persists a
 * suggestion list through the xUtils DbManager, and the others return an Article, an unsaved
 * entity list or a message string. A field is copied only when org.json's isNull reports it
 * present and non-null, so an absent key leaves that setter uncalled. Parse failures are caught
 * and printed, so callers get partial or empty results instead of an exception. The list method
 * also keeps a cache key in the "flags" SharedPreferences, and that key decides when stored rows
 * are wiped.
 */
package com.eldero.android.product.components.interaction.suggestion.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldero.android.product.components.suggestion.data.Article;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;

public class SuggestionParserJson{

	/**
	 * Used only to open the "flags" preferences that hold the cache key.
	 */
	private Context context;
	private DbManager db;
	
	public SuggestionParserJson(Context context,DbManager db){
		this.context=context;
		this.db=db;
		
	}
	
    /**
     * A hashKey of 1 lets a changed server key wipe and replace the stored list; any other value
     * only adds to the stored rows. Example: the stored "ideakey" is "0" (the default), the
     * response key is "7" and hashKey is 1, so "7" is saved and all SuggestionListEntity rows are
     * deleted before the new ones are written. With hashKey 2 the key stays "0" and nothing is
     * deleted.
     */
    public void parserIdeaLevyList(String str,int hashKey){
		
		try {
			JSONObject keyAndInfo = new JSONObject(str);
			if(!keyAndInfo.isNull("key")){
				SharedPreferences sharedPreferences = context.getSharedPreferences("flags", 0);
				String oldkey = sharedPreferences.getString("ideakey", "0");
				String newkey = keyAndInfo.getString ("key");
				if(!oldkey.equals(newkey)&&hashKey==1){
					// commit() writes synchronously, so the new key is stored before the table is
					// cleared.
					sharedPreferences.edit().putString("ideakey", newkey).commit();
					db.delete(SuggestionListEntity.class);
				}
			}
			if(!keyAndInfo.isNull("info")){
				JSONArray ideaLevyListJsonArray = keyAndInfo.getJSONArray("info");
				// Entities are collected first and saved in one call after the loop, so one
				// malformed item aborts the whole batch, even though any delete above has already
				// happened.
				ArrayList<SuggestionListEntity> list=new ArrayList<SuggestionListEntity>();
				for(int i=0;i<ideaLevyListJsonArray.length();i++){
					JSONObject ideaLevyListJson = ideaLevyListJsonArray.getJSONObject(i);
					SuggestionListEntity ideaLevyListEntity=new SuggestionListEntity();
					if(!ideaLevyListJson.isNull("solicitationID")){
						ideaLevyListEntity.setSolicitationID(ideaLevyListJson.getString("solicitationID"));
					}
					if(!ideaLevyListJson.isNull("titleStr")){
						ideaLevyListEntity.setTitleStr(ideaLevyListJson.getString("titleStr"));
					}
					if(!ideaLevyListJson.isNull("startTime")){
						ideaLevyListEntity.setStartTime(ideaLevyListJson.getString("startTime"));
					}
					if(!ideaLevyListJson.isNull("endTime")){
						ideaLevyListEntity.setEndTime(ideaLevyListJson.getString("endTime"));
					}
					if(!ideaLevyListJson.isNull("state")){
						ideaLevyListEntity.setState(ideaLevyListJson.getString("state"));
					}
					if(!ideaLevyListJson.isNull("orderid")){
						ideaLevyListEntity.setOrderid(ideaLevyListJson.getString("orderid"));
					}
					if(!ideaLevyListJson.isNull("topid")){
						ideaLevyListEntity.setTopid(ideaLevyListJson.getString("topid"));
					}
					if(!ideaLevyListJson.isNull("time")){
						ideaLevyListEntity.setTime(ideaLevyListJson.getString("time"));
					}
					list.add(ideaLevyListEntity);
				}
				// The batch is written only when "info" is present, so a response carrying just a
				// new key leaves the table empty after the delete.
				db.saveOrUpdate(list);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Always returns a non-null Article; on unparsable input it is simply empty, with title and
     * content never set.
     */
    public  Article parserIdeaLevyContent(String str){
		Article suggestionDetailEntity = new Article();
    	try {
			JSONObject resultJSONObject = new JSONObject(str);
			if(!resultJSONObject.isNull("title")){
				suggestionDetailEntity.setTitle(resultJSONObject.getString("title"));
			}
			if(!resultJSONObject.isNull("content")){
				suggestionDetailEntity.setContent(resultJSONObject.getString("content"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return suggestionDetailEntity;
	}
    
    /**
     * Reads a different field set (titleName, opinionTime, personName) from the persisted list and
     * returns the entities without touching the database. Only JSONException is caught here, and a
     * missing "info" gives an empty list.
     */
    public ArrayList<SuggestionListEntity> parserIdeaList(String str){
    	ArrayList<SuggestionListEntity> list=new ArrayList<SuggestionListEntity>();
    	try {
			JSONObject resultJSONObject = new JSONObject(str);
			if(!resultJSONObject.isNull("key")){
			}
			if(!resultJSONObject.isNull("info")){
				JSONArray resultJSONArray = resultJSONObject.getJSONArray("info");
				for(int i=0;i<resultJSONArray.length();i++){
					SuggestionListEntity ideaLevyListEntity=new SuggestionListEntity();
					JSONObject resultJSONObject1 = resultJSONArray.getJSONObject(i);
					if(!resultJSONObject1.isNull("titleName")){
						ideaLevyListEntity.setTitleName(resultJSONObject1.getString("titleName"));
					}
					if(!resultJSONObject1.isNull("opinionTime")){
						ideaLevyListEntity.setOpinionTime(resultJSONObject1.getString("opinionTime"));
					}
					if(!resultJSONObject1.isNull("personName")){
						ideaLevyListEntity.setPersonName(resultJSONObject1.getString("personName"));
					}
					if(!resultJSONObject1.isNull("orderid")){
						ideaLevyListEntity.setOrderid(resultJSONObject1.getString("orderid"));
					}
					if(!resultJSONObject1.isNull("topid")){
						ideaLevyListEntity.setTopid(resultJSONObject1.getString("topid"));
					}
					if(!resultJSONObject1.isNull("time")){
						ideaLevyListEntity.setTime(resultJSONObject1.getString("time"));
					}
					list.add(ideaLevyListEntity);
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return list;
	}
    
    /**
     * Returns the response's "message" text, or "" when that field is absent or null or the string
     * is not valid JSON.
     */
    public String parserCommitIdea(String str){
    	String result="";
		try {
			JSONObject resultJSONObject = new JSONObject(str);
			if(!resultJSONObject.isNull("result")){
			}
			if(!resultJSONObject.isNull("message")){
				result=resultJSONObject.getString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
