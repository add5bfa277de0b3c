/*
 * Shows nearby bus and subway stations in a pull-to-refresh list, searched around the device's
 * position. Setup runs findViewById, initHandle, initView and showfirstView in that order.
 * initHandle must run before initView because it sets application, and initView reads the last
 * saved coordinates from it. One Handler receives every result. A location fix stores the city and
 * coordinates in application.appMap and then starts a search, while search results or failures end
 * the list's refresh or load-more state. The fields type and nowpage are shared by the list
 * listeners and the handler, and type tells a fresh first page (1) from an appended later page
 * (2).
 */
package com.eldero.android.product.components.independent.smartbus.control.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusStationActivity;
import com.eldero.android.product.components.independent.smartbus.control.adapter.BusNearAdapter;
import com.eldero.android.product.components.independent.smartbus.model.blf.LocationService;
import com.eldero.android.product.components.independent.smartbus.model.blf.NearBusService;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 类描述：定位附近查公交
 *
 */
@ContentView(R.layout.bus_near)
public class BusNearSearchFragment extends BaseFragment {
	// 定位得到的城市和经纬度
	private String city;
	private LatLng nearlatlng;

	@ViewInject(R.id.bus_near_list)	// list列表
	private SingleLayoutListView list;
	@ViewInject(R.id.ll_nodata2)	// 无数据图片
	private LinearLayout ll_nodata;

	protected BusNearAdapter listsAdapter;
	// 数据加载用的type判断
	protected int type = 1;
	private Handler handler;
	private NearBusService service;	//  定位附近公交
	private LocationService location;	// 百度经纬地图定位
	/**
	 * Zero-based page index sent with each search. Refresh and first load reset it to 0 and each
	 * load-more adds one, so after two load-mores page 2 is requested.
	 */
	protected int nowpage = 0;
	// 地图定位用的客户端
	public LocationClient mLocationClient;
	private MyApplication application;
	/**
	 * Stations shown by the adapter. A type 1 result replaces its contents and a type 2 result
	 * appends to it.
	 */
	private ArrayList<PoiInfo> arrayList = new ArrayList<PoiInfo>();
	/**
	 * Raw result page from the last successful search, before showView filters it.
	 */
	private List<PoiInfo> moreList = new ArrayList<PoiInfo>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById();
		initHandle();
		initView();
		showfirstView();
	}
	/**
	 * 类描述：获取handler数据后的操作
	 */
	@SuppressLint("HandlerLeak")
	private void initHandle() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 数据获取失败后执行的操作
				if (msg.what == service.FAIL) {
					// The empty view appears only when nothing is listed yet, so a failed
					// load-more keeps the earlier results visible.
					if (arrayList == null || arrayList.size() == 0) {
						finshview();
					}
					// A failed load-more switches load-more off until a successful first-page
					// result turns it back on.
					if (type == 2) {
						list.setLoadFailed(false);
						list.onLoadMoreComplete();
						list.setCanLoadMore(false);
					} else {
						list.onRefreshComplete();
					}
				} else if (msg.what == service.INFO) {
					// 数据获取成功后执行的操作
					if (type == 1) {
						list.setCanLoadMore(true);
						list.onRefreshComplete();
					} else {
						list.setLoadFailed(false);
						list.onLoadMoreComplete();
					}
					// msg.obj is expected to hold the page of PoiInfo results, which showView then
					// filters into arrayList.
					moreList = (List<PoiInfo>) msg.obj;
					showView();
					// Brings the list back after an earlier failure had replaced it with the empty
					// view.
					if (arrayList.size() > 0) {
						ll_nodata.setVisibility(View.GONE);
						list.setVisibility(View.VISIBLE);
					}
				} else if (msg.what == service.KEY_ERROR) {
					// key错误时重新请求数据
					requestData();
				}
				// Checked separately from the search codes, so a location fix is handled in the
				// same callback.
				if (msg.what == location.INFO) {
					// 定位成功后获取经纬度
					nearlatlng = location.getLatLng();
					city = location.getCity();
					// Keeps the text before "市" when the city name contains it.
					if (city.indexOf("市") >= 0) {
						// For example, 广州市 becomes 广州. A name without the character is stored
						// unchanged.
						city = city.substring(0, city.indexOf("市"));
					}

					//定位成功后保存城市和经纬度到全局变量，供解析类方便调用
					application.appMap.put("city", city);
					application.appMap.put("latlng", nearlatlng);
					// A new adapter is built because the adapter receives the coordinates only
					// when it is constructed.
					listsAdapter = new BusNearAdapter(arrayList, getActivity(), nearlatlng);
					list.setAdapter(listsAdapter);

					// 获取到经纬度后再去请求数据
					requestData();
				}
			};
		};
		// Both services post their results to the handler above, so the handler must exist before
		// they are created.
		service = new NearBusService(getActivity(), handler);
		// 调用构造函数，加载百度地图定位客户端
		location = new LocationService(getActivity(), handler, "bd09ll");
		// 获取全局Application
		application = (MyApplication) getActivity().getApplication();
	};

	/**
	 * 类描述：进行页面控件的定义
	 */
	private void findViewById() {
		list.setCanLoadMore(true);// 设置可以加载更多
		list.setAutoLoadMore(true);// 设置自动加载更多
		list.setCanRefresh(true);// 设置可以刷新
		list.setMoveToFirstItemAfterRefresh(false);// 刷新后停留在当前项
		list.setDoRefreshOnUIChanged(false);// 当界面发生变化时是否刷新
	}

	/**
	 * 类描述：页面数据初始化
	 */
	private void initView() {
		// 列表的加载
		listsAdapter = new BusNearAdapter(arrayList,getActivity(),nearlatlng);
		list.setAdapter(listsAdapter);
		// 刷新事件
		list.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts from page 0 and first asks for a new location. The search
				// itself starts from the handler once the fix arrives.
				type = 1;
				nowpage = 0;
				// 刷新时重新进行经纬度的定位
				requestLoc();
			}
		});
		// 添加更多操作
		list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Load-more keeps the current coordinates and asks for the next page, and the
				// handler appends its stations.
				type = 2;
				nowpage++;
				requestData();
			}
		});
		// 列表点击事件
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// List positions are one ahead of arrayList indexes, so position 1 opens arrayList
				// entry 0. Because showView keeps only bus and subway stations, the else branch
				// labels a subway station.
				Intent intent = new Intent(getActivity(),
						SmartBusStationActivity.class);
				// 判断是否是公交站
				if (arrayList.get(position - 1).type.name()
						.equals("BUS_STATION")) {
					intent.putExtra("message", arrayList.get(position - 1).name
							+ "公交车站");
					intent.putExtra("title", arrayList.get(position - 1).name
							+ "公交车站");
				}else{
					intent.putExtra("message", arrayList.get(position - 1).name
							+ "地铁站");
					intent.putExtra("title", arrayList.get(position - 1).name
							+ "地铁站");
				}
				// The station address goes out as the search text with searchType 1, whereas the
				// station-name search screen sends the name with searchType 0.
				intent.putExtra("search", arrayList.get(position - 1).address);
				intent.putExtra("searchType", 1);
				intent.putExtra("type", 3);
				startActivity(intent);
			}
		});
		// 获取存储的经纬度（从全局变量获取）
		nearlatlng = (LatLng) application.appMap.get("latlng");
	}

	/**
	 * 类描述：数据获取失败且无数据时展示空界面
	 */
	private void finshview() {
		ll_nodata.setVisibility(View.VISIBLE);
		list.setVisibility(View.GONE);
	}

	/**
	 * 类描述：请求数据
	 */
	private void requestData() {
		service.requestInfodetail(nowpage, nearlatlng, "公交");
	}

	/**
	 * 类描述：请求地图上当前位置经纬度
	 */
	private void requestLoc() {
		location.requestInfodetail();
	}

	/**
	 * 类描述：第一次打开界面加载数据
	 */
	private void showfirstView(){
		// First load acts like a refresh but searches with the coordinates read from
		// application.appMap instead of requesting a new location.
		type = 1;
		nowpage = 0;
		// 进入时先显示刷新状态
		list.goRefresh();
		initView();
		requestData();
	}
	/**
	 * 类描述：加载二次数据展示
	 */
	private void showView() {
		// Only the first page clears the list and later pages append, so type must be set before
		// each request.
		if (type == 1) {
			arrayList.clear();
		}
		// 只保留公交站和地铁站
		for (PoiInfo item : moreList) {
			if (item.type.name().equals("BUS_STATION") || item.type.name().equals("SUBWAY_STATION")) {
				arrayList.add(item);
			}
		}
		// 刷新数据
		listsAdapter.notifyChanged(arrayList);
	}
}
