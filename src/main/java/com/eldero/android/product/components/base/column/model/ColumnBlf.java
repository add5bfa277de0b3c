/*
 * Reads column records for a channel from the local xUtils database, or fetches them from the
 * server, and reports results through the caller's Handler. The request methods store parid and
 * type in fields and put the flag FlagBlf holds for that id into the URL before sending an
 * asynchronous GET. The success callback hands those fields, the db and the handler to
 * ColumnParserJson, which rewrites the stored rows and posts the outcome. getAllcolInfo answers on
 * a background thread with code 123, while getColInfo returns its rows directly.
 */
package com.eldero.android.product.components.base.column.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.FlagBlf;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ColumnBlf {

    /**
     * Serves both as the request code checked in onSuccess and as the message code
     * ColumnParserJson posts after a successful refresh.
     */
    public static int RESOURCE_INFO = 0;
    private Handler handler;
    private Activity activity;
    private String type;
    private String parid;
    private DbManager.DaoConfig dbconfig;
    private DbManager db;

    public ColumnBlf(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        // Schema version 3 of jmportal.db; this same db instance is passed to FlagBlf and
        // ColumnParserJson.
        dbconfig = new DbManager.DaoConfig()
                .setAllowTransaction(true)
                .setDbVersion(3)
                .setDbName("jmportal.db");
        db = x.getDb(dbconfig);
    }

    /*
     * 从数据库中获取所有的栏目信息
     * */
    public void getAllcolInfo(final String channelid) {
        type = "2";
        new Thread() {
            @Override
            public void run() {
            List<ColumnEntity> columnList = new ArrayList<ColumnEntity>();
            try {
                Thread.sleep(500);
                List<ColumnEntity> list = db.selector(ColumnEntity.class).where("channelid", "=", channelid)
                        .orderBy("orderid").findAll();
                // No rows or any exception leaves columnList empty, yet the message is still sent,
                // so the handler always gets a non-null list.
                if (list != null && list.size() > 0) {
                    columnList = list;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Message msg = new Message();
            msg.what = 123;
            msg.obj = columnList;
            handler.sendMessage(msg);
            }
        }.start();
    }

    /*
     * 从数据库中获取所有的某一频道下的栏目信息
     * */
    public List<ColumnEntity> getColInfo(String channelid, String parid) {
        // Runs on the caller's thread; a DbException gives an empty list.
        type = "3";
        List<ColumnEntity> columnList = new ArrayList<>();
        try {
            List<ColumnEntity> list = db.selector(ColumnEntity.class).where("parid", "=", parid).and("channelid", "=", channelid)
                    .orderBy("orderid").findAll();
            if (list != null && list.size() > 0) {
                columnList = list;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return columnList;
    }

    /*
     *频道中的所有栏目
     * */
    public void requestAllcolUrl(String id) {
        // Kept in fields because the callback in xRequestOnThread reads parid and type when the
        // response arrives, rather than when the request is sent.
        this.parid = id;
        type = "2";
        FlagBlf flagsData = new FlagBlf(activity, db);
        String flag = flagsData.queryFlag(id, type);
        String strUrl = BaseRequestUrl.getInstance().getAllcolUrl(id, flag);
        Log.i("FLJ", "栏目-->" + strUrl);
        xRequestOnThread(strUrl, RESOURCE_INFO);
    }

    /*
    *具体栏目信息
    * */
    public void requestColUrl(String id) {
        this.parid = id;
        type = "3";
        FlagBlf flagsData = new FlagBlf(activity, db);
        String flag = flagsData.queryFlag(id, type);
        String strUrl = BaseRequestUrl.getInstance().getColUrl(id, flag);
        xRequestOnThread(strUrl, RESOURCE_INFO);
    }

    /*
        请求网络服务，get异步请求
        strUrl:请求网络的url
        requestCode:请求码
    * */
    public void xRequestOnThread(String strUrl, final int requestCode) {
        RequestParams params = new RequestParams(strUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String successJson) {
                ColumnParserJson classifyParserJson = new ColumnParserJson(activity, db);
                // Any other request code leaves the response unparsed and sends the handler
                // nothing.
                if (requestCode == RESOURCE_INFO) {
                    classifyParserJson.parserResource(successJson, handler, parid, type);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // isOnCallback is true when the error came from inside onSuccess, such as a parser
                // exception, so the toast shows only for request failures; REQUEST_FAIL is posted
                // either way.
                if (!isOnCallback) {
                    MyToast.getInstance().showToast(activity.getString(R.string.data_error), activity);
                }
                Message msg = new Message();
                msg.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

        });
    }
}
