/*
 * Shows a Baidu map whose content depends on the maptype argument: 0 puts a marker on the passed
 * coordinate, 1 runs a bus-line search for the keyword, and any other value geocodes the route
 * ends for a route search. Search and geocode replies go to the RouteResultHandler2 stored in
 * handler; drawRouteOverlay and drawBusLineOverlay draw from the result fields. Meanwhile a
 * LocationClient feeds the position dot and centres the map on the first fix. The navigation
 * engine is initialised with the external storage path.
 */
package com.eldero.android.product.components.bus.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.BusLineOverlay;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.baidumap.route.BusLineSearcher;
import com.eldero.android.product.components.baidumap.route.GeocodeSearcher;
import com.eldero.android.product.components.baidumap.route.LocationHelper;
import com.eldero.android.product.components.baidumap.route.RoutePlanner;
import com.eldero.android.product.components.independent.smartbus.util.NavigationLauncher;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.bus_street_maps)
public class BusTransferFragment extends InjectFragment implements View.OnClickListener {
	@ViewInject(R.id.bmapView)
	private MapView mapView;//百度地图
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;//返回按钮
	@ViewInject(R.id.top_setting_btn)
	private ImageView settingBtn;//设置按钮
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImg;//返回按钮
	@ViewInject(R.id.top_title_txt)
	private TextView titleTxt;//标题
	@ViewInject(R.id.tv_navgps)
	TextView navGpsTxt;
	@ViewInject(R.id.top_btn_rl)
	private RelativeLayout btnLayout;
	
	private String title;
	private String keyword;
	
	private BaiduMap baiduMap;
	private double lat,lng;
	/**
	 * 0 is the station marker, 1 the bus line, and anything else a route search; drawRouteOverlay
	 * draws 2 as driving, 3 as transit and 4 as walking, and draws nothing for other values.
	 */
	int mapType = 0;
	/**
	 * One-based for transit: drawRouteOverlay reads route routeIndex - 1, so 1 selects the first
	 * route. It is also handed to BusLineSearcher.
	 */
	private int routeIndex = 0;
	String city;
	String startWord,endWord;
	GeocodeSearcher routeSearcher;
	DrivingRouteResult drivingResult;
	WalkingRouteResult walkingResult;
	TransitRouteResult transitResult;
	BusLineResult busLineResult;
	Handler handler;
	LatLng startPos,endPos;//起点经纬度、终点经纬度
	LatLng myLocation;//当前我的位置经纬度
	LocationHelper locationHelper;
	RoutePlanner routePlanner;
	
	LatLng targetPos;
	private MyLocationConfiguration.LocationMode locationMode;
	private LocationClient locationClient;
	/**
	 * Only the first fix recentres the map; later fixes just move the position dot.
	 */
	private boolean firstLocate = true;
	private BusLineSearcher transitSearcher;
	/**
	 * Cleared when startWord or endWord is 我的位置, because startRouteSearch then starts
	 * locationHelper itself.
	 */
	boolean needLocate = true;
	
	ToastUtil loadingDialog = new ToastUtil();
	
	/* 初始化部分 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Arguments are read first because initViews and the mode switch depend on mapType and
		// title. initViews must run before startLocation and addStationMarker since it fetches
		// baiduMap, and the handler is created before any searcher that receives it.
		super.onCreate(savedInstanceState);
		readArguments();//获取传参
		initViews();
		initHandler();
		startLocation();
		if(mapType == 0){
			addStationMarker();//加站点标志
		}else if(mapType == 1){
			transitSearcher = new BusLineSearcher(city, handler, getActivity(), routeIndex);
			transitSearcher.searchPoi(keyword);
		}else{
			startRouteSearch();
		}
		// getSdcardPath passes null here when external storage is not mounted.
		BaiduNaviManager.getInstance().initEngine(getActivity(), getSdcardPath(), naviInitListener, new MapAuthListener(this));
	}
	
	/**
	 * Receives LocationClient fixes about once a second and returns early on a null fix or once
	 * onDestroyView has cleared mapView.
	 */
	public class LocationListener implements BDLocationListener{
		@Override
		public void onReceiveLocation(BDLocation location) {
			if(location == null ||  mapView==null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);
			if (firstLocate) {
				firstLocate = false;
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLng(new LatLng(location.getLatitude(), location
								.getLongitude()));
				baiduMap.animateMapStatus(u);
			}
		}
	}
	public LocationListener locationListener = new LocationListener();
	boolean initialized = false;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_rl:
			getActivity().finish();
		break;
		case R.id.tv_navgps://导航
			NavigationLauncher n = new NavigationLauncher(getActivity());
			// When one end is 我的位置, myLocation is the coordinate for that end; otherwise the
			// geocoded startPos and endPos are passed.
			if(startWord.equals("我的位置")){
				n.launchNavigation(startWord, myLocation, endWord, endPos);
			}else if(endWord.equals("我的位置")){
				n.launchNavigation(startWord, endPos, endWord, myLocation);
			}else {
				n.launchNavigation(startWord, startPos, endWord, endPos);	
			}
		break;
		default:
			break;
		}
	}
	@Override
	public void onDestroyView() {
		// The listener is detached and the client stopped before the map is destroyed; nulling
		// mapView makes any callback still arriving return early.
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroyView();
	}
	
	private void initViews(){
		btnLayout.setVisibility(View.VISIBLE);
		backImg.setVisibility(View.VISIBLE);
		baiduMap = mapView.getMap();
		settingBtn.setVisibility(View.GONE);
		titleTxt.setText(title);
		backLayout.setOnClickListener(this);
		if(mapType == 2){
			navGpsTxt.setVisibility(View.VISIBLE);
			navGpsTxt.setOnClickListener(this);
			// In driving mode the navigation button is shown but starts unclickable, so its clicks
			// are ignored until it is made clickable.
			navGpsTxt.setClickable(false);
		}
	}

	private String getSdcardPath(){
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}
	
	/**
	 * Created when the fragment is constructed, so it already exists when onActivityCreated hands
	 * it to initEngine.
	 */
	private BNaviEngineManager.NaviEngineInitListener naviInitListener = new  NaviInitListener(this);
	
	@SuppressLint("HandlerLeak")
	private void initHandler(){
		handler = new RouteResultHandler2(this);
	}
	
	/* 初始化部分结束 */
	
	/*地图绘制部分*/
	final void drawRouteOverlay(){
		// Driving and walking always draw the first route line. setData runs outside the try,
		// while errors from addToMap and zoomToSpan are only printed.
		if(mapType == 2){
			DrivingRouteOverlay routeOverlay = new DrivingRouteOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(routeOverlay);
			routeOverlay.setData(drivingResult.getRouteLines().get(0));
			try{
				routeOverlay.addToMap();
				routeOverlay.zoomToSpan();
			}catch(Exception e){
				e.printStackTrace();
			}
		}else if(mapType == 4){
			WalkingRouteOverlay routeOverlay = new WalkingRouteOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(routeOverlay);
			routeOverlay.setData(walkingResult.getRouteLines().get(0));
			try{
				routeOverlay.addToMap();
				routeOverlay.zoomToSpan();
			}catch(Exception e){
				e.printStackTrace();
			}
		}else if(mapType == 3){
			TransitRouteOverlay routeOverlay = new TransitRouteOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(routeOverlay);
			// For example, routeIndex 3 draws getRouteLines().get(2).
			routeOverlay.setData(transitResult.getRouteLines().get(routeIndex - 1));
			try{
				routeOverlay.addToMap();
				routeOverlay.zoomToSpan();	
			}catch(Exception e){
				e.printStackTrace();
			} 	
		}
	}
	
	final void drawBusLineOverlay(){
		// Unlike drawRouteOverlay, this method does not catch drawing errors.
		BusLineOverlay routeOverlay = new BusLineOverlay(baiduMap);
		baiduMap.setOnMarkerClickListener(routeOverlay);
		routeOverlay.setData(busLineResult);
		routeOverlay.addToMap();
		routeOverlay.zoomToSpan();
	}
	
	private void addStationMarker(){
		// Uses the argument coordinates, which are 0,0 when the bundle or its keys are missing.
		LatLng sample = new LatLng(lat, lng);
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.bus_icon_marka);
		MarkerOptions option = new MarkerOptions().position(sample).icon(bitmap);
		baiduMap.addOverlay(option);
	}
	
	/*地图绘制部分结束*/
	
	/* 定位服务初始化部分*/
	
	private void startLocation(){
		//显示定位小蓝点
		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				locationMode, true, null));
		baiduMap.setMyLocationEnabled(true);
		locationClient = new LocationClient(getActivity());
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Fixes are requested in bd09ll with a 1000 ms scan span, so the listener keeps getting
		// updates until onDestroyView stops the client.
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();
	}
	
	/*定位服务初始化部分完*/
	
	/*检索服务*/
	private void readArguments(){
		// Without a bundle every field keeps its default, so mapType stays 0 and only the marker
		// branch runs.
		Bundle arg = getArguments();
		if(arg != null){
			lat = arg.getDouble("latlng1", 0);
			lng = arg.getDouble("latlng2", 0);
			mapType = arg.getInt("maptype");
			city = arg.getString("city");
			keyword = arg.getString("keyword");
			routeIndex = arg.getInt("index");
			startWord = arg.getString("startword");
			endWord = arg.getString("endword");
			double latitude = arg.getDouble("latlnglat");
			double longitude = arg.getDouble("latlnglon");
			// targetPos is built whenever a bundle exists, at 0,0 if its keys are absent.
			targetPos = new LatLng(latitude, longitude);
			title = arg.getString("title");
		}
	} 
	
	private void startRouteSearch(){
		// This helper works in gcj02, while the LocationClient in startLocation uses bd09ll.
		locationHelper = new LocationHelper(getActivity(), handler, "gcj02");
		routeSearcher = new GeocodeSearcher(getActivity(), handler);
		// When one end is 我的位置, only the other end is geocoded and a location fix is started;
		// otherwise only startWord is geocoded here.
		if(startWord.equals("我的位置")){
			locationHelper.start();
			routeSearcher.geocodeAddress(city, endWord);
			needLocate = false;
		}else if(endWord.equals("我的位置")){
			locationHelper.start();
			routeSearcher.geocodeAddress(city, startWord);
			needLocate = false;
		}else{
			routeSearcher.geocodeAddress(city, startWord);
		}
	}
}
