/*
 * Entry point for the subscription screens: it starts HTTP fetches for categories, resources and
 * the user's subscriptions, sends subscribe or cancel requests, and reads and writes the local
 * xUtils database. Each fetch is asynchronous. Its callback parses the body into the database,
 * then posts classesWhat, resourcesWhat, myListWhat or subscribeWhat to the handler given here, or
 * AppConfig.retryDelay on failure. Callers should therefore query the local tables after that
 * message arrives. The callbacks read context, db, handler and classId straight from this object.
 */
package com.eldero.android.product.components.subscribe.data;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.FlagManager;

public class SubscribeRepository {

    /**
     * Message codes shared with the callbacks and the parser; the handler's owner switches on them
     * to learn which local table was just refreshed.
     */
    public static int classesWhat = 111;
    public static int resourcesWhat = 222;
    public static int myListWhat = 333;
    public static int subscribeWhat = 444;

    Context context;
    DbManager db;
    /**
     * Set by fetchMyList and read by the callback when the reply arrives, so a second fetchMyList
     * before the first completes replaces the value both callbacks see.
     */
    String classId = "";
    Handler handler;
    private DbManager.DaoConfig daoConfig;

    public SubscribeRepository(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // Every repository opens the same database name and version, so all instances share one
        // set of tables.
        daoConfig = new DbManager.DaoConfig().setDbName("jmportal.db")
                .setDbVersion(5).setAllowTransaction(true);
        db = x.getDb(daoConfig);
    }

    // ==================== 拉取数据 ====================

    public void fetchResourceList() {
        // The flag stored under these keys goes into the request; the parser calls saveFlag with
        // the same keys on the reply. The pair "1","8" below does the same for the class list.
        String flag = new FlagManager(context, db).getFlag("1", "9");
        String url = UrlBuilder.getInstance().buildFlagQueryUrl(flag);
        fetchAndDispatch(url, resourcesWhat);
    }

    public void fetchClassList() {
        String flag = new FlagManager(context, db).getFlag("1", "8");
        String url = UrlBuilder.getInstance().buildFlagUrl(flag);
        fetchAndDispatch(url, classesWhat);
    }

    public void fetchMyList(String classId) {
        this.classId = classId;
        String url = UrlBuilder.getInstance().buildLoginInfoUrl(classId);
        fetchAndDispatch(url, myListWhat);
    }

    /**
     * act is sent in the URL and also kept by the callback, which treats 1 as subscribe and 2 as
     * cancel; pos is echoed back in the handler message, and img and pb are updated when the reply
     * comes.
     */
    public void toggleSubscribe(String resourceId, String action, int act,
                                int pos, ImageView img, ProgressBar pb) {
        String url = UrlBuilder.getInstance().buildSubscribeUrl(resourceId, action, act);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new SubscribeResourceCallback(this, pb, img, act, resourceId, pos));
    }

    public void fetchAndDispatch(String url, int act) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new SubscribeClassCallback(this, act));
    }

    // ==================== 本地查询 ====================

    public List<SubscribeClassify> getClasses() {
        List<SubscribeClassify> list = new ArrayList<SubscribeClassify>();
        try {
            List<SubscribeClassify> dbList = db.selector(SubscribeClassify.class)
                    .orderBy("orderid").findAll();
            // A null or empty result keeps the new empty list, so callers never receive null.
            if (dbList != null && dbList.size() > 0) {
                list = dbList;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<SubscribeInfo> getResourcesByClass(String classId) {
        List<SubscribeInfo> list = new ArrayList<SubscribeInfo>();
        try {
            List<SubscribeInfo> dbList = db.selector(SubscribeInfo.class)
                    .where("classid", "=", classId).orderBy("orderid").findAll();
            if (dbList != null && dbList.size() > 0) {
                for (SubscribeInfo info : dbList) {
                    info.setChecked(isSubscribed(info.getResourceId()));
                    list.add(info);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public ArrayList<SubscribeInfo> getMyResources() {
        ArrayList<SubscribeInfo> list = new ArrayList<SubscribeInfo>();
        try {
            List<MySubscribeList> mylist = db.selector(MySubscribeList.class)
                    .orderBy("topid", true).orderBy("oprtime", true).findAll();
            if (mylist != null && mylist.size() > 0) {
                for (MySubscribeList mybean : mylist) {
                    SubscribeInfo info = db.findById(SubscribeInfo.class, mybean.getResourceId());
                    if (info != null) {
                        info.setPosition(mybean.getTopId());
                        list.add(info);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public int getMaxTopId() {
        int maxtop = 0;
        try {
            DbModel model = db.selector(MySubscribeList.class)
                    .select("MAX(topid) as topid").findFirst();
            if (model != null) {
                // Stays 0 when no row comes back or the query throws.
                maxtop = model.getInt("topid");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return maxtop;
    }

    public boolean isSubscribed(String resourceId) {
        boolean subscribed = false;
        try {
            // A query error reads as not subscribed.
            MySubscribeList mylist = (MySubscribeList) db.findById(MySubscribeList.class, resourceId);
            if (mylist != null) {
                subscribed = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return subscribed;
    }

    // ==================== 数据库写操作 ====================

    public void clearMyList() {
        try {
            db.delete(MySubscribeList.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a bean with only the id and topId and updates just the topid column, so the stored
     * oprtime is kept.
     */
    public void updateTopId(String resourceId, int topId) {
        MySubscribeList mybean = new MySubscribeList();
        mybean.setResourceId(resourceId);
        mybean.setTopId(topId);
        try {
            db.selector(MySubscribeList.class).select("MAX(topid)").findFirst();
            db.update(mybean, "topid");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
