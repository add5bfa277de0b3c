/*
 * Searches one city by keyword for POIs, ten per page, and posts that page's POI list to a
 * Handler. requestInfodetail starts the search. onGetPoiResult, called back by the SDK on this
 * object, turns the result into either an INFO message carrying a List<PoiInfo> or a FAIL message.
 */
package com.eldero.android.product.components.independent.smartbus.model.blf;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.eldero.android.product.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class BusStationService implements OnGetPoiSearchResultListener {
    // 公交站查询结果
    public static int INFO = 2222;


    // 请求失败
    public static int FAIL = 0;


    private Activity activity;
    // 接收车站信息的Handler
    private Handler handler;
    private MyApplication application;

    private PoiSearch mPoiSearch = null;

    /**
     * Holds the list from the last successful result. It is replaced by the result's own list, and
     * that same object is sent as msg.obj.
     */
    private List<PoiInfo> moreList = new ArrayList<PoiInfo>();


    public BusStationService(Activity ac, Handler hand) {
        this.activity = ac;
        this.handler = hand;
    }

    public void requestInfodetail(int pageNum, String keyword, String cityString) {
        application = (MyApplication) activity.getApplication();
        SDKInitializer.initialize(application);
        // The search object is created on the first call and reused. pageNum picks which page of
        // ten results comes back.
        if (mPoiSearch == null) {
            mPoiSearch = PoiSearch.newInstance();
            // 获取poi搜索结果
            mPoiSearch.setOnGetPoiSearchResultListener(this);
        }
        // pageNum页码,pageCapacity每页容量
        mPoiSearch.searchInCity((new PoiCitySearchOption()).city(cityString)
                .keyword(keyword).pageNum(pageNum).pageCapacity(10));

    }

    /**
     * Detail results are ignored; only list searches produce messages.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult arg0) {
    }

    @Override
    public void onGetPoiResult(PoiResult result) {

        // A null result or RESULT_NOT_FOUND sends FAIL and stops. Any other error also sends FAIL
        // below.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Message msg = new Message();
            msg.what = FAIL;
            handler.sendMessage(msg);
            return;
        }
        // Exactly one message goes out per callback. NO_ERROR sends INFO here and then fails the
        // check below, while any other error skips this block and sends FAIL.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            moreList.clear();
            moreList = result.getAllPoi();
            Message msg = new Message();
            msg.what = INFO;
            msg.obj = moreList;
            handler.sendMessage(msg);

        }
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {

            Message msg = new Message();
            msg.what = FAIL;
            handler.sendMessage(msg);
        }
    }
}
