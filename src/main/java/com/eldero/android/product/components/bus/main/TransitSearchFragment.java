/*
 * Runs the route search screen: start and end inputs, buttons for bus, driving and walking routes,
 * a swap button, and one list that shows either stored route history of kind 4 or live place
 * suggestions. Typing in either field starts a PoiSearcher query, and StationSearchHandler passes
 * the results to showSuggestions, which replaces the list contents. The focus listeners and text
 * watchers share the startFocused, endFocused and startEdited flags with this class. They use them
 * to decide when to empty the list and which field a tapped row fills. A route button checks both
 * fields, saves the end word to history and opens SmartBusMainActivity.
 */
package com.eldero.android.product.components.bus.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.common.util.DateUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.history.db.HistoryDao;
import com.eldero.android.product.components.baidumap.route.PoiSearcher;
import com.eldero.android.product.components.bus.adapter.BusHistoryAdapter;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusMainActivity;
import com.eldero.android.product.components.independent.smartbus.model.entity.SmartBusItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 查询公交路线
 */
@ContentView(R.layout.bus_transfer_fragment)
public class TransitSearchFragment extends InjectFragment implements View.OnClickListener {
    /**
     * Package-private so the text watchers and the row click listener can read and set these
     * fields.
     */
    @ViewInject(R.id.et_hint01) EditText startInput;
    @ViewInject(R.id.et_hint02) EditText endInput;
    @ViewInject(R.id.ibtn_exchange) private TextView exchangeButton;
    @ViewInject(R.id.ibtn_bus) private TextView busButton;
    @ViewInject(R.id.ibtn_car) private TextView carButton;
    @ViewInject(R.id.ibtn_walk) private TextView walkButton;
    @ViewInject(R.id.lv_history02) private ListView historyList;
    @ViewInject(R.id.view_line07) private View divider;
    @ViewInject(R.id.tv_tuijian1) private TextView recommendLabel;
    @ViewInject(R.id.tv_clear_history) private TextView clearHistoryButton;

    private HistoryDao historyStore;
    /**
     * The focus listeners clear historyItems and call notifyDataSetChanged on this adapter. That
     * redraw only works while this adapter still wraps the same list object, which loadHistory and
     * showSuggestions keep true.
     */
    BusHistoryAdapter historyAdapter;

    private String startWord;
    private String endWord;
    private DateUtils dateUtils;
    PoiSearcher suggestSearcher;
    private Handler handler;

    /**
     * Read from the "city" argument, and every place search is limited to this city.
     */
    String city;
    /**
     * True after the start field was edited last and false after the end field. It chooses which
     * field a tapped row fills.
     */
    boolean startEdited = false;

    ArrayList<SmartBusItem> historyItems = new ArrayList<>();
    List<PoiInfo> suggestions = new ArrayList<>();
    /**
     * These flags record which field gained focus last. Moving focus to the other field empties
     * the list.
     */
    boolean startFocused = false;
    boolean endFocused = false;
    private View.OnFocusChangeListener startFocusListener = new StartFocusListener(this);
    private View.OnFocusChangeListener endFocusListener = new EndFocusListener(this);
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindListeners();
        initData();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        Bundle bundle ;
        switch (view.getId()) {
            case R.id.ibtn_bus:              //公交路线
                startWord = startInput.getText().toString();
                endWord = endInput.getText().toString();
                // If either field is empty, a toast is shown and nothing opens.
                if(startWord.equals("") || startWord == null || endWord.equals("") || endWord == null){
                    new ToastUtil().show("起点和终点都不能为空",getActivity());
                }else{
                    // History is saved before the route screen opens, and only the end word is
                    // stored.
                    saveHistory();
                    intent = new Intent(getActivity(), SmartBusMainActivity.class);
                    intent.putExtra("type", 5);
                    bundle = new Bundle();
                    bundle.putString("title", "公交方案");
                    bundle.putInt("maptype", 3);
                    bundle.putString("startword", startWord);
                    bundle.putString("endword", endWord);
                    // Unlike the car and walk routes, this sends type 5, map type 3 and index -1,
                    // the same shape RouteDetailClickListener sends with a row position.
                    bundle.putInt("index", -1);
                    intent.putExtra("bundle", bundle);
                    getActivity().startActivity(intent);
                }

                break;
            case R.id.ibtn_car:             //驾车路线
                startWord = startInput.getText().toString();
                endWord = endInput.getText().toString();
                if(startWord.equals("") || startWord == null || endWord.equals("") || endWord == null){
                    new ToastUtil().show("起点和终点都不能为空",getActivity());
                }else{
                    saveHistory();
                    intent = new Intent(getActivity(), SmartBusMainActivity.class);
                    // The car and walk routes both send type 2 and differ only in title and map
                    // type: 2 for car, 4 for walk.
                    intent.putExtra("type", 2);
                    bundle = new Bundle();
                    bundle.putString("title", "驾车线路");
                    bundle.putInt("maptype", 2);
                    bundle.putString("startword", startWord);
                    bundle.putString("endword", endWord);
                    intent.putExtra("bundle", bundle);
                    getActivity().startActivity(intent);
                }

                break;
            case R.id.ibtn_exchange:         //起点终点交换
                startWord = startInput.getText().toString();
                endWord = endInput.getText().toString();
                // The swap is refused when either side is empty. Each setText fires that field's
                // watcher, so two searches run. The end field is set last, so startEdited ends
                // false.
                if(startWord.equals("") || startWord == null || endWord.equals("")){
                    new ToastUtil().show("起点和终点都不能为空",getActivity());
                }else{
                    if(endWord == null){
                        new ToastUtil().show("起点和终点都不能为空",getActivity());
                    }else{
                        startInput.setText(endWord);
                        endInput.setText(startWord);
                    }
                }
                break;
            case R.id.ibtn_walk:             //步行路线
                startWord = startInput.getText().toString();
                endWord = endInput.getText().toString();
                if(startWord.equals("") || startWord == null || endWord.equals("") || endWord == null){
                    new ToastUtil().show("起点和终点都不能为空",getActivity());
                }else{
                    saveHistory();
                    intent = new Intent(getActivity(), SmartBusMainActivity.class);
                    intent.putExtra("type", 2);
                    bundle = new Bundle();
                    bundle.putString("title", "步行线路");
                    bundle.putInt("maptype", 4);
                    bundle.putString("startword", startWord);
                    bundle.putString("endword", endWord);
                    intent.putExtra("bundle", bundle);
                    getActivity().startActivity(intent);
                }

                break;
            case R.id.tv_clear_history:
                // Deletes through deleteTransfer with a null argument and empties the in-memory
                // list. loadHistory then reloads, binds a new adapter and hides the header views
                // if nothing is left.
                historyStore.deleteTransfer(null);
                historyItems.clear();
                loadHistory();
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the store opened by the most recent loadHistory.
        historyStore.close();
    }

    /*
     * 添加搜索或更改事件的监听
     */
    private void bindListeners(){
        endInput.setOnFocusChangeListener(endFocusListener);
        startInput.setOnFocusChangeListener(startFocusListener);
        startInput.addTextChangedListener(new StartTextWatcher(this));
        endInput.addTextChangedListener(new EndTextWatcher(this));
        exchangeButton.setOnClickListener(this);
        busButton.setOnClickListener(this);
        carButton.setOnClickListener(this);
        walkButton.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);
    }

    /*
     * 根据模糊检索出来的地点，转换成adapter，并更新到界面上
     */
    final void showSuggestions()
    {
        // Clears the list in place so that any adapter still holding it sees the change. The list
        // is then refilled with suggestion names.
        historyItems.clear();

        // The set drops duplicate names and loses the search order. For example, two results named
        // X, one of them a bus station, give X and X with the bus-station suffix, in hash order.
        Set<String> nameSet = new HashSet<>();
        for (PoiInfo poi : suggestions) {
            if (poi.type.equals(PoiInfo.POITYPE.BUS_STATION))
                nameSet.add(poi.name + "公交车站");
            else if (poi.type.equals(PoiInfo.POITYPE.SUBWAY_STATION))
                nameSet.add(poi.name + "地铁站");
            else
                nameSet.add(poi.name);
        }
        for (String name : nameSet) {
            SmartBusItem suggestion = new SmartBusItem();
            suggestion.setName(name);
            historyItems.add(suggestion);
        }
        // Suggestion mode hides the clear button and divider and shows the label with another
        // background. loadHistory only ever hides these views, so it never shows them again.
        clearHistoryButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        recommendLabel.setVisibility(View.VISIBLE);
        recommendLabel.setBackgroundResource(R.drawable.bus_tuijianxinxi);
        // A new adapter is bound each time, so historyAdapter always wraps the list that the focus
        // listeners clear.
        historyAdapter = new BusHistoryAdapter(historyItems, this.getActivity());
        historyList.setAdapter(historyAdapter);
    }

    private void loadHistory(){
        // Opens a new HistoryDao on each call. historyItems and the adapter are replaced together
        // so that they keep sharing one list.
        historyStore = new HistoryDao(getActivity());
        historyItems = new ArrayList<SmartBusItem>();
        historyItems = historyStore.queryHistory(4);
        if(historyItems.size() == 0 ){
            clearHistoryButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            recommendLabel.setVisibility(View.GONE);
        }
        historyAdapter = new BusHistoryAdapter(historyItems,getActivity());
        historyList.setAdapter(historyAdapter);
    }

    @SuppressLint("HandlerLeak")
    private void initData(){
        // The fragment needs arguments that hold a "city" string.
        city = getArguments().getString("city");
        handler = new StationSearchHandler(this);
        suggestSearcher = new PoiSearcher(getActivity(),
                handler);
        // This first adapter wraps the empty starting list, and loadHistory replaces it just
        // below. The row click listener stays on the ListView across adapter changes.
        historyAdapter = new BusHistoryAdapter(historyItems,getActivity());
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new TransitHistoryClickListener(this));
        loadHistory();
    }

    /**
     * Stores the end word with a formatted timestamp in transfer history. If a stored entry
     * already has that name, its date is updated instead of adding a new entry. The literal "我的位置"
     * is inserted only when no history exists, because the loop never runs on an empty list.
     */
    private void saveHistory()
    {
        SmartBusItem historyItem = new SmartBusItem();
        historyItem.setName(endWord);
        Date date = new Date();
        historyItem.setDescription(dateUtils.formatDate(date.getTime()));
        boolean addFlag=true;
        ArrayList<SmartBusItem> items = historyStore.queryHistory(4);
        // Example: with stored entries A and B and end word B, A matches neither test and B
        // matches the first. So B's date is updated and nothing is inserted.
        for(int i=0;i<items.size();i++){
            if(items.get(i).getName().equals(endWord)){
                historyStore.updateTransferDate(historyItem);
                addFlag=false;
                break;
            }else if(endWord.equals("我的位置")){
                addFlag=false;
            }
        }
        if(addFlag){
            historyStore.insertTransfer(historyItem);
        }
    }
}
