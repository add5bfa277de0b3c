/*
 * Issues HTTP GET requests for contact-book categories, list pages, details and keyword searches,
 * and reports each outcome to a Handler the caller supplies. Each request method builds its URL
 * from the BaseRequestUrl singleton and sends it through the xUtils http() client. The method
 * returns at once and the result arrives later in a callback. On success the raw body goes to a
 * new ContactsParserJson, which posts its parsed message to the same handler. On any error the
 * handler gets a message with what = 404 instead. Every call overwrites the url field, so it holds
 * only the latest request's address.
 */
package com.eldero.android.product.components.independent.numList.blf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.config.BaseRequestUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ContactsBlf {
    private Context context;
    private String url;
    private Handler handler;
    private Message msg;

    public ContactsBlf(Context context, Handler handler) {
        this.url = "";
        this.context = context;
        this.handler = handler;
        // One Message is obtained per instance; each onError obtains its own Message, since a
        // Message cannot be sent again while still queued.
        msg = handler.obtainMessage();
    }

    /**
     * 获取号码薄栏目列表
     *
     * @param cateid
     */
    public void requestContactsClassify(String cateid) {
        // The category id goes straight to the URL builder; the grid screen in this document
        // passes "0".
        url = BaseRequestUrl.getInstance().getContactsClassifyUrl(cateid);
        RequestParams params = new RequestParams(url);
        // The call is asynchronous, so callers must wait for a Handler message rather than a
        // return value.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String successJson) {
                // A new parser is made for each response; it sends its own 888 or 0 message to the
                // handler.
                ContactsParserJson contactsParserJson = new ContactsParserJson(context);
                contactsParserJson.parserContactsClassifyInfo(successJson, handler);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every failure maps to the single code 404; ex and isOnCallback are not
                // inspected, so receivers cannot tell one cause of failure from another.
                Message msg = handler.obtainMessage(404);
                handler.sendMessage(msg);
            }

            // Cancellation and completion are not reported, so a cancelled request sends no
            // message to the handler.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取号码薄列表
     *
     * @param cateid
     */
    public void requestContactsList(String cateid, final String pagenum) {
        // pagenum is passed through as text, and the URL builder decides how it is used.
        url = BaseRequestUrl.getInstance().getContactsListUrl(cateid, pagenum);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String successJson) {
                ContactsParserJson contactsParserJson = new ContactsParserJson(context);
                contactsParserJson.parserContactsList(successJson, handler);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Message msg = handler.obtainMessage(404);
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

    /**
     * 获取号码薄详情
     *
     * @param cateid
     */
    public void requestContactsDetail(String cateid) {
        url = BaseRequestUrl.getInstance().getContactsDetailUrl(cateid);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String successJson) {
                ContactsParserJson contactsParserJson = new ContactsParserJson(context);
                // Unlike the list and search requests, the detail body is parsed as a single JSON
                // object, not an array.
                contactsParserJson.parserContactsDetail(successJson, handler);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Message msg = handler.obtainMessage(404);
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

    /**
     * 搜索号码薄
     *
     * @param keyword
     * @param pagenum
     */
    public void requestContactsSearch(String keyword, String pagenum) {
        String k = keyword;
        try {
            // The keyword is percent-encoded so that spaces and non-ASCII text survive in the URL;
            // for example, a space becomes "+". If encoding throws, k keeps the raw keyword.
            k = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url = BaseRequestUrl.getInstance().getContactsSearchUrl(k, pagenum);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String successJson) {
                ContactsParserJson contactsParserJson = new ContactsParserJson(context);
                contactsParserJson.parserContactsSearch(successJson, handler);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Message msg = handler.obtainMessage(404);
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
