/*
 * Shows route results between two named places. prepareParams reads the arguments, and requestData
 * asks GeoCodeService to look up the start name, or only the other name when one side is "我的位置".
 * The handler uses the first flag to store the first lookup as start and request the end, and it
 * stores the second as end, then asks RouteLineService for a route of the chosen type, using the
 * near coordinates in place of "我的位置". A BUSROUTE reply fills routes: with index -1 all plans are
 * listed and a tap opens that plan, otherwise getLineMessage turns one route into step rows. FAIL
 * swaps the list for the no-data panel.
 */
package com.eldero.android.product.components.independent.smartbus.control.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusMainActivity;
import com.eldero.android.product.components.independent.smartbus.control.adapter.BusTransferAdapter;
import com.eldero.android.product.components.independent.smartbus.control.adapter.BusTransferOneLineMessageAdapter;
import com.eldero.android.product.components.independent.smartbus.model.blf.GeoCodeService;
import com.eldero.android.product.components.independent.smartbus.model.blf.RouteLineService;
import com.eldero.android.product.components.independent.smartbus.model.entity.BusTransferDetails;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 驾车、公交、步行查询
 */

@ContentView(R.layout.bus_listview)
public class BusTransferSearchFragment extends BaseFragment implements View.OnClickListener {
	@ViewInject(R.id.bus_listview)
	private SingleLayoutListView listView;
	@ViewInject(R.id.ll_nodata)
	private LinearLayout ll_nodata;
	@ViewInject(R.id.top_setting_btn)
	private ImageView top_setting_btn;
	@ViewInject(R.id.tv_map)
	private TextView tv_map;
	@ViewInject(R.id.top_title_txt)
	private TextView title_name;
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout back;
	@ViewInject(R.id.top_btn_rl)
	private RelativeLayout top_btn_rl;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView content_back;
	// 地址查询service
	private GeoCodeService codeservice;
	// 线路查询service
	private RouteLineService routeservice;
	// 查询信息的编号
	private int index = -1;
	// 公交、步行或驾车的标示
	private int type;
	// 城市
	private String city;
	/**
	 * The names typed on the previous screen; "我的位置" on either side makes near stand in for that
	 * end.
	 */
	private String startword, endword, title;
	/**
	 * start and end are filled from lookup replies; near is built from the latlnglat and latlnglon
	 * arguments.
	 */
	private LatLng start, end, near;
	// ////////线路集合/////////
	private List<TransitRouteLine> routes = new ArrayList<TransitRouteLine>();
	private BusTransferAdapter adapter;
	private BusTransferOneLineMessageAdapter lineadapter;
	private Handler handler;
	private TransitRouteResult busresult;
	/**
	 * True until the first lookup reply is used. requestData clears it at once when one side is
	 * "我的位置", so the only reply is treated as the second.
	 */
	private boolean first = true;
	/**
	 * Rows for a single route; getLineMessage adds to it and never empties it.
	 */
	private ArrayList<BusTransferDetails> allStep = new ArrayList<BusTransferDetails>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// prepareParams must come first because findViewById reads index and title; initHandle
		// must come before showfirstView because requestData uses codeservice.
		prepareParams();
		findViewById();
		initHandle();
		initView();
		showfirstView();
	}

	/**
	 * 展示第一个界面
	 */
	private void showfirstView() {
		// The refresh spinner runs until a BUSROUTE or FAIL reply calls onRefreshComplete.
		listView.goRefresh();
		requestData();
	}

	/**
	 * 查找线路信息
	 */
	private void requestData() {
		// If startword is "我的位置", only endword is looked up and the route goes from near to end.
		// If endword is "我的位置", startword is looked up but stored in end, which is why the handler
		// then passes (end, near).
		if (startword.equals("我的位置")) {
			codeservice.requestInfodetail(city, endword);
			first = false;
		} else if (endword.equals("我的位置")) {
			codeservice.requestInfodetail(city, startword);
			first = false;
		} else {
			codeservice.requestInfodetail(city, startword);
		}
	}

	/**
	 * 根据index设置方案列表或单一路线详情
	 */
	private void initView() {
		// index -1 shows every plan; a tap opens this same kind of screen again with the tapped
		// position as index.
		if (index == -1) {
			adapter = new BusTransferAdapter(getActivity(), routes);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					// 跳去方案详情界面
					Intent intent = new Intent(getActivity(),
							SmartBusMainActivity.class);
					intent.putExtra("type", 5);
					Bundle bundle = new Bundle();
					bundle.putString("title", "方案详情");
					bundle.putInt("maptype", 3);
					bundle.putString("startword", startword);
					bundle.putString("endword", endword);
					bundle.putInt("index", position);
					intent.putExtra("bundle", bundle);
					getActivity().startActivity(intent);
				}
			});
		} else {
			lineadapter = new BusTransferOneLineMessageAdapter(allStep, getActivity());
			listView.setAdapter(lineadapter);
		}
	}

	@SuppressLint("HandlerLeak") private void initHandle() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == RouteLineService.BUSROUTE) {
					listView.setCanRefresh(false);
					listView.onRefreshComplete();
					busresult = (TransitRouteResult) msg.obj;
					// Replaces the list reference, so showView passes the new list to the adapter
					// rather than just notifying it.
					routes = busresult.getRouteLines();
					showView();
				} else if (msg.what == GeoCodeService.INFO) {
					GeoCodeResult result = (GeoCodeResult) msg.obj;
					if (first) {
						start = result.getLocation();
						// The reply order matters: the first reply is taken as the start, and only
						// then is the end name requested.
						codeservice.requestInfodetail(city, endword);
						first = false;
					} else {
						end = result.getLocation();
						// 起点终点已经都知道了，可以获取线路
						routeservice = new RouteLineService(handler,
								getActivity(), city);
							// 我的位置到终点
							if (startword.equals("我的位置")) {
								routeservice.requestInfodetail(near, end, type);
							}
							// 起点到我的位置
							else if (endword.equals("我的位置")) {
								routeservice.requestInfodetail(end, near, type);
							}
							else {
								routeservice.requestInfodetail(start, end, type);
							}
					}
				} else if (msg.what == RouteLineService.FAIL) {
					listView.setCanRefresh(false);
					listView.onRefreshComplete();
					finshview();
				}
			}
		};
		// Created after the handler exists so that its replies reach this fragment.
		codeservice = new GeoCodeService(getActivity(), handler);
	}

	/**
	 * 显示路线
	 */
	private void showView() {
		if (index == -1) {
			adapter.notifyChanged(routes);
		} else {
			getLineMessage();
			lineadapter.notifyChanged(allStep);
		}
	}

	/**
	 * 如果无数据，显示无数据
	 */
	private void finshview() {
		ll_nodata.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	/**
	 * 获取控件等
	 */
	private void findViewById() {
		listView.setCanLoadMore(false);
		listView.setAutoLoadMore(false);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		listView.goRefresh();
		top_btn_rl.setVisibility(View.VISIBLE);
		content_back.setVisibility(View.VISIBLE);
		top_setting_btn.setVisibility(View.GONE);
		// The map button is shown only when a single route is displayed.
		if (index != -1) {
			tv_map.setVisibility(View.VISIBLE);
		}
		title_name.setText(title);
		back.setOnClickListener(this);
		tv_map.setOnClickListener(this);
	}

	/**
	 * 获取传递过来的参数
	 */
	private void prepareParams() {
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			type = bundle.getInt("maptype");
			index = bundle.getInt("index");
			city = bundle.getString("city");
			startword = bundle.getString("startword");
			endword = bundle.getString("endword");
			near = new LatLng(bundle.getDouble("latlnglat"), bundle.getDouble("latlnglon"));
			title = bundle.getString("title");
		}
	}

	/**
	 * 获取单一路线信息
	 */
	private void getLineMessage() {
		// Uses routes.get(index - 1). Each step becomes a row that carries the route totals:
		// duration / 60 in whole minutes (1500 gives 25) and distance / 1000.0 in kilometres (3200
		// gives 3.2).
		TransitRouteLine transfer = routes.get(index - 1);
		List<TransitRouteLine.TransitStep> steps = transfer.getAllStep();
		String name = "";
		int lenth = 0;
		for (int i = 0; i < steps.size(); i++) {
			BusTransferDetails step = new BusTransferDetails();
			step.setAlltime(transfer.getDuration() / 60 + "分钟");
			step.setLinelen(transfer.getDistance() / 1000.0 + "公里");
			step.setStart(startword);
			step.setEnd(endword);
			step.setType(steps.get(i).getStepType().name());
			if (step.getType().equals("BUSLINE") || step.getType().equals("SUBWAY")) {
				VehicleInfo vehicle = steps.get(i).getVehicleInfo();
				// The line name is the text after the first "坐" up to one character before "经过".
				// The alighting stop is the text after the last ",到达"; the +3 skips those three
				// characters.
				name += steps.get(i).getInstructions()
						.substring(steps.get(i).getInstructions().indexOf("坐") + 1, steps.get(i).getInstructions().indexOf("经过") - 1)
						+ "-";
				step.setStations(vehicle.getPassStationNum() + "站");
				step.setBusname(vehicle.getTitle());
				step.setDownbus(steps.get(i).getInstructions().substring(steps.get(i).getInstructions().lastIndexOf(",到达") + 3));
			} else {
				// A walking step whose text starts with "步" adds the digits between "行" and "米" to
				// the walk total: text beginning "步行120米" adds 120. Anything that is not digits
				// there makes parseInt throw.
				if (steps.get(i).getInstructions().indexOf("步") == 0) {
					lenth += Integer.parseInt(steps.get(i).getInstructions()
							.substring(steps.get(i).getInstructions().indexOf("行") + 1, steps.get(i).getInstructions().indexOf("米")));
				}
				step.setWalk(steps.get(i).getInstructions());
			}
			allStep.add(step);
		}
		// The trailing "-" is trimmed only when there is at least one bus or subway step. The
		// line name and walk total go on the first row only.
		if (name.lastIndexOf("-") >= 0) {
			name = name.substring(0, name.lastIndexOf("-"));
		}
		allStep.get(0).setLinename(name);
		allStep.get(0).setWalklen(lenth + "米");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_back_rl:
			// Going back simply closes the hosting activity.
			getActivity().finish();
			break;
		case R.id.tv_map:
			Intent intent = new Intent(getActivity(), SmartBusMainActivity.class);
			intent.putExtra("type", 2);
			Bundle bundle = new Bundle();
			bundle.putString("title", "换乘线路");
			bundle.putInt("maptype", 3);
			bundle.putString("startword", startword);
			bundle.putString("endword", endword);
			// The map screen receives the same index, so it draws the route that is shown here.
			bundle.putInt("index", index);
			intent.putExtra("bundle", bundle);
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}
}
