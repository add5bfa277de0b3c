/*
 * Bus-line search page with an input box, a search button and a history list read from HistoryDao.
 * A search with non-empty text first updates or inserts that text in history with the current
 * time, appends "路" when the text lacks it, and starts SmartBusLineActivity with type 4. Tapping a
 * history row only copies its name into the box, and the clear control deletes history and reloads
 * the list. The focus listener shows or hides the soft keyboard as the box gains or loses focus,
 * and the store opened in initViews is closed in onDestroy.
 */
package com.eldero.android.product.components.bus.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.bus.adapter.BusHistoryAdapter;
import com.eldero.android.product.components.history.db.HistoryDao;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusLineActivity;
import com.eldero.android.product.components.independent.smartbus.model.entity.SmartBusItem;
import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.common.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.bus_station_fragment)
public class BusSearchFragment extends InjectFragment implements View.OnClickListener{


	/**
	 * Given the line_search drawable in initViews.
	 */
	@ViewInject(R.id.tv_station_line)
	private ImageView lineImage;

	@ViewInject(R.id.et_hint)
	EditText searchInput;

	@ViewInject(R.id.btn_station_search)
	private Button searchButton;
	@ViewInject(R.id.lv_history01)
	private ListView historyList;
	@ViewInject(R.id.tv_clear_history)
	private TextView clearHistoryView;
	@ViewInject(R.id.vi1)
	private View historyEmptyView;
	@ViewInject(R.id.view_line05)
	private View  divider;
	@ViewInject(R.id.tv_tuijian)
	private TextView recommendText;

	/**
	 * Opened in initViews and closed in onDestroy; onClick uses it, so clicks depend on initViews
	 * having run.
	 */
	private HistoryDao historyStore;
	private DateUtils timeUtil;
	private BusHistoryAdapter historyAdapter;

	/**
	 * Replaced with the store's list on every loadHistory call.
	 */
	ArrayList<SmartBusItem> historyItems;
	private ToastUtil toaster;

	/**
	 * Flag 2 is InputMethodManager.SHOW_FORCED; on losing focus the keyboard is hidden with no
	 * flags.
	 */
	private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				((InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchInput, 2);
			} else {
				((InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			}
		}
	};

	private void setupSearchInput() {
		searchInput.setOnFocusChangeListener(focusListener);
		// Puts the cursor at the start of any text already in the box.
		searchInput.setSelection(0);
	}

	/**
	 * Queries the store with the argument 3, keeps the result in historyItems and returns it.
	 */
	private ArrayList<SmartBusItem> loadHistory() {
		historyItems = new ArrayList<SmartBusItem>();
		historyItems = historyStore
				.queryHistory(3);
		// 无历史记录时隐藏相关视图
		if (historyItems.size() == 0 ) {
			// With no history, the divider, recommend text, clear control and history view are all
			// hidden; nothing here makes them visible again.
			divider.setVisibility(View.GONE);
			recommendText.setVisibility(View.GONE);
			clearHistoryView.setVisibility(View.GONE);
			historyEmptyView.setVisibility(View.GONE);
		}
		return historyItems;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setupSearchInput();
		initViews();
	}

	private void initViews() {
		// Used to show the empty-input message in onClick.
		toaster=new ToastUtil();
		historyStore = new HistoryDao(getActivity());

		searchButton.setOnClickListener(this);
		clearHistoryView.setOnClickListener(this);

		lineImage.setImageResource(R.drawable.line_search);
		searchInput.setHint("输入线路名");
		
		// The adapter is built over the list loadHistory returns, so an empty history also hides
		// the related views here.
		historyAdapter = new BusHistoryAdapter(loadHistory(), getActivity());
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only fills the box; the user still presses search to run it.
				SmartBusItem history = (SmartBusItem)historyAdapter.getItem(position);
				searchInput.setText(history.getName());
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_station_search:
			ClickUtils utils = new ClickUtils();
			utils.checkFastClick(getActivity());
			String lineKey = searchInput.getText().toString();
			// Empty input only shows a toast; nothing is recorded and no activity starts.
			if (lineKey == null || lineKey.equals("")) {
				toaster.show("请输入公交线路名！", getActivity());
			}else{
				boolean isInsert=true;
				SmartBusItem historyItem=new SmartBusItem();
				historyItem.setName(lineKey);
				Date currentTime = new Date();
				// The description holds the search time formatted by DateUtils.
				String time= DateUtils.formatDate(currentTime.getTime());
				historyItem.setDescription(time);
				// Matching is by exact name against the queried list, e.g. "5路" already stored
				// updates its date instead of adding a second "5路".
				ArrayList<SmartBusItem> list = historyStore.queryHistory(3);
				for(SmartBusItem i : list){
					if(i.getName().equals(lineKey)){
						historyStore.updateLineDate(historyItem);
						isInsert=false;
						break;
					}
				}
				if(isInsert){
					historyStore.insertLine(historyItem);
				}
				Intent intent = new Intent(getActivity(), SmartBusLineActivity.class);
				// The suffix is added after history is saved, so typing "5" stores "5" but opens
				// "5路"; text with "路" anywhere is sent as typed.
				if(lineKey.lastIndexOf("路")==-1){
					lineKey += "路";
				}
				intent.putExtra("message", lineKey);
				intent.putExtra("title", lineKey);
				// type 4 together with message and title is what SmartBusLineActivity receives for
				// a line search.
				intent.putExtra("type", 4);
				startActivity(intent);
			}
			break;
	
		case R.id.tv_clear_history:
			// Clears history through the store, then rebuilds the adapter from a fresh query so
			// the list matches the store.
			historyStore.deleteLine(null);
			historyAdapter = new BusHistoryAdapter(loadHistory(), getActivity());
			historyList.setAdapter(historyAdapter);
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the store opened in initViews.
		historyStore.close();
	}

}
