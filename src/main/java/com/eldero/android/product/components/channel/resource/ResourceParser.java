/*
 * Turns one JSON response for a channel into resource rows and reports the outcome to a handler. A
 * body carrying modecode is handled as an error. Otherwise the flag goes to FlagManager.saveFlag,
 * and only when that returns false are the channel's old rows deleted and the new ones saved.
 * Success posts ResourceManager.resultCode, and every other outcome, including any exception,
 * posts AppConfig.retryDelay.
 */
package com.eldero.android.product.components.channel.resource;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.FlagManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

/**
 * 栏目资源数据解析器
 */
public class ResourceParser {

    private Context context;
    private DbManager db;

    public ResourceParser(Context context, DbManager db) {
        this.context = context;
        this.db = db;
    }

    public void parseAndSaveResources(String result, Handler handler, String channelId, String mode) {
        List<ResourceEntity> list = new ArrayList();
        FlagManager flagManager = new FlagManager(context, this.db);
        Message msg = new Message();

        try {
            JSONObject entity = new JSONObject(result);
            // A non-null modecode ends parsing: any non-empty message is toasted, and retryDelay
            // is posted.
            if (!entity.isNull("modecode")) {
                String msgStr = entity.optString("message", "");
                if (msgStr != null && !"".equals(msgStr)) {
                    ToastUtil.getInstance().show(msgStr, this.context);
                }
                msg.what = AppConfig.retryDelay;
                handler.sendMessage(msg);
                return;
            }

            String flag = entity.optString("flag", "");
            // A false result from saveFlag leads to replacing the data, while a true result leaves
            // the table untouched and posts retryDelay.
            if (!flagManager.saveFlag(channelId, mode, flag)) {
                // Deleting all of the channel's rows first keeps old and new lists from mixing. An
                // empty resource array then leaves the channel with no rows but still posts
                // resultCode. A missing array throws after the delete has run and posts
                // retryDelay.
                this.db.delete(ResourceEntity.class, WhereBuilder.b("channelid", "=", channelId));

                JSONArray arr = entity.getJSONArray("resource");
                if (arr != null && arr.length() > 0) {
                    for (int i = 0; i < arr.length(); ++i) {
                        JSONObject jObj = arr.getJSONObject(i);
                        ResourceEntity resource = new ResourceEntity();
                        resource.setResourceId(jObj.optString("resourceid", ""));
                        resource.setResourceName(jObj.optString("resourcename", ""));
                        resource.setCommonType(jObj.optString("commontype", ""));
                        resource.setHudongType(jObj.optString("hudongtype", ""));
                        resource.setParId(jObj.optString("parid", ""));
                        // Each row takes the requested channel id rather than any JSON value, so
                        // the delete above and later queries match it.
                        resource.setChannelId(channelId);
                        resource.setHudongUrl(jObj.optString("hudongurl", ""));
                        resource.setResourceType(jObj.optString("resourcetype", ""));
                        resource.setCateimgUrl(jObj.optString("cateimgurl", ""));
                        resource.setIsLogin(jObj.optString("islogin", ""));
                        resource.setBannerId(jObj.optString("bannerid", ""));
                        // Example: an item with only resourceid gets orderid 0, ordertype 1,
                        // iscomment 1, issearch 0 and empty strings for every other field.
                        resource.setOrderId(jObj.optInt("orderid", 0));
                        resource.setOrderType(jObj.optInt("ordertype", 1));
                        resource.setWeiboType(jObj.optString("weibotype", ""));
                        resource.setIscomment(jObj.optInt("iscomment", 1));
                        resource.setIsSearch(jObj.optInt("issearch", 0));
                        resource.setSpec(jObj.optString("spec", ""));
                        list.add(resource);
                    }
                    // All items are saved in one call after the loop, so a malformed item aborts
                    // before any row of this response is written, although the delete has already
                    // run.
                    this.db.save(list);
                }
                msg.what = ResourceManager.resultCode;
                handler.sendMessage(msg);
            } else {
                msg.what = AppConfig.retryDelay;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = AppConfig.retryDelay;
            handler.sendMessage(msg);
        }
    }
}
