/*
 * Runs the station search screen: an input field, a search button that opens the station list
 * screen, and a list of past stations read from the history store as kind 2. The views and the
 * history are set up again in onResume, so the list is reread every time the fragment comes back
 * into view. Clearing the history deletes the stored stations and binds a new adapter over the
 * reloaded list, and onDestroy closes the store.
 */
package com.eldero.android.product.components.bus.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.history.db.HistoryDao;
import com.eldero.android.product.components.bus.adapter.BusHistoryAdapter;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusStationListActivity;
import com.eldero.android.product.components.independent.smartbus.model.entity.SmartBusItem;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.bus_station_fragment)
public class StationSearchFragment extends InjectFragment implements View.OnClickListener {
	
	@ViewInject(R.id.btn_station_search) private Button searchButton;
	@ViewInject(R.id.et_hint) private EditText stationInput;
	@ViewInject(R.id.tv_station_line) private ImageView searchIcon;
	@ViewInject(R.id.lv_history01) private ListView historyList;
	@ViewInject(R.id.tv_clear_history) private TextView clearHistoryButton;
	@ViewInject(R.id.view_line05) private View lineDivider;
	@ViewInject(R.id.vi1) private View historyDivider;
	@ViewInject(R.id.tv_tuijian) private TextView recommendLabel;
	
	private BusHistoryAdapter historyAdapter;
	/**
	 * Package-private so StationItemClickListener can update dates. A new one is created on each
	 * resume, and onDestroy closes the current one.
	 */
	HistoryDao historyStore;
	
	/**
	 * Package-private for StationItemClickListener. It is the same list the adapter shows, and
	 * each loadHistory replaces it.
	 */
	ArrayList<SmartBusItem> historyItems;
	private List<PoiInfo> poiList = new ArrayList<PoiInfo>();
	private ToastUtil toast;
	/**
	 * Attached to the station input once, in onActivityCreated.
	 */
	private View.OnFocusChangeListener focusListener = new FocusHintListener(this); 

	private void bindFocusListener()
	{
		stationInput.setOnFocusChangeListener(focusListener);
	}

	/**
	 * Reads station history (kind 2) and hides the divider, label and clear button when there is
	 * none, showing them again otherwise.
	 */
	private ArrayList<SmartBusItem> loadHistory()
	{
		historyItems = new ArrayList<SmartBusItem>();
		historyItems = historyStore.queryHistory(2);
		// With no history, the divider, label, clear button and second divider are hidden. The
		// else branch shows them again because the same views persist from one load to the next,
		// for example after clearing and then adding history.
		if(historyItems.size() == 0 ){
			lineDivider.setVisibility(View.GONE);
			recommendLabel.setVisibility(View.GONE);
			clearHistoryButton.setVisibility(View.GONE);
			historyDivider.setVisibility(View.GONE);
		}else{
			lineDivider.setVisibility(View.VISIBLE);
			recommendLabel.setVisibility(View.VISIBLE);
			clearHistoryButton.setVisibility(View.VISIBLE);
			historyDivider.setVisibility(View.VISIBLE);
		}
		return historyItems;
	}
	/**
	 * Runs on every resume. It recreates the toast helper and the history store, rebinds the click
	 * listeners, and binds a new adapter over freshly loaded history.
	 */
	private void initViews(){
		toast = new ToastUtil();
		historyStore = new HistoryDao(getActivity());
		searchButton.setOnClickListener(this);
		clearHistoryButton.setOnClickListener(this);
		searchIcon.setImageResource(R.drawable.station_search);
		stationInput.setHint("输入站点名");
		// loadHistory reads through the historyStore created two lines above, so that order must
		// be kept.
		historyAdapter = new BusHistoryAdapter(loadHistory(),getActivity());
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new StationItemClickListener(StationSearchFragment.this));
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The focus listener is bound only here, unlike the views that initViews sets up on each
		// resume.
		bindFocusListener();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.btn_station_search:
			new ClickUtils().hideSoftInput(getActivity());
			String stationName = stationInput.getText().toString();
			// Empty text shows a toast and opens nothing. Any non-empty text, even spaces, is
			// searched.
			if(stationName == null || stationName.equals("")){
				toast.show("请输入站点名！" , getActivity());
				break;
			}else{
				// Sends the same extras as StationItemClickListener, but to the station list
				// screen instead of a single station.
				Intent intent = new Intent(getActivity(),SmartBusStationListActivity.class);
				intent.putExtra("message", stationName);
				intent.putExtra("title", stationName);
				intent.putExtra("searchType", 0);
				intent.putExtra("type", 3);
				startActivity(intent);
				break;
			}
		case R.id.tv_clear_history:
			// Deletes through deleteStation with a null argument, then reloads and rebinds, so the
			// header views match whatever history remains.
			historyStore.deleteStation(null);
			historyAdapter = new BusHistoryAdapter(loadHistory(),getActivity());
			historyList.setAdapter(historyAdapter);
			break;
		default:
			break;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the store last created by initViews.
		historyStore.close();
	}
	@Override
	public void onResume() {
		super.onResume();
		// 查询历史站点进行绑定
		initViews();
	}
}
