/*
 * Turns article response JSON into ArticleEntity objects. A response with a non-null modecode is
 * treated as a server notice: its message, if any, is shown as a toast and an empty entity is
 * returned. Otherwise each field is copied with an empty-string default. Malformed JSON is caught
 * and printed, so both methods always return a non-null entity and never throw to the caller.
 */
package com.eldero.android.product.components.base.article.model;

import android.content.Context;

import com.eldero.android.platform.widget.MyToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The context is used only to show server notice toasts.
 */
public class ArticleParserJson {
    private Context context;

    public ArticleParserJson(Context context) {
        this.context = context;
    }

    /**
     * 文章详情
     */
    public ArticleEntity parserContent(String str) {
        // Created before parsing, so every error path returns this same empty entity rather than
        // null.
        ArticleEntity contentEntity = new ArticleEntity();
        try {
            JSONObject jsonObject = new JSONObject(str);
            // A modecode key with a null JSON value counts as absent, so such a response is parsed
            // as a normal article.
            if (!jsonObject.isNull("modecode")) {
                String message = jsonObject.optString("message", "");
                if (message != null && !"".equals(message)) {
                    MyToast.getInstance().showToast(message, context);
                }
            } else {
                contentEntity.setTitleId(jsonObject.optString("titleid", ""));
                contentEntity.setTitle(jsonObject.optString("titletext", ""));
                contentEntity.setSubtitle(jsonObject.optString("subtitle", ""));
                contentEntity.setTime(jsonObject.optString("time", ""));
                contentEntity.setSource(jsonObject.optString("source", ""));
                contentEntity.setContent(jsonObject.optString("titlecontent", ""));
                contentEntity.setTitleSubText(jsonObject.optString("titlesubtext", ""));
                contentEntity.setUrl(jsonObject.optString("url", ""));
                contentEntity.setDownUrl(jsonObject.optString("downurl", ""));
                contentEntity.setCommentnum(jsonObject.optString("commentnum", ""));
                contentEntity.setReadnum(jsonObject.optString("readnum", ""));
                contentEntity.setPoitype(jsonObject.optString("poitype", ""));
                contentEntity.setPoiLocation(jsonObject.optString("poilocation", ""));
                contentEntity.setAddress(jsonObject.optString("address", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentEntity;
    }

    /**
     * This is the same notice check as parserContent, but it copies fewer top-level fields and
     * adds the pics array as a list of ArticlePicsEntity.
     */
    public ArticleEntity parserPicContent(String str) {
        ArticleEntity contentEntity = new ArticleEntity();
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (!jsonObject.isNull("modecode")) {
                String message = jsonObject.optString("message", "");
                if (message != null && !"".equals(message)) {
                    MyToast.getInstance().showToast(message, context);
                }
            } else {
                contentEntity.setTitle(jsonObject.optString("titletext", ""));
                contentEntity.setTime(jsonObject.optString("time", ""));
                contentEntity.setSource(jsonObject.optString("source", ""));
                contentEntity.setUrl(jsonObject.optString("url", ""));
                contentEntity.setDownUrl(jsonObject.optString("downurl", ""));
                JSONArray jsonArray = jsonObject.optJSONArray("pics");
                // A missing or empty pics array leaves the entity's list unset.
                if (jsonArray != null && jsonArray.length() > 0) {
                    ArrayList<ArticlePicsEntity> picsList = new ArrayList<ArticlePicsEntity>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // If an element is not an object, getJSONObject throws. The catch then
                        // returns the entity with its top-level fields filled and no list
                        // attached, because setPicsList runs only after the loop completes.
                        JSONObject jsonObjectT = jsonArray.getJSONObject(i);
                        ArticlePicsEntity picsEntity = new ArticlePicsEntity();
                        picsEntity.setPicUrl(jsonObjectT.optString("picurl", ""));
                        picsEntity.setSource(jsonObjectT.optString("source", ""));
                        picsEntity.setTime(jsonObjectT.optString("time", ""));
                        picsEntity.setTitleId(jsonObjectT.optString("titleid", ""));
                        picsEntity.setTitleSubText(jsonObjectT.optString("titlesubtext", ""));
                        picsEntity.setTitleText(jsonObjectT.optString("titletext", ""));
                        picsList.add(picsEntity);
                    }
                    contentEntity.setPicsList(picsList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentEntity;
    }

}
