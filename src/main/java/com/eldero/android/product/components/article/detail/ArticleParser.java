/*
 * Maps a JSON response to an ArticleEntity in one of two shapes: a full article, or a short record
 * with a picture list. A reply with a non-null "modecode" is treated as an error: its "message" is
 * toasted and an entity with all fields null is returned. Exceptions are printed and swallowed, so
 * both methods always return an entity, possibly partly filled.
 */
package com.eldero.android.product.components.article.detail;

import android.content.Context;

import com.eldero.android.platform.widget.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleParser {
    /**
     * Used only to show the error toast.
     */
    private Context mContext;

    public ArticleParser(Context context) {
        this.mContext = context;

    }


    public ArticleEntity parseArticle(String json) {
        ArticleEntity dataEntity = new ArticleEntity();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // isNull is true for a missing key as well as JSON null, so only a present, non-null
            // modecode counts as an error.
            if (!jsonObject.isNull("modecode")) {
                // The text shown is the "message" value; modecode itself is never read.
                String modecode = jsonObject.optString("message", "");
                if (modecode != null && !"".equals(modecode)) {
                    ToastUtil.getInstance().show(modecode, mContext);
                }
                return dataEntity;
            } else {
                // optString with "" means missing keys yield empty strings, not null, on the
                // success path.
                dataEntity.setTitleId(jsonObject.optString("titleid", ""));
                dataEntity.setTitleText(jsonObject.optString("titletext", ""));
                dataEntity.setSubtitle(jsonObject.optString("subtitle", ""));
                dataEntity.setTime(jsonObject.optString("time", ""));
                dataEntity.setSource(jsonObject.optString("source", ""));
                dataEntity.setContent(jsonObject.optString("titlecontent", ""));
                dataEntity.setTitleSubText(jsonObject.optString("titlesubtext", ""));
                dataEntity.setUrl(jsonObject.optString("url", ""));
                dataEntity.setDownUrl(jsonObject.optString("downurl", ""));
                dataEntity.setCommentNum(jsonObject.optString("commentnum", ""));
                dataEntity.setReadNum(jsonObject.optString("readnum", ""));
                dataEntity.setPoiType(jsonObject.optString("poitype", ""));
                dataEntity.setPoiLocation(jsonObject.optString("poilocation", ""));
                dataEntity.setAddress(jsonObject.optString("address", ""));
            }
        } catch (Exception e) {
            // Only the JSONObject constructor can throw here, before any field is set, so an
            // unparsable response leaves every field null.
            e.printStackTrace();
        }

        return dataEntity;
    }

    public ArticleEntity parseArticleWithPics(String json) {
        ArticleEntity dataEntity = new ArticleEntity();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("modecode")) {
                String modecode = jsonObject.optString("message", "");
                if (modecode != null && !"".equals(modecode)) {
                    ToastUtil.getInstance().show(modecode, mContext);
                }
                return dataEntity;
            } else {
                dataEntity.setTitleText(jsonObject.optString("titletext", ""));
                dataEntity.setTime(jsonObject.optString("time", ""));
                dataEntity.setSource(jsonObject.optString("source", ""));
                dataEntity.setUrl(jsonObject.optString("url", ""));
                dataEntity.setDownUrl(jsonObject.optString("downurl", ""));
                // optJSONArray gives null when "pics" is missing or is not an array.
                JSONArray ja = jsonObject.optJSONArray("pics");
                if (ja != null && ja.length() > 0) {
                    ArrayList<ArticlePicture> imgs = new ArrayList<ArticlePicture>();
                    for (int m = 0; m < ja.length(); m++) {
                        // getJSONObject throws if an element is not an object. Title, time, source
                        // and URLs are then already set, but pics stays null because setPics comes
                        // after the loop.
                        JSONObject itemObject = ja.getJSONObject(m);
                        ArticlePicture img = new ArticlePicture();
                        img.setPicUrl(itemObject.optString("picurl", ""));
                        img.setSource(itemObject.optString("source", ""));
                        img.setTime(itemObject.optString("time", ""));
                        img.setTitleId(itemObject.optString("titleid", ""));
                        img.setTitleSubText(itemObject.optString("titlesubtext", ""));
                        img.setTitleText(itemObject.optString("titletext", ""));
                        imgs.add(img);
                    }
                    dataEntity.setPics(imgs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataEntity;
    }
}
