/*
 * Shows transit route search results in a pull-to-refresh list, in one of two modes chosen by the
 * "index" argument. With index -1 it lists all routes for a start-to-end search. With a 1-based
 * index it lists the steps of that route and offers a map link. onActivityCreated reads the
 * arguments, sets up the views, creates the geocoder with RouteResultHandler, picks the adapter
 * for the mode and starts the search. routeLines is the shared store: refreshData passes it to the
 * list adapter, or expands one route into stepInfos for the step adapter. showNoData swaps the
 * list for an empty view.
 */
package com.eldero.android.product.components.bus.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.bus.adapter.TransferStepAdapter;
import com.eldero.android.product.components.bus.adapter.TransitRouteAdapter;
import com.eldero.android.product.components.baidumap.route.GeocodeSearcher;
import com.eldero.android.product.components.baidumap.route.RoutePlanner;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusMainActivity;
import com.eldero.android.product.components.independent.smartbus.model.entity.SmartBusRoute;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.bus_listview)
public class BusQueryFragment extends InjectFragment implements View.OnClickListener {


    @ViewInject(R.id.top_back_rl)
    private RelativeLayout topBackLayout;
    @ViewInject(R.id.top_setting_btn)
    private ImageView topSettingBtn;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView topArrowBackImg;
    @ViewInject(R.id.top_title_txt)
    private TextView topTitleText;
    @ViewInject(R.id.tv_map)
    private TextView mapText;
    @ViewInject(R.id.ll_nodata)
    private LinearLayout noDataLayout;
    @ViewInject(R.id.top_btn_rl)
    private RelativeLayout topBtnLayout;

    String city;
    String startWord;
    Handler handler;
    String endWord;
    LatLng startLatLng;
    LatLng endLatLng;
    int mapType;
    TransitRouteResult transitRouteResult;
    GeocodeSearcher routeSearcher;
    RoutePlanner locationHelper;
    /**
     * -1 selects the route list. A value n of 1 or more selects the steps of routeLines entry n-1.
     * An arguments Bundle without "index" yields 0, so callers that want the list must pass -1
     * explicitly.
     */
    private int routeIndex = -1;
    @ViewInject(R.id.bus_listview)
    SingleLayoutListView busListView;
    private String title;
    private TransitRouteAdapter routeListAdapter;
    private TransferStepAdapter stepListAdapter;
    List<TransitRouteLine> routeLines = new ArrayList<TransitRouteLine>();
    /**
     * Stays true unless one of the two search words is the literal "我的位置" (see searchRoute).
     */
    boolean useMyLocation = true;
    LatLng currentLatLng;
    /**
     * Filled by buildStepInfos and not cleared anywhere in this class, so each call adds to the
     * entries that earlier calls left.
     */
    private ArrayList<SmartBusRoute> stepInfos = new ArrayList<SmartBusRoute>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readArguments goes first because initView and initAdapter branch on routeIndex, and
        // initView also shows title. initSearch must come before loadRoutes, which uses
        // routeSearcher.
        readArguments();
        initView();
        initSearch();
        initAdapter();
        loadRoutes();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.top_back_rl:
                getActivity().finish();
                break;
            case R.id.tv_map:
                // The map receives both search words and the selected route number. initView makes
                // this link visible only in step mode.
                Intent intent = new Intent(getActivity(), SmartBusMainActivity.class);
                intent.putExtra("type", 2);
                Bundle bundle = new Bundle();
                bundle.putString("title", "换乘线路");
                bundle.putInt("maptype", 3);
                bundle.putString("startword", startWord);
                bundle.putString("endword", endWord);
                bundle.putInt("index", routeIndex);
                intent.putExtra("bundle", bundle);
                getActivity().startActivity(intent);
                break;
        }
    }

    private void initView() {
        // Only pull-to-refresh is turned on; loading more is off.
        busListView.setCanLoadMore(false);
        busListView.setAutoLoadMore(false);
        busListView.setCanRefresh(true);
        busListView.setMoveToFirstItemAfterRefresh(false);
        busListView.setDoRefreshOnUIChanged(false);
        busListView.goRefresh();

        topBtnLayout.setVisibility(View.VISIBLE);
        topArrowBackImg.setVisibility(View.VISIBLE);
        topSettingBtn.setVisibility(View.GONE);
        if (routeIndex != -1) {
            mapText.setVisibility(View.VISIBLE);
        }
        topTitleText.setText(title);
        topBackLayout.setOnClickListener(this);
        mapText.setOnClickListener(this);
    }

    final void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
        busListView.setVisibility(View.GONE);
    }

    private void buildStepInfos() {
        // routeIndex is 1-based here. Each step gets a SmartBusRoute whose fields carry the route
        // totals and the two search words. For example, a duration of 1250 s gives "20分钟" by
        // integer division, and a distance of 12345 m gives "12.345公里".
        TransitRouteLine route = routeLines.get(routeIndex - 1);
        List<TransitRouteLine.TransitStep> allSteps = route.getAllStep();
        String stopNames = "";
        int totalWalkingMeters = 0;

        for (int i = 0; i < allSteps.size(); i++) {

            SmartBusRoute stepInfo = new SmartBusRoute();
            stepInfo.setBusType(route.getDuration() / 60 + "分钟");
            stepInfo.setCityCode(route.getDistance() / 1000.0 + "公里");
            stepInfo.setRouteId(startWord);
            stepInfo.setStartName(endWord);

            // The step type's enum name picks the branch. BUSLINE and SUBWAY are rides, and any
            // other type is kept as text to display.
            stepInfo.setStartAddress(allSteps.get(i).getStepType().name());
            if (stepInfo.getStartAddress().equals("BUSLINE") || stepInfo.getStartAddress().equals("SUBWAY")) {
                VehicleInfo vehicleInfo = allSteps.get(i).getVehicleInfo();
                // The ride name runs from after "坐" to the character before "经过". For
                // "乘坐A路,经过3站,到达B站" that gives "A路", and the text after ",到达" gives "B站". If a ride
                // instruction has no "经过", the end index is negative and substring throws.
                stopNames += allSteps.get(i).getInstructions().substring(allSteps.get(i).getInstructions().indexOf("坐") + 1, allSteps.get(i).getInstructions().indexOf("经过") - 1) + "-";
                stepInfo.setStopName(vehicleInfo.getPassStationNum() + "站");
                stepInfo.setRouteName(vehicleInfo.getTitle());
                stepInfo.setEndAddress(allSteps.get(i).getInstructions().substring(allSteps.get(i).getInstructions().lastIndexOf(",到达") + 3));
            } else {
                // Only instructions that start with "步" count toward walking. The number between
                // "行" and "米" is parsed in base 10, so "步行300米" adds 300; non-digits there throw
                // NumberFormatException.
                if (allSteps.get(i).getInstructions().indexOf("步") == 0) {
                    totalWalkingMeters += Integer.parseInt(allSteps.get(i).getInstructions().substring(allSteps.get(i).getInstructions().indexOf("行") + 1, allSteps.get(i).getInstructions().indexOf("米")), 10);
                }
                stepInfo.setEndName(allSteps.get(i).getInstructions());
            }

            stepInfos.add(stepInfo);
        }

        // The summary goes only on the first entry: ride names joined by "-" (e.g. "A路-B路") and
        // total walking metres. With no ride step, the ride names are left empty.
        stopNames = stopNames.substring(0, Math.max(0, stopNames.lastIndexOf("-")));
        // Needs the route to have at least one step, because the summary is written on entry 0.
        stepInfos.get(0).setRemark(stopNames);
        stepInfos.get(0).setLineNo(totalWalkingMeters + "米");
    }

    @SuppressLint("HandlerLeak")
    private void initSearch() {
        handler = new RouteResultHandler(this);

        routeSearcher = new GeocodeSearcher(getActivity(), handler);
    }

    private void initAdapter() {
        // The adapter is fixed here by mode, and refreshData later calls whichever adapter was
        // created. So routeIndex must not change after this point.
        if (routeIndex == -1) {
            routeListAdapter = new TransitRouteAdapter(getActivity(),
                    routeLines);
            busListView.setAdapter(routeListAdapter);
            busListView.setOnItemClickListener(new RouteDetailClickListener(this));
        } else {
            stepListAdapter = new TransferStepAdapter(stepInfos, getActivity());
            busListView.setAdapter(stepListAdapter);
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default: routeIndex stays -1 and startWord stays
        // null.
        if (bundle != null) {
            mapType = bundle.getInt("maptype");
            routeIndex = bundle.getInt("index");
            city = bundle.getString("city");
            startWord = bundle.getString("startword");
            endWord = bundle.getString("endword");
            // Both coordinates are 0.0 when their keys are missing.
            currentLatLng = new LatLng(bundle.getDouble("latlnglat"), bundle.getDouble("latlnglon"));
            title = bundle.getString("title");
        }
    }

    private void searchRoute() {
        // When one end is "我的位置", only the other end is geocoded; otherwise startWord is geocoded.
        // startWord must be non-null, and endWord must be non-null too unless startWord is that
        // literal.
        if (startWord.equals("我的位置")) {
            routeSearcher.geocodeAddress(city, endWord);
            useMyLocation = false;
        } else if (endWord.equals("我的位置")) {
            routeSearcher.geocodeAddress(city, startWord);
            useMyLocation = false;
        } else {
            routeSearcher.geocodeAddress(city, startWord);
        }
    }

    /**
     * In step mode this rebuilds the step entries from routeLines before passing them to the
     * adapter.
     */
    final void refreshData() {
        if (routeIndex == -1) {
            routeListAdapter.setRoutes(routeLines);
        } else {
            buildStepInfos();
            stepListAdapter.setSteps(stepInfos);
        }

    }

    private void loadRoutes() {
        busListView.goRefresh();
        searchRoute();
    }
}
