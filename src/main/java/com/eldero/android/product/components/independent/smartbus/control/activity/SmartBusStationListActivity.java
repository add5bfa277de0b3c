/*
 * Searches once, at creation, for the POI named by the "title" extra in the current city, and
 * lists the distinct bus and subway stations found. onCreate runs initData, setupListView and
 * startSearch in that order, because the other two need the title and city that initData reads.
 * StationListHandler stores the results in poiList and calls buildStationList, which dedupes the
 * names and binds them to a BusStopAdapter. A tap goes to StationListItemClickListener, which
 * records the station in history and opens SmartBusStationActivity.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.common.util.DateUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.history.db.HistoryDao;
import com.eldero.android.product.components.baidumap.route.PoiSearcher;
import com.eldero.android.product.components.bus.adapter.BusStopAdapter;
import com.eldero.android.product.components.independent.smartbus.model.entity.SmartBusItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.bus_listview)
public class SmartBusStationListActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.bus_listview)
	SingleLayoutListView busListView;
	/**
	 * Filled by buildStationList in the order the name set iterates. The click listener reads it
	 * with position - 1.
	 */
	ArrayList<SmartBusItem> stationEntities = new ArrayList<SmartBusItem>();
	/**
	 * Created in setupListView and used by the click listener to read and write station history.
	 */
	HistoryDao favoriteDao;
	private MyApplication app;
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_setting_btn)
	private ImageView settingButton;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backButton;
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	@ViewInject(R.id.ll_nodata)
	LinearLayout noDataLayout;
	@ViewInject(R.id.top_btn_rl)
	private RelativeLayout topButtonLayout;
	private PoiSearcher searchTask;
	DateUtils timeUtils;
	private Intent intent;
	private String title;
	private String city;
	private Handler handler;
	private BusStopAdapter stationListAdapter;
	/**
	 * Replaced by StationListHandler with the search result before buildStationList reads it.
	 */
	List<PoiInfo> poiList = new ArrayList<PoiInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initData();
		this.setupListView();
		this.startSearch();
	}

	private void setupListView() {
		favoriteDao = new HistoryDao(this);
		busListView.setCanLoadMore(false);
		busListView.setAutoLoadMore(false);
		busListView.setCanRefresh(true);
		busListView.setMoveToFirstItemAfterRefresh(false);
		busListView.setDoRefreshOnUIChanged(false);
		backButton.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		topButtonLayout.setVisibility(View.VISIBLE);
		settingButton.setVisibility(View.GONE);
		titleText.setText(title);
	}

	final void buildStationList() {
		// The set drops repeated names. Two bus results named "X" give one entry, but a bus stop
		// and a subway station both named "X" give two, because their suffixes differ. A HashSet
		// keeps no order, so the list order may not match the search order.
		Set<String> nameSet = new HashSet<String>();
		for (PoiInfo info : poiList) {
			// Results of any other POI type are skipped.
			if (info.type.equals(PoiInfo.POITYPE.BUS_STATION)) {
				nameSet.add(info.name + "公交车站");
			} else if (info.type.equals(PoiInfo.POITYPE.SUBWAY_STATION)) {
				nameSet.add(info.name + "地铁站");
			}
		}
		for (String name : nameSet) {
			SmartBusItem entity = new SmartBusItem();
			entity.setName(name);
			stationEntities.add(entity);
		}
		// This also covers a search that returned only non-station POIs.
		if (stationEntities.size() == 0) {
			busListView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
		} else {

			bindAdapter();
		}
	}

	private void startSearch() {
		handler = new StationListHandler(this);
		searchTask = new PoiSearcher(this, handler);
		// Uses title as the search keyword. initData must already have run so that title and city
		// are set.
		searchTask.searchPoi(0, title, city);
	}

	private void bindAdapter() {
		stationListAdapter = new BusStopAdapter(this, stationEntities);
		busListView.setAdapter(stationListAdapter);
		// The listener needs stationEntities to be the same list the adapter shows, so that
		// position - 1 picks the tapped entry.
		busListView.setOnItemClickListener(new StationListItemClickListener(
				this));
	}

	@Override
	public void initData() {
		app = (MyApplication) getApplication();
		city = (String) app.locationMap.get("city");
		intent = getIntent();
		title = intent.getStringExtra("title");
	}

	@Override
	public void onClick(View v) {
		// backLayout is the only view this listener is set on, so only that id is handled.
		switch (v.getId()) {
		case R.id.top_back_rl:
			finish();
			break;
		}

	}
}
