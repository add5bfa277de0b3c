/*
 * Ties channel loading together. The constructor opens the xUtils database and keeps the Handler.
 * loadChannelsFromDb reads cached rows on a ChannelLoadThread, and requestChannels starts an HTTP
 * GET whose ChannelRequestCallback parses and stores the reply. The package-private context, db
 * and handler fields are read directly by those helper classes, and results reach the caller only
 * as Messages on that Handler.
 */
package com.eldero.android.product.components.channel.cache;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.product.api.UrlBuilder;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChannelManager {

    /**
     * Serves two roles: it is the request type that makes ChannelRequestCallback parse a reply,
     * and it is the what code sent after channels are saved or a parse fails.
     */
    public static int CHANNEL_MESSAGE;
    Context context;
    private DbManager.DaoConfig daoConfig;
    DbManager db;
    Handler handler;

    public ChannelManager(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        daoConfig = new DbManager.DaoConfig()
                .setDbName("jmportal.db")
                .setDbVersion(5)
                .setAllowTransaction(true)
                .setDbUpgradeListener(null);
        db = x.getDb(daoConfig);
    }

    public void loadChannelsFromDb() {
        // Returns at once; the rows arrive later as a Message with what 123 on the handler given
        // to the constructor.
        new ChannelLoadThread(this).start();
    }

    public void requestDesktopChannels() {
        String url = UrlBuilder.getInstance().buildColumnsUrl();
        LogUtil.d("桌面接口-->" + url);
        requestChannels(url, CHANNEL_MESSAGE);
    }

    public void requestChannels(String url, int type) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new ChannelRequestCallback(this, type));
    }

}
