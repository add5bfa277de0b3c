/*
 * Loads reader shelf and detail data for a screen. getShelfInfo reads cached shelf rows from the
 * local database. requestShelfUrl and requestDetailUrl send asynchronous xUtils GET requests, and
 * each response text goes to a JSON parser together with the caller's Handler, which the parser
 * uses to deliver its results. On a request error this class itself posts BaseConfig.REQUEST_FAIL
 * to that Handler.
 */
package com.eldero.android.product.components.independent.reader.model.blf;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.independent.reader.dao.ReaderShelfData;
import com.eldero.android.product.components.independent.reader.model.entity.ReaderShelfEntity;
import com.eldero.android.product.components.independent.reader.model.parser.ReaderDetailParserJson;
import com.eldero.android.product.components.independent.reader.model.parser.ReaderShelfParserJson;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ReaderService {
    /**
     * Request codes that select the parser in onSuccess.
     */
    public static int RESOURCE_INFO = 0;
    public static int RESOURCE_DETAIL = 111;

    private Activity activity;
    private Handler handler;
    /**
     * Set by requestShelfUrl and read only when the shelf response arrives, so overlapping shelf
     * requests are parsed with the most recently set parid.
     */
    private String parid;
    private String type;

    public ReaderService(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        // Fixed type value passed to the shelf parser with every shelf response.
        this.type = "3";
    }

    //从本地数据库读取指定父ID下的书架列表
    public ArrayList<ReaderShelfEntity> getShelfInfo(String parid) {
        ReaderShelfData classifyData = new ReaderShelfData(activity);
        ArrayList<ReaderShelfEntity> list = new ArrayList<ReaderShelfEntity>();
        list = classifyData.queryResource(parid);
        return list;
    }

    //请求列表
    public void requestShelfUrl(String parid) {
        this.parid = parid;
        String strUrl = BaseRequestUrl.getInstance().getReaderShelfUrl(parid);
        xRequestOnThread(strUrl, RESOURCE_INFO);
    }

    //请求详情
    public void requestDetailUrl(String infoid) {
        String strUrl = BaseRequestUrl.getInstance().getReaderDetailUrl(infoid);
        xRequestOnThread(strUrl, RESOURCE_DETAIL);
    }

    /**
     * Only RESOURCE_INFO and RESOURCE_DETAIL lead to parsing; a response for any other code is
     * ignored, but errors are still reported.
     */
    public void xRequestOnThread(String url, final int requestCode) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (requestCode == RESOURCE_INFO) {
                    ReaderShelfParserJson parserJson = new ReaderShelfParserJson(activity);
                    parserJson.parserResource(result, handler, parid, type);
                } else if (requestCode == RESOURCE_DETAIL) {
                    ReaderDetailParserJson parserJson = new ReaderDetailParserJson(activity);
                    parserJson.parserDetail(result, handler);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // xUtils sets isOnCallback when the error was thrown from inside onSuccess, so the
                // toast appears only for request failures, while the failure message below is sent
                // in both cases.
                if (!isOnCallback) {

                    MyToast.getInstance().showToast(activity.getString(R.string.data_error), activity);
                }
                // The message carries only the REQUEST_FAIL code, so the handler cannot tell a
                // shelf failure from a detail failure.
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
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
