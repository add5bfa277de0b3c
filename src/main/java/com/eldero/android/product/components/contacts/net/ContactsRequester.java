/*
 * Builds contacts-service URLs through UrlBuilder and starts asynchronous xUtils GET requests.
 * Each request gets a callback that parses the reply and posts the result to the handler given at
 * construction. Every request method overwrites url, and the callbacks read handler, context and
 * message from this object.
 */
package com.eldero.android.product.components.contacts.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.eldero.android.product.api.UrlBuilder;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 通讯录列表请求方法类
 */
public class ContactsRequester {

    private String url = "";
    Handler handler;
    Context context;
    /**
     * Obtained once in the constructor; each error callback posts a copy of it.
     */
    Message message;

    public ContactsRequester(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // Obtaining the message here makes the handler its target; error callbacks copy it, so the
        // copies go to the same handler.
        message = this.handler.obtainMessage();
    }

    /**
     * 根据分类id请求通讯录分类列表
     *
     * @param iCategoryID 通讯录分类id
     */
    public void requestCategories(String iCategoryID) {
        url = UrlBuilder.getInstance().buildCateInfoUrl(iCategoryID);
        RequestParams param = new RequestParams(url);
        x.http().get(param, new CategoryListCallback(this));
    }

    public void requestDetail(String iCategoryID) {
        url = UrlBuilder.getInstance().buildCategoryListUrl(iCategoryID);
        RequestParams param = new RequestParams(url);
        x.http().get(param, new DetailCallback(this));
    }

    public void requestContacts(String iCategoryID, String iPageIndex) {
        url = UrlBuilder.getInstance().buildCateInfoListUrl(iCategoryID, iPageIndex);
        RequestParams param = new RequestParams(url);
        x.http().get(param, new ContactListCallback(this));
    }

    public void searchContacts(String iKey, String iPageIndex) {
        try {
            // Encodes the search key for the query string as UTF-8, so a space becomes "+" and
            // non-ASCII text is percent-encoded.
            iKey = URLEncoder.encode(iKey, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        url = UrlBuilder.getInstance().buildCateSearchUrl(iKey, iPageIndex);
        RequestParams param = new RequestParams(url);
        x.http().get(param, new SearchResultCallback(this));
    }

}
