/*
 * Shows the stations and first/last-bus times of one line found by name. onActivityCreated reads
 * city, line name and position from the fragment arguments, then builds a BusLineHandler and a
 * BusLineSearcher and starts a search for the name. The searcher replies through the handler,
 * which writes lineType and lineResult into this fragment and calls showLineResult or showEmpty.
 * Tapping a station opens SmartBusStationActivity with the station title plus a bus-stop or
 * subway-station suffix chosen from lineType, so the click handler relies on both replies having
 * arrived.
 */
package com.eldero.android.product.components.bus.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.baidumap.route.BusLineSearcher;
import com.eldero.android.product.components.bus.adapter.BusStationAdapter;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusStationActivity;

import java.text.SimpleDateFormat;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotation supplies bus_line_fragment as the layout, and the ViewInject fields below
 * are matched to views in it by id.
 */
@ContentView(R.layout.bus_line_fragment)
public class BusLineFragment2 extends InjectFragment {

    /**
     * Filled by showLineResult with one row per station of lineResult; hidden by showEmpty.
     */
    @ViewInject(R.id.lv_lineAllstation)
    private ListView stationList;
    /**
     * Shows the "HH:mm-HH:mm" text from formatTime, or nothing when a time is missing.
     */
    @ViewInject(R.id.start_end_time)
    private TextView timeText;
    /**
     * Made visible only by showEmpty, on a failed search.
     */
    @ViewInject(R.id.ll_nodata1)
    private LinearLayout emptyLayout;

    //数据查询对象
    private BusLineSearcher lineLoader;

    //接收返回结果
    private Handler loadHandler;

    //查询返回的结果
    BusLineResult lineResult = null;

    //站点列表适配器
    private BusStationAdapter stationAdapter;

    // 查询结果的类型，是公交线路还是地铁线路
    String lineType;

    /**
     * Read from the "city" argument and handed to BusLineSearcher.
     */
    private String city;
    /**
     * Read from the "message" argument; it is the keyword passed to searchPoi.
     */
    private String lineName;

    /**
     * Overwritten by readArguments before the searcher is built, so the 0 here is never sent.
     */
    private int position = 0;


    /**
     * 如果查询结果为空，显示"无数据"布局
     */
    final void showEmpty() {
        // Shows the no-data layout and removes the list from layout with GONE, so the two never
        // show together after a failure.
        emptyLayout.setVisibility(View.VISIBLE);
        stationList.setVisibility(View.GONE);
    }

    /**
     * 格式化线路首末车时间
     */
    @SuppressLint("SimpleDateFormat")
    private String formatTime() {
        // Returns an empty string if the result has no start or end time.
        if (lineResult.getStartTime() == null || lineResult.getEndTime() == null) {
            return "";
        }
        long start = lineResult.getStartTime().getTime();
        long end = lineResult.getEndTime().getTime();
        // HH gives a 24-hour clock in the device time zone, e.g. a 06:30 start and 22:15 end give
        // "06:30-22:15".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(start) + "-" + format.format(end);
    }

    /**
     * 查询之前初始化辅助类
     */
    @SuppressLint("HandlerLeak")
    private void initLoader() {
        // A Handler made with no Looper binds to the calling thread's Looper; onActivityCreated
        // runs on the main thread, so replies reach the UI there.
        loadHandler = new BusLineHandler(this);
        // Needs city and position already set by readArguments.
        lineLoader = new BusLineSearcher(city, loadHandler, BusLineFragment2.this.getActivity(), position);
        // Only starts the search; results arrive later as handler messages.
        lineLoader.searchPoi(lineName);
    }

    /**
     * 查询返回后更新UI
     */
    final void showLineResult() {
        String time = formatTime();
        timeText.setText(time);
        // The adapter holds the result's station list, and the click handler indexes that same
        // list by row position.
        stationAdapter = new BusStationAdapter(BusLineFragment2
                .this.getActivity(), lineResult.getStations());
        stationList.setAdapter(stationAdapter);
    }

    /**
     * 获取传递过来的线路信息
     */
    private void readArguments() {
        // getArguments returns the Bundle given to the fragment, despite the local name.
        Bundle intent = getArguments();
        city = intent.getString("city");
        lineName = intent.getString("message");
        // The key here is "position1"; a missing key yields -1.
        position = intent.getInt("position1", -1);
    }

    /**
     * xUtils binds this method as the station list's item-click listener.
     */
    @Event(value = R.id.lv_lineAllstation, type = AdapterView.OnItemClickListener.class)
    private void lv_lineAllstationItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
        Intent intent = new Intent(getActivity(),
                SmartBusStationActivity.class);
        // lineType is the string set on MSG_POI_FOUND; only an exact match with the BUS_LINE enum
        // name gets the bus-stop suffix, any other value gets the subway one.
        if(lineType.equals(PoiInfo.POITYPE.BUS_LINE.name())){
            intent.putExtra("message", lineResult.getStations().get(position)
                    .getTitle() + "公交车站");
            intent.putExtra("title", lineResult.getStations().get(position)
                    .getTitle() + "公交车站");
        }else{
            intent.putExtra("message", lineResult.getStations().get(position)
                    .getTitle() + "地铁站");
            intent.putExtra("title", lineResult.getStations().get(position)
                    .getTitle() + "地铁站");
        }
        // These two fixed extras are passed to SmartBusStationActivity together with the station
        // name.
        intent.putExtra("searchType", 0);
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be read first, because initLoader passes city, position and lineName to
        // the searcher.
        readArguments();
        initLoader();
    }

}
