/*
 * Station-name search screen with a list of earlier station searches read from a local database
 * through DBManager. The input box focus listener is set once in onActivityCreated. onResume
 * rebuilds the toast, database manager, click listeners and history list each time the fragment is
 * shown. Searching opens a station list screen for the typed name, and tapping a history entry
 * updates that record and opens the station screen directly. The clear control deletes station
 * history and reloads the list, and db is closed in onDestroy.
 */
package com.eldero.android.product.components.independent.smartbus.control.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.R;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.platform.utils.TimeConvertUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusStationActivity;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusStationListActivity;
import com.eldero.android.product.components.independent.smartbus.control.adapter.HistoryAdapter;
import com.eldero.android.product.components.independent.smartbus.dao.DBManager;
import com.eldero.android.product.components.independent.smartbus.model.blf.BusStationService;
import com.eldero.android.product.components.independent.smartbus.model.entity.History;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.bus_station_fragment)
public class BusStationFragment extends BaseFragment implements View.OnClickListener{
	@ViewInject(R.id.lv_history01)	//   历史搜索记录列表
	private ListView lv_history;
	@ViewInject(R.id.btn_station_search)	//   搜索按钮
	private Button btn_station_search;
	@ViewInject(R.id.et_hint)		//    搜索输入框
	private EditText et_hint;
	@ViewInject(R.id.view_line05)
	private View view_line02;
	@ViewInject(R.id.tv_tuijian)	//   历史搜索记录
	private TextView tv_tuijian;
	@ViewInject(R.id.tv_clear_history)	//  清除历史搜索记录
	private TextView tv_clear_history;
	@ViewInject(R.id.tv_station_line)	//     放大镜
	private ImageView tv_station_line;
	@ViewInject(R.id.vi1)
	private View line1;
	private HistoryAdapter adapter;
	private MyToast toast;
	private BusStationService service;
	private Handler handler;
	private String city;
	private TimeConvertUtil time;
	private DBManager db;
	/**
	 * Rows currently shown. Their indexes match the adapter positions used by the item click.
	 */
	private ArrayList<History> stationhistorys;
	private List<PoiInfo> moreList = new ArrayList<PoiInfo>();

	/**
	 * 类描述：为控件设置监听
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViewById();
	}
	@Override
	public void onResume(){
		super.onResume();
		// Rebuilding here reloads history every time the screen is shown again, so the list
		// reflects database changes made while it was in the background.
		initView();
	}
	/**
	 * 类描述：实例化组件
	 */
	private void findViewById(){
		// Set only once. The listener keeps the hint in the view's tag while the box has focus.
		et_hint.setOnFocusChangeListener(mOnFocusChangeListener);
	}
	/**
	 * 类描述：设置组件信息
	 */
	private void initView(){
		toast = new MyToast();
		db = new DBManager(getActivity());
		btn_station_search.setOnClickListener(this);
		tv_clear_history.setOnClickListener(this);
		tv_station_line.setImageResource(R.drawable.station_search);

        et_hint.setHint("输入站点名");

		// getdata also sets stationhistorys and toggles the history header views, so the adapter
		// and the click handler see the same list.
		adapter = new HistoryAdapter(getdata(), getActivity());
		lv_history.setAdapter(adapter);
		lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				new ScreenOperationUtil().closeSoftInput(getActivity());
				// 数据修改
				db.updateStation(stationhistorys.get(position));
				Intent intent = new Intent(getActivity(),
						SmartBusStationActivity.class);
				intent.putExtra("message", stationhistorys.get(position).getName());
				intent.putExtra("title", stationhistorys.get(position).getName());
				// Sends the name as message with searchType 0, while the nearby list sends an
				// address with searchType 1.
				intent.putExtra("searchType", 0);
				intent.putExtra("type", 3);
				startActivity(intent);
			}
		});
	}
	/**
	 * 类描述：获取数据库数据
	 */
	private ArrayList<History> getdata() {
		stationhistorys = new ArrayList<History>();
		// db.query(2) supplies the rows, and the empty list created just above is discarded.
		stationhistorys = db.query(2);
		// 如果历史记录为空则不显示
		if (stationhistorys.size() == 0) {
			view_line02.setVisibility(View.GONE);
			tv_tuijian.setVisibility(View.GONE);
			tv_clear_history.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
		} else {
			view_line02.setVisibility(View.VISIBLE);
			tv_tuijian.setVisibility(View.VISIBLE);
			tv_clear_history.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
		}
		return stationhistorys;
	}
	/**
	 * 类描述：点击事件（搜索按钮和清除历史纪录）
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 搜索按钮
		case R.id.btn_station_search:
			new ScreenOperationUtil().closeSoftInput(getActivity());
			// 如果输入框为空提示输入
			String message = et_hint.getText().toString();
			// An empty box only shows a toast and opens nothing. Input of spaces alone still
			// counts as a search.
			if (message == null || message.equals("")) {
				toast.showToast("请输入站点名！", getActivity());
			}
			// 查询操作
			else {
				Intent intent = new Intent(getActivity(),
						SmartBusStationListActivity.class);
				intent.putExtra("message", message);
				intent.putExtra("title", message);
				intent.putExtra("searchType", 0);
				intent.putExtra("type", 3);
				startActivity(intent);
			}
			break;
		// 清除历史纪录
		case R.id.tv_clear_history:
			// After deletestation(null), getdata queries again, so whatever remains is shown, and
			// the header views are hidden if nothing does.
			db.deletestation(null);
			adapter = new HistoryAdapter(getdata(), getActivity());
			lv_history.setAdapter(adapter);
			break;
		default:
			break;
		}
	}

	/**
	 * 类描述：为edittext 设置失去焦点和获得焦点的监听（搜索输入框）
	 */
	private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The cast assumes the listener is attached to an EditText, as et_hint is.
			EditText textView = (EditText) v;
			String hint;
			// Gaining focus moves the hint into the tag and blanks it, and losing focus puts it
			// back, so the hint is hidden while typing. A loss of focus can restore the hint only
			// after an earlier gain has set the tag.
			if (hasFocus) {
				hint = textView.getHint().toString();
				textView.setTag(hint);
				textView.setHint("");
			} else {
				hint = textView.getTag().toString();
				textView.setHint(hint);
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the DBManager created by the latest onResume.
		db.closeDB();
	}
}
