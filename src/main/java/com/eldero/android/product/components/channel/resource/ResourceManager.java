/*
 * Starts loading a channel's resources, either from the local table or from the server, and holds
 * the state that the response path reads later. fetchResources and refreshResources store
 * channelId and mode on the manager, look up the saved flag for that pair, build a URL and issue a
 * GET. ResourceCallback then reads those same fields, so a second request sent before the first
 * answers replaces them. Results reach the caller only as messages on the supplied handler.
 */
package com.eldero.android.product.components.channel.resource;

import android.app.Activity;
import android.os.Handler;

import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.FlagManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ResourceManager {
    Activity activity;
    Handler handler;
    String channelId;
    String mode;
    public static int resultCode;
    private DbManager.DaoConfig daoConfig;
    DbManager db;

    public ResourceManager(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        // Uses the same database name and version as FavoriteManager, so both managers work on one
        // jmportal.db file.
        this.daoConfig = new DbManager.DaoConfig()
                .setAllowTransaction(true)
                .setDbVersion(5)
                .setDbName("jmportal.db");
        this.db = x.getDb(this.daoConfig);
    }

    public void loadChannelAsync(String channelId) {
        // Only mode changes here; channelId goes to the thread directly, and the manager's field
        // keeps its earlier value.
        this.mode = "2";
        new ResourceQueryThread(this, channelId).start();
    }

    public void fetchResources(String channelId) {
        this.channelId = channelId;
        this.mode = "2";
        FlagManager flagManager = new FlagManager(activity, this.db);
        String flag = flagManager.getFlag(channelId, this.mode);
        String url = UrlBuilder.getInstance().buildChannelUrl(channelId, flag);
        LogUtil.d("栏目-->" + url);
        this.httpGet(url, this.resultCode);
    }

    public void refreshResources(String channelId) {
        this.channelId = channelId;
        // Mode 3 pairs with the category URL, while fetchResources uses mode 2 with the channel
        // URL. The flag is read here, and later saved by the parser, under the mode chosen here.
        this.mode = "3";
        FlagManager flagManager = new FlagManager(activity, this.db);
        String flag = flagManager.getFlag(channelId, this.mode);
        String url = UrlBuilder.getInstance().buildCategoryUrl(channelId, flag);
        this.httpGet(url, this.resultCode);
    }

    /**
     * Runs synchronously on the caller's thread and returns an empty list, never null, when no row
     * matches or the query throws.
     */
    public List<ResourceEntity> queryResources(String channelId, String parentId) {
        this.mode = "3";
        List<ResourceEntity> list = new ArrayList<>();

        try {
            List list2 = this.db.selector(ResourceEntity.class)
                    .where("parid", "=", parentId)
                    .and("channelid", "=", channelId)
                    .orderBy("orderid")
                    .findAll();
            if (list2 != null && list2.size() > 0) {
                list = list2;
            }
        } catch (DbException exception) {
            exception.printStackTrace();
        }

        return list;
    }

    public void httpGet(String url, int requestType) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new ResourceCallback(this, requestType));
    }

}
