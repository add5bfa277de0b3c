/*
 * Starts GET requests for a category's resource list or detail and routes their results to the
 * given Handler through LoadCallback, while queryCache reads items already stored under a parent
 * id. loadList and loadDetail record the category id before the request, and the callback reads it
 * when the response arrives. So a second call before then changes the id the first response is
 * parsed with.
 */
package com.eldero.android.product.components.resource.request;

import android.app.Activity;
import android.os.Handler;

import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.module.reader.db.ReaderResDao;
import com.eldero.android.product.components.resource.entity.ResourceItem;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ResourceRequester {

    Activity activity;
    Handler handler;
    /**
     * Package-private so LoadCallback can read these fields. mode stays "3", since nothing in this
     * class assigns it again.
     */
    String categoryId, mode = "3";
    /**
     * Used both as request-type tags for LoadCallback and as message.what codes that the parsers
     * post to the handler.
     */
    public static int listType = 0, detailType = 111;

    public ResourceRequester(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public ArrayList<ResourceItem> queryCache(String categoryId) {
        ReaderResDao dao = new ReaderResDao(activity);
        ArrayList<ResourceItem> resList = new ArrayList<>();
        // The empty list made above is replaced by the DAO's result, which is returned as is.
        resList = dao.listByParId(categoryId);
        return resList;
    }

    public void loadDetail(String categoryId) {
        this.categoryId = categoryId;
        request(UrlBuilder.getInstance().buildResourceDetailUrl(categoryId), detailType);
    }

    public void loadList(String categoryId) {
        this.categoryId = categoryId;
        request(UrlBuilder.getInstance().buildParentUrl(categoryId), listType);
    }

    public void request(String url, int type) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new LoadCallback(ResourceRequester.this, type));
    }
}
