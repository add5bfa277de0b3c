/*
 * Lists bus and subway stops near the user's position, with pull-to-refresh and load-more paging.
 * Creation sets up the list, a BusNearHandler that receives both search and location messages, the
 * searcher and location helper, and the adapter, then runs a first search. Results arrive later in
 * the handler, which stores them in poiResults and calls updateStationList. The handler and the
 * listeners share pageNum, pageOffset, location and stations through package-private fields.
 */
package com.eldero.android.product.components.bus.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.baidumap.route.LocationHelper;
import com.eldero.android.product.components.baidumap.route.NearbySearcher;
import com.eldero.android.product.components.bus.adapter.NearbyStopAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.bus_near)
public class BusNearFragment extends InjectFragment {
	@ViewInject(R.id.bus_near_list)
	SingleLayoutListView listView;
	@ViewInject(R.id.ll_nodata2)
	private LinearLayout noDataLayout;
	
	protected NearbyStopAdapter stationAdapter;
	/**
	 * 1 means new results replace the list (refresh); any other value means they are appended, and
	 * load-more uses 2.
	 */
	protected int pageNum = 1;
	/**
	 * Page index passed to searchNearby: 0 is the first page and each load-more adds one.
	 */
	protected int pageOffset = 0;
	
	ArrayList<PoiInfo> stations = new ArrayList<PoiInfo>();//公交列表
	MyApplication app;
	LocationHelper locationHelper;//定位获取
	NearbySearcher poiSearcher;//poi搜索
	LatLng location;//定位位置的经纬度
	List<PoiInfo> poiResults = new ArrayList<PoiInfo>();
	String city;//定位位置的城市
	private Handler handler;//工作者
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListView();
		initHelpers();
		initAdapter();
		refresh();
	}

	private void initListView(){
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
	}
	
	final void showNoData(){
		noDataLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}
	
	@SuppressLint("HandlerLeak")
	private void initHelpers(){
		handler = new BusNearHandler(this);
		poiSearcher = new NearbySearcher(getActivity(), handler);
		locationHelper = new LocationHelper(getActivity(), handler, "bd09ll");
		app = (MyApplication)getActivity().getApplication();
	}

	private void initAdapter(){
		// On the first call location still holds its earlier value; refresh calls this method
		// again, so the second adapter gets the position read from shared data at the end of the
		// first call.
		stationAdapter = new NearbyStopAdapter(stations, getActivity(), location);
		listView.setAdapter(stationAdapter);
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnLoadListener(new LoadMoreListener(this));
		listView.setOnItemClickListener(new StationClickListener(this));//点击跳转
		location = (LatLng) app.sharedData.get("latlng");
	}

	final void searchStations(){
		poiSearcher.searchNearby(pageOffset, location, "公交");
	}
	
	final void locate(){
		locationHelper.start();
	}
	
	final void updateStationList(){
		// Only a first-page result clears the list. Of the results, only entries whose type name
		// is BUS_STATION or SUBWAY_STATION are kept.
		if(pageNum == 1)
			stations.clear();
		for(PoiInfo p : poiResults){
			if(p.type.name().equals("BUS_STATION")||p.type.name().equals("SUBWAY_STATION")){
				stations.add(p);
			}
		}
		stationAdapter.setPoiList(stations);
		// An empty list leaves visibility unchanged; the no-data view is shown only by the handler
		// after a failed search.
		if(stations.size() > 0){
			noDataLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	private void refresh(){
		pageNum = 1;
		pageOffset = 0;
		listView.goRefresh();
		initAdapter();
		searchStations();
	}
}
