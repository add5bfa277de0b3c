/*
 * Turns JSON responses into VipInfoListEntity objects. parserInfo reads an "infolist" array,
 * cleans up a few string fields, and marks each item as read if the DbManager holds a
 * VipChatInfoReadEntity with the same id. It then hands the list to the caller's Handler under the
 * given request code, or sends BaseConfig.REQUEST_FAIL and shows a toast on any exception.
 * parserInfo reads from db, so the object must be built with the two-argument constructor; with
 * the one-argument constructor, db stays null and the call ends on the failure path.
 * parserInfodetail returns a single entity directly and never reports errors.
 */
package com.eldero.android.product.components.independent.vipChart.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.FlagBlf;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;

public class VipChatInfoListParserJson {

    private Context context;
    private DbManager db;

    public VipChatInfoListParserJson(Context context) {
        this.context = context;
    }

    public VipChatInfoListParserJson(Context context, DbManager db) {
        this.context = context;
        this.db = db;
    }

    public void parserInfo(String json, Handler handler, int type, int requestCode) {
        ArrayList<VipInfoListEntity> list = new ArrayList<>();
        new FlagBlf(context, db);
        JSONArray array;
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(json);
            // optJSONArray returns null when "infolist" is missing or is not an array. In that
            // case an empty list is still sent under requestCode, not as a failure.
            array = jsonObj.optJSONArray("infolist");
            if (array != null && array.length() > 0) {
                for (int j = 0; j < array.length(); j++) {
                    // Each element is parsed again from its text form. An element that is not a
                    // JSON object throws, and the whole call ends in the catch block.
                    JSONObject jsonObject = new JSONObject(array.get(j).toString());
                    VipInfoListEntity infoEntity = new VipInfoListEntity();
                    infoEntity.setInfoId(jsonObject.optString("id", ""));
                    infoEntity.setInfotitle(jsonObject.optString("title", ""));
                    // replaceAll with " " removes every space, so "a b c" becomes "abc".
                    infoEntity.setTitleSubtext(jsonObject.optString("subtext", "").replaceAll(" ", ""));
                    infoEntity.setTime(jsonObject.optString("time", ""));
                    String imageurl = jsonObject.optString("imgurl", "").replaceAll("_source", "_middle");//替换源图
                    infoEntity.setImageurl(imageurl);
                    infoEntity.setInfoType(jsonObject.optString("type", ""));
                    // The same rewrite as imageurl is applied to the raw "imgarr" string. Every
                    // occurrence changes, so "a_source,b_source" becomes "a_middle,b_middle".
                    String imageurlattr = jsonObject.optString("imgarr", "").replaceAll("_source", "_middle");
                    infoEntity.setImageurlattr(imageurlattr);
                    infoEntity.setVideourl(jsonObject.optString("video", ""));

                    // An item counts as read whenever a row with this id exists. The stored isRead
                    // value of that row is never looked at.
                    VipChatInfoReadEntity isread = db.findById(VipChatInfoReadEntity.class, infoEntity.getInfoId());
                    if (isread != null) {
                        infoEntity.setRead(true);
                    } else {
                        infoEntity.setRead(false);
                    }
                    list.add(infoEntity);
                }

            }
            // The message carries the complete list in obj. The list may be empty, but it is never
            // null.
            Message message = new Message();
            message.what = requestCode;
            message.obj = list;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.getInstance().showToast(context.getString(R.string.server_error), context);
            Message message = new Message();
            message.what = BaseConfig.REQUEST_FAIL;
            handler.sendMessage(message);
        }
    }


    /**
     * Returns an entity that is never null. If "infolist" is missing, getJSONArray throws, the
     * exception is swallowed, and an empty entity comes back. Every element writes to the same
     * entity, so the last element wins for each field. For example, with two elements, the time of
     * the second one remains.
     */
    public VipInfoListEntity parserInfodetail(String json) {
        JSONArray array;
        JSONObject jsonObj;
        VipInfoListEntity infoEntity = new VipInfoListEntity();
        try {
            jsonObj = new JSONObject(json);
            array = jsonObj.getJSONArray("infolist");
            if (array != null && array.length() > 0) {
                for (int j = 0; j < array.length(); j++) {
                    JSONObject jsonObject = array.getJSONObject(j);
                    final String TITLE_TEXT = "titleText";
                    final String TITLE_SUBTEXT = "titleSubtext";
                    final String PIC_URL = "picUrl";
                    // Unlike parserInfo, the image comes from "bigimg" and the "_source" text is
                    // not rewritten.
                    infoEntity.setImageurl(jsonObject.optString("bigimg", ""));
                    infoEntity.setNumber(jsonObject.optString("number", ""));
                    infoEntity.setVideourl(jsonObject.optString("video", ""));
                    infoEntity.setTitleSubtext(jsonObject.optString("subtext", "").replaceAll(" ", ""));
                    infoEntity.setInfoType(jsonObject.optString("type", ""));
                    infoEntity.setTime(jsonObject.optString("time", ""));
                    // Pictures are only set when "pics" is present and not null. A later element
                    // without "pics" keeps the pictures from an earlier one.
                    if (!jsonObject.isNull("pics")) {
                        JSONArray imgUrls = jsonObject.getJSONArray("pics");
                        ArrayList<String[]> strs = new ArrayList<>();
                        for (int i = 0; i < imgUrls.length(); i++) {
                            // Each picture becomes a three-item array {picUrl, titleText,
                            // titleSubtext}, with "" for any missing key.
                            String arr[] = new String[3];
                            JSONObject img = imgUrls.getJSONObject(i);
                            arr[0] = img.optString(PIC_URL, "");
                            arr[1] = img.optString(TITLE_TEXT, "");
                            arr[2] = img.optString(TITLE_SUBTEXT, "");
                            strs.add(arr);
                        }
                        infoEntity.setImgurls(strs);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoEntity;
    }


}
