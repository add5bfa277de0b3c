/*
 * Turns the channel JSON reply into ChannelEntity rows and reports the outcome to a Handler. A
 * non-null modecode ends parsing with a toast. Otherwise the reply's flag goes through
 * FlagManager.saveFlag, and only when that returns false are the old rows deleted and the channels
 * array parsed and saved. The Handler gets retryDelay after an error reply or a true saveFlag
 * result, and CHANNEL_MESSAGE after a rebuild or after an exception.
 */
package com.eldero.android.product.components.channel.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.FlagEntity;
import com.eldero.android.product.components.FlagManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

public class ChannelParser {
    private Context context;
    private DbManager db;

    public ChannelParser(Context context, DbManager db) {
        this.context = context;
        this.db = db;
    }

    public void parseAndSaveChannels(String raw, Handler handler) {
        final List<ChannelEntity> channelList = new ArrayList<ChannelEntity>();
        FlagManager flagManager = new FlagManager(context, db);
        Message msg = new Message();
        JSONObject object;
        // Set only once saveFlag has recorded the new flag, so the catch knows whether that record
        // must be undone.
        boolean flagStored = false;
        try {
            object = new JSONObject(raw);
            // A modecode key marks an error reply. The flag and the cached rows are left
            // untouched, so the current cache stays in use.
            if (!object.isNull("modecode")) {
                String str = object.optString("message", "");
                if (str != null && !"".equals(str)) {
                    ToastUtil.getInstance().show(str, context);
                }
                msg.what = AppConfig.retryDelay;
                handler.sendMessage(msg);
                return;
            }
            String flag = object.optString("flag", "");
            String type = "1";
            // Stores the reply's flag under type "1" and id "1". A true result skips the rebuild
            // entirely: no rows are deleted or written, and retryDelay is sent.
            boolean same = flagManager.saveFlag(type, "1", flag);
            flagStored = !same;
            if (same) {
                msg.what = AppConfig.retryDelay;
            } else {
                // All rows are removed before the array is read. A reply with a missing or empty
                // channels array therefore leaves the table empty and still reports
                // CHANNEL_MESSAGE.
                db.delete(ChannelEntity.class);
                JSONArray channelsArr = object.optJSONArray("channels");
                if (channelsArr != null && channelsArr.length() > 0) {
                    for (int i = 0; i < channelsArr.length(); i++) {
                        ChannelEntity entity = new ChannelEntity();
                        // optJSONObject returns null for an element that is not an object. The
                        // optString call that follows then throws, which lands in the catch with
                        // the table already cleared.
                        JSONObject channelObj = channelsArr.optJSONObject(i);
                        String id = channelObj.optString("id", "");
                        String name = channelObj.optString("name", "");
                        String type1 = channelObj.optString("type", "");
                        // Absent keys fall back to "" or to the numbers given here, so every
                        // entity is fully populated before it is saved.
                        int channeltype = channelObj.optInt("channeltype", 2);
                        String coltype = channelObj.optString("coltype", "");
                        String commontype = channelObj.optString("commontype", "");
                        String hudongtype = channelObj.optString("hudongtype", "");
                        String hudongurl = channelObj.optString("hudongurl", "");
                        String firstpic = channelObj.optString("firstpic", "");
                        // Each picture URL is handed to ImageLoader as soon as it is read, before
                        // the batch is saved.
                        ImageLoader.load(firstpic);
                        String bannerid = channelObj.optString("bannerid", "");
                        String islogin = channelObj.optString("islogin", "");
                        int orderid = channelObj.optInt("orderid", 0);
                        int ordertype = channelObj.optInt("ordertype", 1);
                        String havenew = channelObj.optString("havenew", "");
                        String weibotype = channelObj.optString("weibotype", "");
                        int issearch = channelObj.optInt("issearch", 0);
                        entity.setId(id);
                        entity.setName(name);
                        entity.setType(type1);
                        entity.setChannelType(channeltype);
                        entity.setColType(coltype);
                        entity.setCommonType(commontype);
                        entity.setHudongType(hudongtype);
                        entity.setHudongUrl(hudongurl);
                        entity.setFirstPic(firstpic);
                        entity.setBannerId(bannerid);
                        entity.setIsLogin(islogin);
                        entity.setOrderId(orderid);
                        entity.setOrderType(ordertype);
                        entity.setHaveNew(havenew);
                        entity.setWeiboType(weibotype);
                        entity.setIsSearch(issearch);
                        channelList.add(entity);
                    }
                    // One saveOrUpdate call covers the whole list. Rows are matched on id, so
                    // duplicate ids in the array end up as a single row.
                    db.saveOrUpdate(channelList);
                }
                msg.what = ChannelManager.CHANNEL_MESSAGE;
            }
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            if (flagStored) {
                // The cache was not refilled, so clear the stored flag and let the next refresh reload it.
                try {
                    db.delete(FlagEntity.class, WhereBuilder.b("id", "=", "1").and("type", "=", "1"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // Even a failed parse reports CHANNEL_MESSAGE, so the receiver goes on with whatever
            // the table now holds, which may be nothing.
            msg.what = ChannelManager.CHANNEL_MESSAGE;
            handler.sendMessage(msg);
        }
    }
}
