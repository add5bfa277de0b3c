/*
 * Turns server JSON for the suggestion feature into entities, an Article or a message string.
 * saveSuggestions is the only part that writes: it checks a version key kept in SharedPreferences,
 * may wipe the suggestion table, then upserts every entry of the info array through xUtils.
 * parseSuggestionList, parseDetail and parseMessage only return values and never touch the
 * database or preferences. Each method catches its parse errors, prints them, and returns or stops
 * with whatever it built so far.
 */
package com.eldero.android.product.components.suggestion.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;

public class SuggestionParser {
    private DbManager dbManager;
    private Context context;
    /**
     * The context is used only to open the flags preferences, while the DbManager handles every
     * read and write of SuggestionEntity rows.
     */
    public SuggestionParser(Context context, DbManager dbManager) {
        this.context=context;
        this.dbManager=dbManager;
    }

    /**
     * state decides whether a new key may clear the cache. Only state 1 records the new key and
     * deletes every stored suggestion before the info entries are saved. Any other state saves the
     * entries on top of the existing rows and leaves the stored key as it was.
     */
    public void saveSuggestions(String jsonString,int state) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
            if (!jsonObject.isNull("key")) {
                SharedPreferences preferencesShare = context.getSharedPreferences("flags",0);
                // The default "0" means the first response carrying any other key counts as
                // changed.
                String keys=preferencesShare.getString("ideakey","0");
                String key=jsonObject.getString("key");
                if(!keys.equals(key)) {
                    if(state==1) {
                        // commit writes synchronously, so the new key is on disk before the table
                        // is cleared.
                        preferencesShare.edit().putString("ideakey", key).commit();
                        dbManager.delete(SuggestionEntity.class);
                    }
                }
            }
            if (!jsonObject.isNull("info")) {
                JSONArray jsonArray = jsonObject.getJSONArray("info");
                ArrayList<SuggestionEntity> suggestions=new ArrayList<SuggestionEntity>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    SuggestionEntity temp = new SuggestionEntity();
                    JSONObject mJsonObject = jsonArray.getJSONObject(i);
                    // isNull is true for a missing key as well as for a JSON null, so either case
                    // keeps the entity's preset value.
                    if (!mJsonObject.isNull("solicitationID")) {
                        temp.setSolicitationId(mJsonObject.getString("solicitationID"));
                    }
                    if (!mJsonObject.isNull("titleStr")) {
                        temp.setTitleStr(mJsonObject.getString("titleStr"));
                    }
                    if (!mJsonObject.isNull("startTime")) {
                        temp.setStartTime(mJsonObject.getString("startTime"));
                    }
                    if (!mJsonObject.isNull("endTime")) {
                        temp.setEndTime(mJsonObject.getString("endTime"));
                    }
                    if (!mJsonObject.isNull("state")) {
                        temp.setState(mJsonObject.getString("state"));
                    }
                    if (!mJsonObject.isNull("orderid")) {
                        temp.setOrderId(mJsonObject.getString("orderid"));
                    }
                    if (!mJsonObject.isNull("topid")) {
                        temp.setTopId(mJsonObject.getString("topid"));
                    }
                    if (!mJsonObject.isNull("time")) {
                        temp.setTime(mJsonObject.getString("time"));
                    }
                    suggestions.add(temp);
                }
                // Saving happens once, after the whole array is parsed, so an exception on any
                // entry saves none of them; the delete above has already run by then.
                dbManager.saveOrUpdate(suggestions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns an Article, never null; title or content stays unset when it is absent or
     * when the string is not valid JSON.
     */
    public Article parseDetail(String jsonString) {
        JSONObject jsonObject;
        Article art=new Article();
        try {
            jsonObject = new JSONObject(jsonString);
            if (!jsonObject.isNull("title"))
            {
                art.setTitle(jsonObject.getString("title"));
            }
            if(!jsonObject.isNull("content")){
                art.setContent((jsonObject.getString("content")));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return art;
    }

    /**
     * Builds display entities from the info array without saving them. A parse error returns the
     * entries read before it, and input with no info array returns an empty list.
     */
    public ArrayList<SuggestionEntity> parseSuggestionList(String jsonString) {
        JSONObject jsonObject = null;
        ArrayList<SuggestionEntity> temp = new ArrayList<SuggestionEntity>();
        try {
            jsonObject = new JSONObject(jsonString);
            if (!jsonObject.isNull("key")) {
            }
            if (!jsonObject.isNull("info")) {
                JSONArray jsonArray = jsonObject.getJSONArray("info");
                for (int i = 0; i < jsonArray.length(); i++) {
                    SuggestionEntity entity = new SuggestionEntity();
                    JSONObject json = jsonArray.getJSONObject(i);
                    if (!json.isNull("titleName")) {
                        entity.setTitleName(json.getString("titleName"));
                    }
                    if (!json.isNull("opinionTime")) {
                        entity.setOpinionTime(json.getString("opinionTime"));
                    }
                    if (!json.isNull("personName")) {
                        entity.setPersonName(json.getString("personName"));
                    }
                    if (!json.isNull("orderid")) {
                        entity.setOrderId(json.getString("orderid"));
                    }
                    if (!json.isNull("topid")) {
                        entity.setTopId(json.getString("topid"));
                    }
                    if (!json.isNull("time")) {
                        entity.setTime(json.getString("time"));
                    }
                    temp.add(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Returns the message field, or an empty string when it is missing, null or the input cannot
     * be parsed.
     */
    public String parseMessage(String jsonString) {
        JSONObject jsonObject = null;
        String message = "";
        try {
            jsonObject = new JSONObject(jsonString);
            if (!jsonObject.isNull("result")) {
            }
            if (!jsonObject.isNull("message")) {
                message = jsonObject.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }
}
