/*
 * Lets the user type a start and an end place, with one shared list below that shows either saved
 * trip history or place suggestions. Each text change sends the box's text to BusStationService,
 * whose INFO reply reaches the Handler and is turned by getHint into suggestion rows. The addwhere
 * flag remembers which box changed last, so a tapped row fills that box. The bus, car and walk
 * buttons need both boxes to be non-empty; they store the end name through DBManager and open
 * SmartBusMainActivity with a bundle that describes the mode. The db field only exists after
 * getdata runs, and saveData, the clear button and onDestroy all depend on it.
 */
package com.eldero.android.product.components.independent.smartbus.control.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.R;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.platform.utils.TimeConvertUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusMainActivity;
import com.eldero.android.product.components.independent.smartbus.control.adapter.HistoryAdapter;
import com.eldero.android.product.components.independent.smartbus.dao.DBManager;
import com.eldero.android.product.components.independent.smartbus.model.blf.BusStationService;
import com.eldero.android.product.components.independent.smartbus.model.entity.History;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.bus_transfer_fragment)
public class BusTransferFragment extends BaseFragment implements View.OnClickListener {

	// 起点控件
	@ViewInject(R.id.et_hint01)
	private EditText et_hint01;
	// 终点控件
	@ViewInject(R.id.et_hint02)
	private EditText et_hint02;
	// 公交
	@ViewInject(R.id.ibtn_bus)
	private TextView ibtn_bus;
	// 驾车
	@ViewInject(R.id.ibtn_car)
	private TextView ibtn_car;
	// 步行
	@ViewInject(R.id.ibtn_walk)
	private TextView ibtn_walk;
	// 交换起点终点
	@ViewInject(R.id.ibtn_exchange)
	private TextView ibtn_exchange;
	/**
	 * 搜索历史
	 */
	@ViewInject(R.id.lv_history02)
	private ListView lv_history;
	// 历史适配
	private HistoryAdapter adapter;
	@ViewInject(R.id.tv_tuijian1)
	private TextView tv_tuijian1;
	// 清空历史按钮
	@ViewInject(R.id.tv_clear_history)
	private TextView tv_clear_history;
	@ViewInject(R.id.view_line07)
	private View view_line01;
	// 城市
	private String city;
	// 标示哪一个输入框输入
	private boolean addwhere = false;
	/**
	 * Delivers the suggestion results of service on the main thread; it is created in initHandle
	 * together with service.
	 */
	private Handler handler;
	private BusStationService service;
	// 展示的历史纪录
	private ArrayList<History> historys = new ArrayList<History>();
	/**
	 * Holds the latest PoiInfo list from an INFO message; getHint reads it right after it is
	 * replaced.
	 */
	private List<PoiInfo> moreList = new ArrayList<PoiInfo>();
	private TimeConvertUtil time;
	/**
	 * Both are read from the boxes on each button press; saveData stores only end.
	 */
	private String start, end;
	/**
	 * getdata creates a new manager on every call, including the reload after history is cleared;
	 * onDestroy closes the one held last.
	 */
	private DBManager db;
	/**
	 * Set when the start box gains focus and reset when the end box then gains focus; focus_edit2
	 * mirrors it for the other box.
	 */
	private boolean focus_edit1 = false;
	private boolean focus_edit2 = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// findViewById attaches the listeners first; initHandle then creates the handler, service
		// and adapter and loads the history.
		super.onActivityCreated(savedInstanceState);
		// 获取控件等
		findViewById();
		// 处理控件，和返回数据等
		initHandle();
	}

	@SuppressLint("HandlerLeak")
	private void initHandle() {
		Bundle bundle = this.getArguments();
		// The city comes from the fragment arguments and is sent with every suggestion request.
		city = bundle.getString("city");
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only INFO messages are handled, and msg.obj is cast to a PoiInfo list without a
				// check.
				if (msg.what == BusStationService.INFO) {
					moreList = (List<PoiInfo>) msg.obj;
					getHint();
				}
			}
		};
		service = new BusStationService(getActivity(), handler);
		adapter = new HistoryAdapter(historys, getActivity());
		lv_history.setAdapter(adapter);
		lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				new ScreenOperationUtil().closeSoftInput(getActivity());
				// After typing in the end box, addwhere is false, so the row's name goes to
				// et_hint02. setText then fires that box's TextWatcher, which requests fresh
				// suggestions.
				if (addwhere) {
					et_hint01.setText(historys.get(arg2).getName());
				} else {
					et_hint02.setText(historys.get(arg2).getName());
				}
			}
		});
		getdata();
	}

	private void getdata() {
		db = new DBManager(getActivity());
		historys = new ArrayList<History>();
		// The empty list made just above is replaced by the query result.
		historys = db.query(4);
		// With no saved rows, the clear button, the divider and the header are hidden.
		if (historys.size() == 0) {
			tv_clear_history.setVisibility(View.GONE);
			view_line01.setVisibility(View.GONE);
			tv_tuijian1.setVisibility(View.GONE);
		}
		// A new adapter is needed because historys now points to a different list object from the
		// one the old adapter holds.
		adapter = new HistoryAdapter(historys, getActivity());
		lv_history.setAdapter(adapter);
	}

	/**
	 * 得到输入提示
	 */
	private void getHint() {
		// The shared list is cleared in place and refilled. The HashSet merges duplicates and does
		// not keep order: two bus-station POIs with the same name give one row with the
		// bus-station suffix.
		historys.clear();
		Set<String> setStr = new HashSet<String>();
		for (PoiInfo poi : moreList) {
			if (poi.type.equals(PoiInfo.POITYPE.BUS_STATION)) {
				setStr.add(poi.name + "公交车站");
			} else if (poi.type.equals(PoiInfo.POITYPE.SUBWAY_STATION)) {
				setStr.add(poi.name + "地铁站");
			} else {
				setStr.add(poi.name);
			}
		}
		for (String str : setStr) {
			History his = new History();
			his.setName(str);
			historys.add(his);
		}
		// The list now holds suggestions, not history, so the clear button and divider are hidden
		// and the header shows the recommendation background.
		tv_clear_history.setVisibility(View.GONE);
		view_line01.setVisibility(View.GONE);
		tv_tuijian1.setVisibility(View.VISIBLE);
		tv_tuijian1.setBackgroundResource(R.drawable.bus_tuijianxinxi);
		adapter = new HistoryAdapter(historys, getActivity());
		lv_history.setAdapter(adapter);
	}

	/**
	 * 获取页面的控件及事件
	 */
	private void findViewById() {
		et_hint02.setOnFocusChangeListener(mOnFocusChangeListener2);
		et_hint01.setOnFocusChangeListener(mOnFocusChangeListener);
		et_hint01.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence cs, int start, int before, int count) {
				// This runs on every change, including setText from a row tap or the swap button,
				// and always sends the whole box text.
				service.requestInfodetail(0, et_hint01.getText().toString(), city);
				addwhere = true;
			}

			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			public void afterTextChanged(Editable arg0) {
			}
		});
		et_hint02.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence cs, int start, int before, int count) {
				service.requestInfodetail(0, et_hint02.getText().toString(), city);
				addwhere = false;
			}

			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			public void afterTextChanged(Editable arg0) {
			}
		});
		ibtn_exchange.setOnClickListener(this);
		ibtn_bus.setOnClickListener(this);
		ibtn_car.setOnClickListener(this);
		ibtn_walk.setOnClickListener(this);
		tv_clear_history.setOnClickListener(this);
	}

	/**
	 * 起点输入框获得焦点时清除"我的位置"
	 */
	private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			EditText textView = (EditText) v;
			if (hasFocus) {
				String hint = textView.getText().toString();
				if ("我的位置".equals(hint))
					textView.setText("");
				// Unlike the end box, the start box also blanks the "我的位置" placeholder when it
				// gains focus.
				focus_edit1 = true;
				// Moving focus from one box to the other empties the shared list, and the adapter
				// is notified so the rows leave the screen at once.
				if (focus_edit2) {
					historys.clear();
					adapter.notifyDataSetChanged();
					focus_edit2 = false;
				}
			}
		}
	};

	private View.OnFocusChangeListener mOnFocusChangeListener2 = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			EditText textView = (EditText) v;
			if (hasFocus) {
				// Only the flags and the list are touched here; the text in the end box is left as
				// it is.
				focus_edit2 = true;
				if (focus_edit1) {
					historys.clear();
					adapter.notifyDataSetChanged();
					focus_edit1 = false;
				}
			}
		}
	};

	private void saveData() {
		History history = new History();
		history.setName(end);
		// Each saved record is the end name plus the current time, formatted by TimeConvertUtil.
		history.setDate(TimeConvertUtil.formatDate4(new Date().getTime()));
		boolean sf = true;
		List<History> hislist = db.query(4);
		// A matching name refreshes the existing row and stops the loop. sf stays true, and a new
		// row is added, only when no row matches and the loop never reaches the "我的位置" branch.
		for (History his : hislist) {
			if (his.getName().equals(end)) {
				db.updateTransfer(history);
				sf = false;
				break;
			} else if (end.equals("我的位置")) {
				sf = false;
			}
		}
		if (sf) {
			db.addtransferhistory(history);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_clear_history:
			// After the delete, getdata reloads the list; when it comes back empty, the header
			// widgets are hidden.
			db.deletetransfer(null);
			historys.clear();
			getdata();
			break;
		case R.id.ibtn_exchange:
			start = et_hint01.getText().toString();
			end = et_hint02.getText().toString();
			if (start.equals("") || start == null || end.equals("") || end == null) {
				new MyToast().showToast("起点和终点都不能为空", getActivity());
			} else {
				// Each setText fires its box's watcher, so two requests go out, and the last one
				// leaves addwhere false.
				et_hint01.setText(end);
				et_hint02.setText(start);
			}
			break;
		case R.id.ibtn_bus:
			start = et_hint01.getText().toString();
			end = et_hint02.getText().toString();
			if (start.equals("") || start == null || end.equals("") || end == null) {
				new MyToast().showToast("起点和终点都不能为空", getActivity());
			} else {
				saveData();
				Intent intent = new Intent(getActivity(), SmartBusMainActivity.class);
				// Here index -1 makes the opened search screen show the full list of bus plans
				// instead of one plan's details.
				intent.putExtra("type", 5);
				Bundle bundle = new Bundle();
				bundle.putString("title", "公交方案");
				bundle.putInt("maptype", 3);
				bundle.putString("startword", start);
				bundle.putString("endword", end);
				bundle.putInt("index", -1);
				intent.putExtra("bundle", bundle);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.ibtn_car:
			start = et_hint01.getText().toString();
			end = et_hint02.getText().toString();
			if (start.equals("") || start == null || end.equals("") || end == null) {
				new MyToast().showToast("起点和终点都不能为空", getActivity());
			} else {
				saveData();
				Intent intent = new Intent(getActivity(), SmartBusMainActivity.class);
				// The driving and walking routes share type 2 and differ only in maptype and
				// title: 2 for driving, 4 for walking.
				intent.putExtra("type", 2);
				Bundle bundle = new Bundle();
				bundle.putString("title", "驾车线路");
				bundle.putInt("maptype", 2);
				bundle.putString("startword", start);
				bundle.putString("endword", end);
				intent.putExtra("bundle", bundle);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.ibtn_walk:
			start = et_hint01.getText().toString();
			end = et_hint02.getText().toString();
			if (start.equals("") || start == null || end.equals("") || end == null) {
				new MyToast().showToast("起点和终点都不能为空", getActivity());
			} else {
				saveData();
				Intent intent = new Intent(getActivity(), SmartBusMainActivity.class);
				intent.putExtra("type", 2);
				Bundle bundle = new Bundle();
				bundle.putString("title", "步行线路");
				bundle.putInt("maptype", 4);
				bundle.putString("startword", start);
				bundle.putString("endword", end);
				intent.putExtra("bundle", bundle);
				getActivity().startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the manager created by the last getdata call.
		db.closeDB();
	}
}
