/*
 * Loads the information list from two sources and reports the results to a Handler supplied by the
 * caller. One source is a background thread that reads rows cached in the local xUtils database;
 * the other is an HTTP GET whose response is parsed and cached. The constructor opens the
 * database, and the helper classes share it through the package-level fields db, handler, activity
 * and replaceMode. loadPage stores replaceMode before sending the request, so the callback can
 * pass it to the parser when the response arrives.
 */
package com.eldero.android.product.components.infoList.data;

import android.app.Activity;
import android.os.Handler;

import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.FlagManager;
import com.eldero.android.product.components.base.infoList.model.InfoReadEntity;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InfoListDataManager {
    /**
     * Message code for a parsed server page; PageCallback parses a response only when its request
     * code equals this value.
     */
    public static int MSG_DATA_LOADED = 111;

    Handler handler;
    private DbManager.DaoConfig daoConfig;
    DbManager db;
    Activity activity;
    /**
     * Request mode of the latest loadPage call (1 for pull refresh, 2 for load more, as the
     * fragment sends it), which PageCallback reads on success; a second loadPage before the first
     * response arrives overwrites it.
     */
    int replaceMode;

    public InfoListDataManager(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;

        // 获取数据库
        daoConfig = new DbManager.DaoConfig().setDbName("jmportal.db").setDbVersion(5)
                .setAllowTransaction(true);
        db = x.getDb(daoConfig);
    }

    /**
     * 标注为已读
     */
    public void markAsRead(String infoId) {
        try {
            InfoReadEntity infoReadEntity = new InfoReadEntity();
            infoReadEntity.setInfoid(infoId);
            infoReadEntity.setRead(true);
            // The read record is keyed by info id, which the parser and LocalLoadTask look up with
            // findById; saveOrUpdate keeps marking the same item twice to one row, and database
            // errors are only printed.
            db.saveOrUpdate(infoReadEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void requestPage(String url, int msg) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new PageCallback(this, msg));
    }

    public void loadLocalEntities() {
        new LocalLoadTask(this).start();
    }

    public void loadPage(String sendTime, int replaceMode) {
        this.replaceMode = replaceMode;
        FlagManager flagManager = new FlagManager(activity, db);
        // The flag that the last parsed page stored under the keys "1" and "7" is sent back with
        // the next list URL.
        String flag = flagManager.getFlag("1", "7");
        String url = UrlBuilder.getInstance().buildLoginListUrl(sendTime, flag, replaceMode);
        requestPage(url, MSG_DATA_LOADED);
    }
}
