/*
 * Searches for POIs matching a keyword around a given point and posts the results to a Handler.
 * requestInfodetail starts a nearby search on a PoiSearch created once. onGetPoiResult posts INFO
 * with the List<PoiInfo>, KEY_ERROR when the key check or permission setup has not succeeded, or
 * FAIL for a null result or any other error.
 */
package com.eldero.android.product.components.independent.smartbus.model.blf;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.eldero.android.product.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class NearBusService implements OnGetPoiSearchResultListener {

    // 请求详情
    public static int INFO = 5555;
    // 请求失败
    public static int FAIL = 0;
    /**
     * Sent for both KEY_ERROR and PERMISSION_UNFINISHED results, so the handler can tell key
     * problems apart from ordinary failures.
     */
    public static int KEY_ERROR = 1234;

    private Activity activity;
    // 接收车站信息的Handler
    private Handler handler;
    private MyApplication application;

    private PoiSearch mPoiSearch = null;

    private List<PoiInfo> moreList = new ArrayList<PoiInfo>();


    public NearBusService(Activity ac, Handler hand) {
        this.activity = ac;
        this.handler = hand;
    }

    /**
     * No page capacity is given, so the page size is left to the SDK default, and pageNum picks
     * which page of that size comes back.
     */
    public void requestInfodetail(int pageNum, LatLng nearlatlng, String keyword) {
        application = (MyApplication) activity.getApplication();
        SDKInitializer.initialize(application);
        // The search object is created on the first call and reused. The radius of 1000 bounds
        // the search around nearlatlng.
        if (mPoiSearch == null) {
            mPoiSearch = PoiSearch.newInstance();
            // 获取poi搜索结果
            mPoiSearch.setOnGetPoiSearchResultListener(this);
        }
        // pageNum页码,radius搜索半径
        mPoiSearch.searchNearby((new PoiNearbySearchOption()).keyword(keyword).location(nearlatlng)
                .pageNum(pageNum).radius(1000));
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult arg0) {
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Null and RESULT_NOT_FOUND end here with FAIL, so the checks below only see a non-null
        // result.
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Message msg = new Message();
            msg.what = FAIL;
            handler.sendMessage(msg);
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            moreList.clear();
            moreList = result.getAllPoi();
            Message msg = new Message();
            msg.what = INFO;
            msg.obj = moreList;
            handler.sendMessage(msg);
        }
        // These checks run after the NO_ERROR block, and NO_ERROR matches none of them, so each
        // callback sends exactly one message. For example, a KEY_ERROR result yields only a
        // KEY_ERROR message.
        if (result.error == SearchResult.ERRORNO.KEY_ERROR) {
            Message msg = new Message();
            msg.what = KEY_ERROR;
            handler.sendMessage(msg);
        } else if (result.error == SearchResult.ERRORNO.PERMISSION_UNFINISHED) {
            Message msg = new Message();
            msg.what = KEY_ERROR;
            handler.sendMessage(msg);
        } else if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Message msg = new Message();
            msg.what = FAIL;
            handler.sendMessage(msg);
        }
    }

}
