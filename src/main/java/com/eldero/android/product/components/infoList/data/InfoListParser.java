/*
 * Turns the JSON text of one list page into InfoListEntity objects and reports the outcome through
 * a Handler. A response that carries both modecode and message is a refusal: the message is shown
 * as a toast and AppConfig.retryDelay is sent. Otherwise each element of the resource array
 * updates the stored flag, and in mode 1 it also replaces the cached rows marked "m". Each title
 * takes its read state from InfoReadEntity rows, and the whole list is sent as
 * InfoListDataManager.MSG_DATA_LOADED. Any exception ends in a server-error toast and a retryDelay
 * message.
 */
package com.eldero.android.product.components.infoList.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.FlagManager;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoReadEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

/**
 * 解析分页数据
 */
public class InfoListParser {
    private Context context;
    private DbManager db;

    public InfoListParser(Context context, DbManager db) {
        this.context = context;
        this.db = db;
    }

    /**
     * mode is the manager's replaceMode: 1 deletes and rewrites the cache, and any other value
     * only delivers the parsed items; text that is not a JSON object throws into the catch branch.
     */
    public void parseAndDeliver(String strResult, Handler handler, int mode) {
        List<InfoListEntity> pageEntities = new ArrayList<InfoListEntity>();
        FlagManager flagManager = new FlagManager(context, db);
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            // Both keys must be present and non-null; a modecode without a message falls through
            // and is parsed as a normal page.
            if (!jsonObject.isNull("modecode")) {
                if (!jsonObject.isNull("message")) {
                    ToastUtil.getInstance().show(jsonObject.getString("message"), context);
                    Message msg = new Message();
                    msg.what = AppConfig.retryDelay;
                    handler.sendMessage(msg);
                    return;
                }
            }
            // optJSONArray gives null when resource is missing or is not an array, so such a
            // response still sends MSG_DATA_LOADED with an empty list.
            JSONArray resourceArray = jsonObject.optJSONArray("resource");
            if (resourceArray != null && resourceArray.length() > 0) {
                for (int i = 0; i < resourceArray.length(); i++) {
                    JSONObject jsonObject1 = new JSONObject(resourceArray.get(i).toString());
                    if (!jsonObject1.isNull("flag")) {
                        String flag = jsonObject1.getString("flag");
                        // When several resource elements carry a flag, each overwrites the
                        // previous one and the last one is kept.
                        flagManager.saveFlag("1", "7", flag);
                    }
                    if (mode == 1) {// 1：下拉刷新
                        // This runs once per resource element, before that element's titles are
                        // added; the save further down writes the whole accumulated list, so after
                        // a refresh the cache holds every item parsed so far.
                        db.delete(InfoListEntity.class, WhereBuilder.b("mack", "=", "m"));
                    }
                    // getString throws when resourcetitle is missing, which sends the whole page
                    // to the catch branch and discards the items already parsed.
                    JSONArray titleLists = new JSONArray(
                            jsonObject1.getString("resourcetitle"));
                    if (titleLists.length() > 0) {
                        for (int j = 0; j < titleLists.length(); j++) {
                            InfoListEntity infoListEntity = new InfoListEntity();
                            JSONObject titleist = new JSONObject(titleLists.get(j).toString());

                            // The "m" mark is what both the refresh delete above and
                            // LocalLoadTask's query select on.
                            infoListEntity.setMack("m");
                            infoListEntity.setResourceId(titleist.optString("resourceid", ""));
                            infoListEntity.setResName(titleist.optString("resname", ""));
                            infoListEntity.setInfoId(titleist.optString("titleid", ""));
                            infoListEntity.setInfotitle(titleist.optString("titletext", ""));
                            // Spaces are stripped from the subtitle, and in the image URL
                            // "_source" becomes "_middle", so "a_source.jpg" turns into
                            // "a_middle.jpg"; missing string fields default to "" and missing
                            // numbers to 0.
                            infoListEntity.setTitleSubtext(titleist.optString("titlesubtext", "").replaceAll(" ", ""));
                            infoListEntity.setTime(titleist.optString("time", ""));
                            infoListEntity.setSendtime(titleist.optString("sendtime", ""));
                            infoListEntity.setSource(titleist.optString("source", ""));
                            infoListEntity.setOrderId(titleist.optInt("orderid", 0));
                            infoListEntity.setImageurl(titleist.optString("imageurl", "").replaceAll("_source", "_middle"));
                            infoListEntity.setUrl(titleist.optString("url", ""));
                            infoListEntity.setTopId(titleist.optInt("topid", 0));
                            infoListEntity.setPoiLocation(titleist.optString("poilocation", ""));
                            infoListEntity.setPoitype(titleist.optString("poitype", ""));
                            infoListEntity.setAddress(titleist.optString("address", ""));
                            infoListEntity.setInfoType(titleist.optString("infotype", ""));
                            infoListEntity.setListType(titleist.optString("listtype", ""));
                            infoListEntity.setZtid(titleist.optString("ztid", ""));
                            infoListEntity.setZname(titleist.optString("zname", ""));
                            // An item counts as read when a row written by markAsRead exists for
                            // its info id.
                            InfoReadEntity infoReadEntity = db.findById(InfoReadEntity.class, infoListEntity.getInfoId());
                            if (infoReadEntity != null) {
                                infoListEntity.setRead(true);
                            } else {
                                infoListEntity.setRead(false);
                            }
                            pageEntities.add(infoListEntity);
                        }
                        if (mode == 1) {// 1：下拉刷新
                            // Only a refresh persists its items; load-more pages stay in memory
                            // and never reach the cache.
                            db.save(pageEntities);
                        }
                    }
                }
            }

            Message msg = new Message();
            msg.what = InfoListDataManager.MSG_DATA_LOADED;
            msg.obj = pageEntities;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached by JSON errors as well as database errors from the delete, lookup or save
            // calls.
            ToastUtil.getInstance().show(context.getString(R.string.server_error), context);
            Message msg = new Message();
            msg.what = AppConfig.retryDelay;
            handler.sendMessage(msg);
        }
    }
}
