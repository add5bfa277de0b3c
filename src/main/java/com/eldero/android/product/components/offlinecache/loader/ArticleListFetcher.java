/*
 * Requests the list of zip resources for a topic and reports it through the handler. fetchList
 * builds the URL and sends a GET with code 101. ArticleListCallback then calls parseList, which
 * maps each resource entry into a BookExtra and writes the update flags through OfflineResourceDao
 * before the list goes out. activity and handler are package-visible so the callback can reach
 * them.
 */
package com.eldero.android.product.components.offlinecache.loader;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.offline.db.OfflineResourceDao;
import com.eldero.android.product.components.shelf.entity.BookExtra;

/**
 * 离线缓存页 离线文章 数据加载器
 */
public class ArticleListFetcher {

    /** Activity上下文 */
    Activity activity;
    /**
     * Receives message 212 with the parsed list, or AppConfig.retryDelay when the request fails.
     */
    Handler handler;

    /**
     * 构造方法
     * 
     * @param activity
     * @param handler
     */
    public ArticleListFetcher(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * 载入拉取状态资源列表
     */
    public void fetchList(String topID, String listType) {
        String url = UrlBuilder.getInstance().buildZipUrl(topID, listType);
        httpGet(url, 101);
    }

    /**
     * 以GET方式请求数据
     * 
     * @param url
     * @param requestCode
     */
    public void httpGet(String url, int requestCode) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new ArticleListCallback(this, requestCode));
    }

    final ArrayList<BookExtra> parseList(String response) {
        ArrayList<BookExtra> list = new ArrayList<BookExtra>();
        // If the body is not valid JSON, nothing is added and the DAO is not called. If one entry
        // fails, the entries parsed before it are returned without the DAO update.
        try {
            JSONObject obj = new JSONObject(response);
            JSONArray resource = obj.optJSONArray("resource");
            if (resource != null && resource.length() > 0) {
                for (int i = 0; i < resource.length(); i++) {
                    JSONObject o = new JSONObject(resource.get(i).toString());
                    BookExtra bookExtra = new BookExtra();
                    // BookExtra fields are reused: remark holds ziptime, title holds resourceid
                    // and pageCount holds isupdate. Missing keys become "".
                    bookExtra.setRemark(o.optString("ziptime", ""));
                    bookExtra.setTitle(o.optString("resourceid", ""));
                    bookExtra.setPageCount(o.optString("isupdate", ""));
                    list.add(bookExtra);
                }
                // 将服务器返回的资源 在数据库中存在的更新状态
            }
            // This runs even when resource is absent or empty, in which case it gets an empty
            // list.
            OfflineResourceDao dao = new OfflineResourceDao(activity);
            dao.updateIsUpdate(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}
