/*
 * Lists the stations of one bus line and labels the line's start and end times, using the
 * position2 argument as its index. onActivityCreated reads city, keyword and index, then creates a
 * Handler and sends the query through BusLineService. Replies come back as messages: INFO stores
 * the line and builds the adapter, FAIL shows the no-data layout, and LINE_TYPE keeps the line
 * kind. A station click later uses that kind to choose the text sent to SmartBusStationActivity.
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
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.R;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusStationActivity;
import com.eldero.android.product.components.independent.smartbus.control.adapter.BusLineAdapter;
import com.eldero.android.product.components.independent.smartbus.model.blf.BusLineService;

import java.text.SimpleDateFormat;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.bus_line_fragment)
public class BusLineSearchUpFragment extends BaseFragment {
	@ViewInject(R.id.lv_lineAllstation)
	private ListView list;
	@ViewInject(R.id.ll_nodata1)
	private LinearLayout ll_nodata;

	@ViewInject(R.id.start_end_time)
	private TextView start_end_time;
	private BusLineAdapter adapter;
	private Handler handler;
	private String keyword, city,lineType;
	private BusLineService lineService;
	/**
	 * Null until INFO arrives. initView and the click handler both read it, and clicks are only
	 * possible once initView has set the adapter.
	 */
	private BusLineResult oneline = null;
	/**
	 * Taken from position2, or -1 if that argument is missing. It is handed to the service without
	 * being interpreted here.
	 */
	private int index1 = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: the service built in initHandle needs city and index, and its request
		// sends the keyword.
		prepareParams();
		initHandle();
	}

	private void initView() {
		String time = getTime();
		start_end_time.setText(time);
		// Rows are built from oneline.getStations(), so the click position indexes that same list.
		adapter = new BusLineAdapter(getActivity(), oneline.getStations());
		list.setAdapter(adapter);
	}

	@SuppressLint("SimpleDateFormat")
	private String getTime() {
		// A null start or end time gives an empty string, so the label is cleared instead of
		// showing one side only.
		if (oneline.getStartTime() == null || oneline.getEndTime() == null) {
			return "";
		}
		long startTime = oneline.getStartTime().getTime();
		long endTime = oneline.getEndTime().getTime();
		// HH:mm uses a 24-hour clock in the default time zone. For example, 5:40 and 23:00 become
		// "05:40-23:00".
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String stime = sdf.format(startTime);
		String etime = sdf.format(endTime);
		return stime + "-" + etime;
	}

	private void prepareParams() {
		// No null check is made, so callers must supply an arguments Bundle holding city, message
		// and position2.
		Bundle bundle = getArguments();
		city = bundle.getString("city");
		keyword = bundle.getString("message");
		index1 = bundle.getInt("position2", -1);
	}

	@SuppressLint("HandlerLeak") 
	private void initHandle() {
		// This Handler is created on the main thread, where onActivityCreated runs, so
		// handleMessage may update views directly.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == BusLineService.INFO) {
					oneline = (BusLineResult) msg.obj;
					initView();
				} else if (msg.what == BusLineService.FAIL) {
					finshview();
				} else if (msg.what == BusLineService.LINE_TYPE) {// 通过此类型，判断点击站点类型
					lineType = (String) msg.obj;
				}
			}
		};
		lineService = new BusLineService(city, handler, getActivity(), index1);
		lineService.requestInfodetail(keyword);
	}

	private void finshview() {
		ll_nodata.setVisibility(View.VISIBLE);
		list.setVisibility(View.GONE);
	}

	@Event(type = AdapterView.OnItemClickListener.class, value = R.id.lv_lineAllstation)
	private void lv_lineAllstationItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), SmartBusStationActivity.class);
		// Only an exact match with BUS_LINE's enum name adds the bus-stop suffix. Every other line
		// type adds the subway-station suffix.
		if (lineType.equals(PoiInfo.POITYPE.BUS_LINE.name())) {
			intent.putExtra("message", oneline.getStations().get(position).getTitle() + "公交车站");
			intent.putExtra("title", oneline.getStations().get(position).getTitle() + "公交车站");
		} else {
			intent.putExtra("message", oneline.getStations().get(position).getTitle() + "地铁站");
			intent.putExtra("title", oneline.getStations().get(position).getTitle() + "地铁站");
		}
		// searchType 0 and type 3 are fixed values read by SmartBusStationActivity.
		intent.putExtra("searchType", 0);
		intent.putExtra("type", 3);
		startActivity(intent);
	}

}
