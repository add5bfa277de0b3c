/*
 * Displays one map mode chosen by the maptype argument: a single marker, the course of a bus line,
 * or a driving, transit or walking route between two named places. onActivityCreated reads the
 * arguments, binds the views and map, builds the shared Handler, starts live location tracking,
 * then sends the request for the chosen mode. BusLineService, GeoCodeService, LocationService and
 * RouteLineService all reply on that one Handler. The Handler chains geocoding of the start and
 * end words into a route request and draws whatever comes back. In driving mode a navigation
 * button is enabled once a route arrives, and it launches MyNavi with the resolved endpoints.
 */
package com.eldero.android.product.components.independent.smartbus.control.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.BusLineOverlay;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.independent.smartbus.model.blf.BusLineService;
import com.eldero.android.product.components.independent.smartbus.model.blf.GeoCodeService;
import com.eldero.android.product.components.independent.smartbus.model.blf.LocationService;
import com.eldero.android.product.components.independent.smartbus.model.blf.RouteLineService;
import com.eldero.android.product.components.independent.smartbus.util.MyNavi;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.bus_street_maps)
public class BusMapFragment extends BaseFragment implements View.OnClickListener {
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView content_back;
	@ViewInject(R.id.top_title_txt)
	private TextView title_name;
	@ViewInject(R.id.top_setting_btn)
	private ImageView top_setting_btn;
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout back;
	@ViewInject(R.id.top_btn_rl)
	private RelativeLayout top_btn_rl;
	@ViewInject(R.id.bmapView)
	private MapView mapView;
	@ViewInject(R.id.tv_navgps)
	private TextView tv_navgps;
	private GeoCodeService codeservice;
	private RouteLineService routeservice;
	private BaiduMap mBaiduMap;
	/**
	 * 当前定位模式
	 */
	private MyLocationConfiguration.LocationMode mCurrentMode;
	/**
	 * 记录起点、终点等关键字
	 */
	private String keyword, startword, endword;
	/**
	 * start and end hold geocoded points. nearNavi holds the point last reported by
	 * LocationService and is used only for navigation.
	 */
	private LatLng start, end, nearNavi;
	private TransitRouteResult busresult;
	private int type = 0;// 0 表示定点标注，1 表示公交走向，2 自驾路线，3 公交路线，4 步行路线
	private String city;
	private double lat, lon;
	private DrivingRouteResult driveresult;
	private WalkingRouteResult walkresult;
	// 公交走向
	private BusLineService busline;
	private BusLineResult oneline;
	/**
	 * For transit routes this is 1-based: initRoute reads route line index - 1. It is also passed
	 * to BusLineService in bus line mode.
	 */
	private int index = 0;
	private String title;
	// 定位相关
	private LocationService location;
	/**
	 * Lets the live-location listener centre the map on the first fix only.
	 */
	private boolean isFirstLoc = true;
	/**
	 * True while the next geocode reply is for the start word. requestCode clears it when one side
	 * is the user's own position, so the single reply is treated as the other point.
	 */
	private boolean first = true;
	private Handler handler;
	private LocationClient mLocClient;
	/**
	 * Built from the latlnglat and latlnglon arguments, not from live tracking. Route requests use
	 * it for the user's-position side.
	 */
	private LatLng near;
	private MyToast toast = new MyToast();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepareParams();
		// Must run before location() and the mode branch, because it sets mBaiduMap. It also uses
		// title and type, so it must follow prepareParams.
		findViewById();
		// The Handler has to exist before any service below is constructed with it.
		initHandle();
		location();
		if (type == 0) {// 定点标注
			initViewPoint();
		} else if (type == 1) {// 公交走向
			busline = new BusLineService(city, handler, getActivity(), index);
			busline.requestInfodetail(keyword);
		} else {// 路线规划
			requestCode();
		}
		// getSdcardDir may return null when external storage is not mounted, and that value is
		// passed to the engine as is.
		BaiduNaviManager.getInstance().initEngine(getActivity(), getSdcardDir(), mNaviEngineInitListener,
				new LBSAuthManagerListener() {
					@Override
					public void onAuthResult(int status, String msg) {
					}
				});
	}

	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * Route modes 2 to 4 start here. When one end is the "my location" text, only the other word
	 * is geocoded, and the device location is requested alongside it.
	 */
	private void requestCode() {
		location = new LocationService(getActivity(), handler, "gcj02");
		codeservice = new GeoCodeService(getActivity(), handler);
		// Example: from "my location" to a named place. Only the place is geocoded, first is set
		// to false, so the reply lands in end, and the route runs from near to end.
		if (startword.equals("我的位置")) {
			location.requestInfodetail();
			codeservice.requestInfodetail(city, endword);
			first = false;
		} else if (endword.equals("我的位置")) {
			location.requestInfodetail();
			codeservice.requestInfodetail(city, startword);
			first = false;
		} else {
			codeservice.requestInfodetail(city, startword);
		}
	}

	// 初始化公交走向
	private void initViewLine() {
		// The overlay also becomes the marker click listener, so taps on its station markers are
		// routed to it.
		BusLineOverlay overlay = new BusLineOverlay(mBaiduMap);
		mBaiduMap.setOnMarkerClickListener(overlay);
		overlay.setData(oneline);
		overlay.addToMap();
		overlay.zoomToSpan();
	}

	private void prepareParams() {
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			// Missing coordinates default to 0. type, index and the two near coordinates fall back
			// to the Bundle defaults of 0.
			lat = bundle.getDouble("latlng1", 0);
			lon = bundle.getDouble("latlng2", 0);
			type = bundle.getInt("maptype");
			city = bundle.getString("city");
			keyword = bundle.getString("keyword");
			index = bundle.getInt("index");
			startword = bundle.getString("startword");
			endword = bundle.getString("endword");
			near = new LatLng(bundle.getDouble("latlnglat"), bundle.getDouble("latlnglon"));
			title = bundle.getString("title");
		}
	}

	/**
	 * Registered with the LocationClient in location() and removed in onDestroyView.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();// 定位

	@SuppressLint("HandlerLeak")
	private void initHandle() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == BusLineService.INFO) {
					oneline = (BusLineResult) msg.obj;
					initViewLine();
				} else if (msg.what == RouteLineService.DRIVEROUTE) {// 线路类型标记:2为自驾路线，4为步行路线，3为公交路线
					driveresult = (DrivingRouteResult) msg.obj;
					initRoute();
					// Navigation becomes usable only after a driving route has been drawn, so the
					// button always has an end point set.
					tv_navgps.setClickable(true);
				} else if (msg.what == RouteLineService.WALKROUTE) {
					walkresult = (WalkingRouteResult) msg.obj;
					initRoute();
				} else if (msg.what == RouteLineService.BUSROUTE) {
					busresult = (TransitRouteResult) msg.obj;
					initRoute();
				} else if (msg.what == GeoCodeService.INFO) {// 找到地址坐标
					GeoCodeResult result = (GeoCodeResult) msg.obj;
					// First reply of a two-step lookup: the start point is saved and the end word
					// is geocoded next.
					if (first) {
						start = result.getLocation();
						codeservice.requestInfodetail(city, endword);
						first = false;
					} else {
						end = result.getLocation();
						routeservice = new RouteLineService(handler, getActivity(), city);
						if (startword.equals("我的位置")) {
							routeservice.requestInfodetail(near, end, type);
						} else if (endword.equals("我的位置")) {
							routeservice.requestInfodetail(end, near, type);
						} else {
							routeservice.requestInfodetail(start, end, type);
						}
					}
				} else if (msg.what == LocationService.INFO) {// 当前所在位置
					// Reads the point from the LocationService instance created in requestCode, so
					// this message is expected only in route modes.
					nearNavi = location.getLatLng();
				} else if (msg.what == RouteLineService.FAIL) {
					toast.showToast("抱歉，未检索到数据", getActivity());
				}
			}
		};
	}

	private void location() {
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		// NORMAL mode draws the location dot without moving the map. The map is moved once, in the
		// listener, on the first fix.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(getActivity());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// 打开gps
		option.setCoorType("bd09ll");
		// 设置坐标类型
		option.setScanSpan(1000);
		// The client asks for bd09ll coordinates with GPS on, and reports about every 1000 ms
		// until stopped in onDestroyView.
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	private void findViewById() {
		top_btn_rl.setVisibility(View.VISIBLE);
		content_back.setVisibility(View.VISIBLE);
		mBaiduMap = mapView.getMap();
		top_setting_btn.setVisibility(View.GONE);
		title_name.setText(title);
		back.setOnClickListener(this);
		// In driving mode the button is shown but starts unclickable. The DRIVEROUTE reply enables
		// it.
		if (type == 2) {
			tv_navgps.setVisibility(View.VISIBLE);
			tv_navgps.setOnClickListener(this);
			tv_navgps.setClickable(false);
		}
	}

	// 定点标注
	private void initViewPoint() {
		LatLng point = new LatLng(lat, lon);
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.bus_icon_marka);
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
		mBaiduMap.addOverlay(option);
	}

	/**
	 * Only modes 2, 3 and 4 draw anything here. Driving and walking always draw the first route
	 * line, and transit draws the one selected by index.
	 */
	private void initRoute() {
		if (type == 2) {// 自驾
			DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
			mBaiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(driveresult.getRouteLines().get(0));
			// Errors from adding or zooming are printed and do not stop the fragment, so a failed
			// draw leaves the map without a route.
			try {
				overlay.addToMap();
				overlay.zoomToSpan();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (type == 4) {// 步行
			WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaiduMap);
			mBaiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(walkresult.getRouteLines().get(0));
			try {
				overlay.addToMap();
				overlay.zoomToSpan();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (type == 3) {// 公交
			TransitRouteOverlay overlay = new TransitRouteOverlay(mBaiduMap);
			mBaiduMap.setOnMarkerClickListener(overlay);
			// Example: with index 2, getRouteLines().get(1) is drawn, which is the second transit
			// plan.
			overlay.setData(busresult.getRouteLines().get(index - 1));
			try {
				overlay.addToMap();
				overlay.zoomToSpan();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Tracking is stopped before the map is destroyed. mapView is then nulled, which makes any
		// late listener callback return early.
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroyView();
	}

	// 百度导航的标记位
	private boolean mIsEngineInitSuccess = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_rl:
			getActivity().finish();
			break;
		case R.id.tv_navgps:
			MyNavi myTest = new MyNavi(getActivity());
			// Whichever side is "my location" uses nearNavi, the live position. The other side
			// uses end, which holds the geocoded point in these cases.
			if (startword.equals("我的位置")) {
				myTest.launchNavigator(startword, nearNavi, endword, end);
			} else if (endword.equals("我的位置")) {
				myTest.launchNavigator(startword, end, endword, nearNavi);
			} else {
				// Both words were geocoded, so the start and end points come from the two-step
				// lookup.
				myTest.launchNavigator(startword, start, endword, end);
			}
			break;

		}
	}

	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
		public void engineInitSuccess() {
			mIsEngineInitSuccess = true;
		}

		public void engineInitStart() {
		}

		public void engineInitFail() {
		}
	};

	/**
	 * Inner class so that each fix can update this fragment's map and the isFirstLoc flag.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null mapView means onDestroyView has already run, so the fix is ignored.
			if (location == null || mapView == null)
				return;
			// Accuracy comes from the fix radius, while direction is fixed at 100.
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// Only the first fix animates the map to the user's position. Later fixes just move
			// the location marker.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
				MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
				mBaiduMap.animateMapStatus(update);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
