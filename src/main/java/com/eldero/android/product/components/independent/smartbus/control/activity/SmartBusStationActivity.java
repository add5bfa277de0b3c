/*
 * Lists station names for a place, found either by a POI search or passed in the intent. On each
 * resume it rereads the intent and prepares the pull-to-refresh list. With network, it then either
 * searches for the message text in the current city or shows the names it was given right away.
 * Search results come back through SmartBusStationHandler, which calls loadStationNames. Tapping a
 * name opens SmartBusLineActivity through StationItemClickListener, which reads stationNames by
 * list position.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.baidumap.route.PoiSearcher;
import com.eldero.android.product.components.bus.adapter.StationNameAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.bus_listview)
public class SmartBusStationActivity extends BaseActivity {
	@ViewInject(R.id.bus_listview)
	SingleLayoutListView busListView;
	private MyApplication app;
	@ViewInject(R.id.top_setting_btn)
	private ImageView settingButton;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backButton;
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	@ViewInject(R.id.ll_nodata)
	private LinearLayout noDataLayout;
	@ViewInject(R.id.top_btn_rl)
	private RelativeLayout topButtonLayout;
	/**
	 * 0 runs a POI search. Any other value shows stationNames as they are, and initData fills
	 * those only for 1.
	 */
	private int searchType = 0;
	protected boolean refreshEnabled = true;
	protected boolean loadMoreEnabled = true;
	PoiSearcher searchTask;
	ArrayList<PoiInfo> poiList;
	private StationNameAdapter stationAdapter;
	/**
	 * Starts empty. It is replaced by initData for searchType 1, or by loadStationNames when a
	 * station result is found.
	 */
	String[] stationNames = {};
	private Intent intent;
	private String title;
	private String message;
	private String city;
	private Handler handler;

	@Event(R.id.top_back_rl)
	private void top_back_rlonClick(View v) {
		finish();
	}

	private void setupListView() {
		topButtonLayout.setVisibility(View.VISIBLE);
		busListView.setCanLoadMore(false);
		busListView.setAutoLoadMore(false);
		busListView.setCanRefresh(true);
		busListView.setMoveToFirstItemAfterRefresh(false);
		busListView.setDoRefreshOnUIChanged(false);
		backButton.setVisibility(View.VISIBLE);
		settingButton.setVisibility(View.GONE);
		titleText.setText(title);
	}

	private void startSearch() {
		// The result arrives at handler as PoiSearcher.MSG_POI_OK or MSG_POI_FAIL.
		searchTask.searchPoi(0, message, city);
	}

	final void loadStationNames() {
		// Only the first bus or subway station result is used. Its address is split on ';', so
		// "A;B;C" gives three names. If no such result exists, stationNames keeps its previous
		// value.
		for (PoiInfo info : poiList) {
			if (info.type == PoiInfo.POITYPE.BUS_STATION
					|| info.type == PoiInfo.POITYPE.SUBWAY_STATION) {
				stationNames = info.address.split(";");
				break;
			}
		}
		// An empty array means no data. So does a single entry that is the literal text "null",
		// which is what splitting the string "null" yields.
		if (stationNames == null || stationNames.length == 0
				|| (stationNames.length == 1 && stationNames[0].equals("null"))) {
			showNoData();
		} else {
			showStationAdapter();
		}
	}

	@SuppressLint("HandlerLeak")
	private void initSearchHandler() {
		// A new handler and searcher are created on each resume that searches. Results are
		// delivered to this activity.
		handler = new SmartBusStationHandler(this);
		searchTask = new PoiSearcher(this, handler);
	}

	final void showNoData() {
		noDataLayout.setVisibility(View.VISIBLE);
		busListView.setVisibility(View.GONE);
	}

	private void showStationAdapter() {
		stationAdapter = new StationNameAdapter(this, stationNames);
		busListView.setAdapter(stationAdapter);
		// The listener looks up stationNames with position - 1. The adapter must be built from the
		// same array it reads.
		busListView.setOnItemClickListener(new StationItemClickListener(this));
	}

	private void refreshList() {
		// For a search, the refresh indicator is ended by the handler when results arrive. For
		// passed names it is ended here at once, and pull-to-refresh is then turned off.
		busListView.goRefresh();
		if (searchType == 0) {
			startSearch();
		} else {
			busListView.setCanRefresh(false);
			busListView.onRefreshComplete();
			showStationAdapter();
		}
	}

	@Override
	public void initData() {
		app = (MyApplication) getApplication();
		city = (String) app.locationMap.get("city");
		intent = getIntent();
		title = intent.getStringExtra("title");
		message = intent.getStringExtra("message");
		// Defaults to 0, which means a search.
		searchType = intent.getIntExtra("searchType", 0);
		if (searchType == 1) {
			stationNames = intent.getStringExtra("search").split(";");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Lets the next onResume reread extras from the new intent.
		this.setIntent(intent);
	}

	@Override
	protected void onResume() {
		// The whole setup runs on every resume, so returning to this screen repeats the search for
		// searchType 0.
		initData();
		setupListView();
		if (!NetworkUtils2.isNetworkAvailable(this)) {
			showNoData();
		} else {
			if (searchType == 0) {
				initSearchHandler();
			}
			refreshList();
		}

		super.onResume();
	}
}
