/*
 * Sends HTTP GET requests for info lists, paged summaries, a settings change and details. Each
 * request is tagged with a TYPE_ constant. It also records which items have been read. The
 * constructor opens the xUtils database "jmportal.db" at version 5. InfoRequestCallback reads the
 * package-visible context, handler and db fields and writes items, resultCode and resultMessage,
 * then posts each result to handler.
 */
package com.eldero.android.product.components.infocache;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.product.api.UrlBuilder;

import java.util.ArrayList;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InfoRepository {

    private int currentPage = 1;
    private int pageSize = 1;
    /**
     * These tags also serve as Message.what values for the handler. TYPE_LIST_PARSED is handled
     * the same way as TYPE_LIST.
     */
    public static int TYPE_DETAIL = 111;
    public static int TYPE_LIST = 0;
    public static int TYPE_FIRST_PAGE = 1231;
    public static int TYPE_NEXT_PAGE = 1232;
    public static int TYPE_SETTING = 1234;
    public static int TYPE_LIST_PARSED = 222;
    Context context;
    Handler handler;
    String resultCode;
    String resultMessage;
    private DbManager.DaoConfig daoConfig;
    DbManager db;
    ArrayList<InfoSummary> items;

    public InfoRepository(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        daoConfig = new DbManager.DaoConfig().setDbName("jmportal.db")
                .setDbVersion(5)
                .setAllowTransaction(true);
        // The DbManager for this config; the same instance is handed to every InfoParser.
        db = x.getDb(daoConfig);
    }

    /**
     * saveOrUpdate keys on ReadRecord's id column infoid, so marking the same id twice keeps a
     * single row. Database errors are printed and ignored.
     */
    public void markRead(String infoid) {
        try {
            ReadRecord item = new ReadRecord();
            item.setInfoid(infoid);
            item.setRead(true);
            db.saveOrUpdate(item);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void loadList(int pageSize, int pageNo) {
        // Note the argument order: pageNo comes before pageSize in the URL builder call.
        String url = UrlBuilder.getInstance().buildLiveListUrl(pageNo, pageSize);
        currentPage = pageNo;
        sendRequest(url, TYPE_LIST);
    }

    public void loadFirstPage(String typeId, int pageNum, int currentPage, int pageSize) {
        String url = UrlBuilder.getInstance().buildChatListUrl(typeId, currentPage, pageNum, pageSize);
        sendRequest(url, TYPE_FIRST_PAGE);
    }

    public void loadNextPage(String typeId, int pageNum, int currentPage, int pageSize) {
        String url = UrlBuilder.getInstance().buildChatMessageListUrl(typeId, currentPage, pageNum, pageSize);
        sendRequest(url, TYPE_NEXT_PAGE);
    }

    public void submitSetting(String type, String userId, String token, String newNickname) {
        String url = UrlBuilder.getInstance().buildChatSendUrl(type, userId, token, newNickname);
        sendRequest(url, TYPE_SETTING);
    }

    public void loadDetail(String infoid, String infourl) {
        String url = UrlBuilder.getInstance().buildZbUrl(infoid, infourl);
        sendRequest(url, TYPE_DETAIL);
    }

    /**
     * Each request gets its own callback bound to this repository. Overlapping page requests all
     * write to the same items field.
     */
    public void sendRequest(String url, int type) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new InfoRequestCallback(this, type));
    }
}
