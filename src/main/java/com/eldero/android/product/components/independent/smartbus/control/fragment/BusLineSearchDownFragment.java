/*
 * Shows the stations of one bus line as a list, plus the line's first and last departure times.
 * Once the activity exists, the fragment reads the city, keyword and an index from its arguments,
 * builds a Handler and asks BusLineService for the line. The service answers on that Handler. INFO
 * carries the line result and fills the list, FAIL swaps the list for the no-data view, and
 * LINE_TYPE records the line's kind. Tapping a station opens SmartBusStationActivity and passes
 * the station name with a bus-stop or subway-station suffix.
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
public class BusLineSearchDownFragment extends BaseFragment {
	@ViewInject(R.id.lv_lineAllstation)
	private ListView list;
	@ViewInject(R.id.ll_nodata1)
	private LinearLayout ll_nodata;
	@ViewInject(R.id.start_end_time)
	private TextView start_end_time;
	private BusLineAdapter adapter;
	private String keyword, city, lineType;
	private Handler handler;
	private BusLineService lineService;
	/**
	 * Set only by the INFO message. The list has no adapter before then, so row clicks that read
	 * this field can only come after INFO.
	 */
	private BusLineResult oneline = null;
	/**
	 * Read from the position1 argument and passed unchanged to BusLineService. It is -1 when that
	 * argument is absent.
	 */
	private int index2 = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be read first, because initHandle builds the service from city and index
		// and sends the keyword as the query.
		prepareParams();
		initHandle();
	}

	private void initView() {
		String time = getTime();
		start_end_time.setText(time);
		// The adapter gets the line's own station list, so a clicked row position is also a valid
		// index into oneline.getStations().
		adapter = new BusLineAdapter(getActivity(), oneline.getStations());
		list.setAdapter(adapter);
	}

	@SuppressLint("SimpleDateFormat")
	private String getTime() {
		// If either time is missing, the label is empty rather than a half-filled range.
		if (oneline.getStartTime() == null || oneline.getEndTime() == null) {
			return "";
		}
		long startTime = oneline.getStartTime().getTime();
		long endTime = oneline.getEndTime().getTime();
		// Both times are formatted as hours and minutes in the default time zone. A line running
		// from 6:05 to 22:30 gives "06:05-22:30".
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String stime = sdf.format(startTime);
		String etime = sdf.format(endTime);
		return stime + "-" + etime;
	}

	private void prepareParams() {
		// getArguments() is not checked for null, so this fragment must be created with an
		// arguments Bundle.
		Bundle bundle = getArguments();
		city = bundle.getString("city");
		keyword = bundle.getString("message");
		index2 = bundle.getInt("position1", -1);
	}

	@SuppressLint("HandlerLeak")
	private void initHandle() {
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
		// The service is given this Handler to report through, so the Handler must be built before
		// the request is sent.
		lineService = new BusLineService(city, handler, getActivity(), index2);
		lineService.requestInfodetail(keyword);
	}

	private void finshview() {
		ll_nodata.setVisibility(View.VISIBLE);
		list.setVisibility(View.GONE);
	}

	@Event(type = AdapterView.OnItemClickListener.class, value = R.id.lv_lineAllstation)
	private void lv_lineAllstationItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), SmartBusStationActivity.class);
		// When the type equals the name of the BUS_LINE enum constant, the bus-stop suffix is
		// added. Any other value adds the subway-station suffix. The search text and the title
		// receive the same string.
		if (lineType.equals(PoiInfo.POITYPE.BUS_LINE.name())) {
			intent.putExtra("message", oneline.getStations().get(position).getTitle() + "公交车站");
			intent.putExtra("title", oneline.getStations().get(position).getTitle() + "公交车站");
		} else {
			intent.putExtra("message", oneline.getStations().get(position).getTitle() + "地铁站");
			intent.putExtra("title", oneline.getStations().get(position).getTitle() + "地铁站");
		}
		intent.putExtra("searchType", 0);
		intent.putExtra("type", 3);
		startActivity(intent);
	}
}
