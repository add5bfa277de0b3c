/*
 * Bus-line search screen: a text field, a search button and a list of past line searches loaded
 * from DBManager with query(3). Tapping a history entry copies its name into the field. Searching
 * stores the name with the current time, updating the entry if that name exists and adding one
 * otherwise. It then opens SmartBusLineActivity with the name, appending "路" when it has none.
 * Clearing deletes the line history and reloads the list. The database opened in initView is
 * closed in onDestroy.
 */
package com.eldero.android.product.components.independent.smartbus.control.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.platform.utils.TimeConvertUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusLineActivity;
import com.eldero.android.product.components.independent.smartbus.control.adapter.HistoryAdapter;
import com.eldero.android.product.components.independent.smartbus.dao.DBManager;
import com.eldero.android.product.components.independent.smartbus.model.entity.History;

import java.util.ArrayList;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.bus_station_fragment)
public class BusLineFragment extends BaseFragment implements
        View.OnClickListener {
	@ViewInject(R.id.btn_station_search)
	private Button btn_station_search;
	@ViewInject(R.id.et_hint)
	private EditText et_hint;
	@ViewInject(R.id.lv_history01)
	private ListView lv_history;
	@ViewInject(R.id.tv_clear_history)
	private TextView tv_clear_history;
	@ViewInject(R.id.tv_station_line)
	private ImageView tv_station_line;
	@ViewInject(R.id.vi1)
	private View line1;
	@ViewInject(R.id.view_line05)
	private View view_line2;
	@ViewInject(R.id.tv_tuijian)
	private TextView tv_tuijian;
	private DBManager db;
	private TimeConvertUtil time;
	private MyToast toast;
	private HistoryAdapter adapter;
	/**
	 * The same list the adapter shows; item clicks index into it, so getdata both stores it here
	 * and returns it to the adapter.
	 */
	private ArrayList<History> linehistorys;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViewById();
		initView();

	}

	private void findViewById() {
		et_hint.setOnFocusChangeListener(mOnFocusChangeListener);
		et_hint.setSelection(0);
	}

	private void initView() {
		toast = new MyToast();
		db = new DBManager(getActivity());
		btn_station_search.setOnClickListener(this);
		tv_clear_history.setOnClickListener(this);
		tv_station_line.setImageResource(R.drawable.line_search);
		// The hint is set after the focus listener is attached, so the listener stores this text
		// on focus and puts it back on blur.
		et_hint.setHint("输入线路名");
		
		adapter = new HistoryAdapter(getdata(),getActivity());
		lv_history.setAdapter(adapter);
		lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				new ScreenOperationUtil().closeSoftInput(getActivity());
				et_hint.setText(linehistorys.get(position).getName());
			}
		});
	}

	private ArrayList<History> getdata() {
		linehistorys = new ArrayList<History>();
		linehistorys = db.query(3);
		// With no history the header, divider lines and clear button are hidden. Nothing here
		// shows them again when entries are added later.
		if (linehistorys.size()==0) {
			view_line2.setVisibility(View.GONE);
			tv_tuijian.setVisibility(View.GONE);
			tv_clear_history.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
		}
		return linehistorys;
	}

	private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			EditText textView = (EditText) v;
			// Gaining focus moves the hint into the view's tag and clears it; losing focus reads
			// it back from the tag. A loss therefore relies on an earlier gain having set the tag.
			if (hasFocus) {
				String hint = (String) textView.getHint().toString();
				textView.setTag(hint);
				textView.setHint("");
			} else {
				String hint = (String) textView.getTag().toString();
				textView.setHint(hint);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_station_search:	
			new ScreenOperationUtil().closeSoftInput(getActivity());
			String message = et_hint.getText().toString();
			if (message == null || message.equals("")) {			
				toast.showToast("请输入公交线路名！", getActivity());				
			} else {
				// Stays true only when no stored line has exactly the same name, so repeated
				// searches do not add duplicate rows.
				boolean sf = true;//判断是否是新的搜索记录
				History history = new History();
				history.setName(message);
				Date date = new Date();
				history.setDate(TimeConvertUtil.formatDate4(date.getTime()));
				ArrayList<History> lineh = db.query(3);
				for (History his : lineh) {
					if (his.getName().equals(message)) {								
						// The new record carries the same name with the current date, so the
						// existing entry's time is refreshed.
						db.updateLine(history);
						sf = false;
						break;
					}
				}
				if (sf) {
					db.addline(history);
				}
				
				Intent intent = new Intent(getActivity(),SmartBusLineActivity.class);
				// "12" becomes "12路", while "12路" is sent unchanged. Any "路" anywhere in the name
				// stops the append. The suffix is added after saving, so history keeps the name as
				// typed.
				if(message.lastIndexOf("路")==-1){
					message +="路";
				}
				// The same text is sent both as the line name and as the screen title.
				intent.putExtra("message", message);
				intent.putExtra("title", message);
				intent.putExtra("type", 4);
				startActivity(intent);
			}
			break;
		case R.id.tv_clear_history:
			// After deleting, getdata queries again, and an empty result hides the history header
			// views before a fresh adapter is set.
			db.deleteline(null);
			adapter = new HistoryAdapter(getdata(),getActivity());
			lv_history.setAdapter(adapter);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the DBManager created in initView.
		db.closeDB();
	}
}
