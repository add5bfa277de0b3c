/*
 * Looks up a bus or subway line by keyword in one city and hands the chosen line's details to a
 * Handler. requestInfodetail starts a city POI search. onGetPoiResult keeps the uids of line-type
 * results, posts each line's type name as LINE_TYPE, then calls SearchNextBusline, which searches
 * the line at index time. onGetBusLineResult then posts INFO with the BusLineResult, or FAIL. The
 * uid list is shared by these callbacks and refilled on each successful POI result.
 */
package com.eldero.android.product.components.independent.smartbus.model.blf;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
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

public class BusLineService implements OnGetBusLineSearchResultListener,OnGetPoiSearchResultListener {
	private Handler handler;
	private Activity activity;
	private String city;
	/**
	 * Handler codes: INFO carries a BusLineResult, LINE_TYPE carries a type name string, and FAIL
	 * carries no object.
	 */
	public static int INFO = 1111;
	// 公交路线类别的标识
	public static int LINE_TYPE = 4321;

    // 请求失败
    public static int FAIL = 0;

	private MyApplication application;

	// 公交线路uid列表
	private List<String> busLineIDList = new ArrayList<String>();

	private PoiSearch mSearch = null;
	private BusLineSearch mBusLineSearch = null;

	/**
	 * Index into busLineIDList of the line to search, fixed at construction; 0 picks the first
	 * matching line.
	 */
	private int time = 0;


	public BusLineService(String city, Handler handler, Activity activity,
                          int time) {
		super();
		this.handler = handler;
		this.activity = activity;
		this.city = city;
		this.time = time;
	}

	public void requestInfodetail(String keyword) {
		application = (MyApplication) activity.getApplication();
		// Each request initializes the SDK; the search objects are created on the first request
		// and reused. Listeners are set before the city search starts, so no callback is missed.
		SDKInitializer.initialize(application);
		if (mSearch == null) {
			mSearch = PoiSearch.newInstance();
			// 获取poi搜索结果
			mSearch.setOnGetPoiSearchResultListener(this);
		}

		if (mBusLineSearch == null) {
			mBusLineSearch = BusLineSearch.newInstance();
			mBusLineSearch.setOnGetBusLineSearchResultListener(this);
		}

		mSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword(
				keyword));

	}

	/**
	 * Needs a prior POI result, because it reads the uid at index time from the list filled by
	 * onGetPoiResult. For example, time 1 with uids [a, b] searches b.
	 */
	public void SearchNextBusline() {
		mBusLineSearch.searchBusLine((new BusLineSearchOption())
				.city(city).uid(busLineIDList.get(time)));

	}

	@Override
	public void onGetBusLineResult(BusLineResult busLineResult) {
		// A null result or any error becomes a bare FAIL message; only a clean result is passed on
		// as msg.obj.
		if (busLineResult == null ||busLineResult.error!= SearchResult.ERRORNO.NO_ERROR) {
            // 发送请求失败的消息
            Message msg = new Message();
            msg.what = FAIL;
            handler.sendMessage(msg);
		} else {
            Message msg = new Message();
            msg.what = INFO;
            msg.obj = busLineResult;
            handler.sendMessage(msg);
		}

	}

    @Override
    public void onGetPoiDetailResult(PoiDetailResult arg0) {

    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Message msg = new Message();
            msg.what = FAIL;
            handler.sendMessage(msg);
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Cleared so that uids from an earlier search don't shift the index used by
            // SearchNextBusline.
            busLineIDList.clear();
            for (PoiInfo poiInfo : result.getAllPoi()) {
                // Only bus and subway lines are kept, and stations and other POIs are skipped. One
                // LINE_TYPE message goes out per kept line, all before the detail search starts.
                if (poiInfo.type == PoiInfo.POITYPE.BUS_LINE
                        || poiInfo.type == PoiInfo.POITYPE.SUBWAY_LINE) {
                    busLineIDList.add(poiInfo.uid);
                    // 发送该线路的类别名称
                    Message msg = new Message();
                    msg.what = LINE_TYPE;
                    msg.obj = poiInfo.type.name();
                    handler.sendMessage(msg);
                }
            }
            // Results with no line count as a failure, so the line search only starts when at
            // least one uid is held.
            if(busLineIDList.size()==0){
                Message msg = new Message();
                msg.what = FAIL;
                handler.sendMessage(msg);
            }else {
                SearchNextBusline();
            }
        }
    }





}
