/*
 * Screen for picking weather cities, with a grid of saved cities and a searchable list of all
 * cities. onCreate sets up the grid, then creates the AddCityHandler and a CacheManager bound to
 * it, starts loading and fetching, and shows the saved cities. Typing calls filterCities, which
 * fills filteredCities from allCities, the list the handler stores. Tapping a list row saves that
 * city if it is not already saved and asks the handler to refresh the grid. Tapping a grid cell
 * sends its position to CityEvents.handler and closes the screen.
 */
package com.eldero.android.product.components.servicelife.weather.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.eldero.android.common.util.KeyboardUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.weather.adapter.CityListAdapter;
import com.eldero.android.product.components.weather.adapter.WeatherCityAdapter;
import com.eldero.android.product.components.cache.CacheManager;
import com.eldero.android.product.components.cache.CacheRecord;
import com.eldero.android.product.components.cache.CityItem;
import com.eldero.android.product.components.weather.home.fragment.CityEvents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.weather_addcity)
public class WeatherAddCity extends BaseActivity {
    @ViewInject(R.id.city_grid)
    GridView cityGrid;
    @ViewInject(R.id.city_list)
    ListView cityList;
    @ViewInject(R.id.search_et)
    private EditText searchEdit;
    /**
     * Saved records shown in the grid, replaced on each refreshGrid from cityManager.loadList().
     */
    private List<CacheRecord> cities = new ArrayList<CacheRecord>();
    private WeatherCityAdapter gridAdapter;
    private Handler handler;
    private CityListAdapter listAdapter;
    CacheManager cityManager;
    /**
     * Starts empty and is filled when the handler receives message 111; until then filterCities
     * does nothing.
     */
    List<CityItem> allCities = new ArrayList<CityItem>();
    /**
     * Backs the search list; positions from a list click index straight into it, so it must match
     * the adapter last set on cityList.
     */
    private List<CityItem> filteredCities = new ArrayList<CityItem>();

    @Event(R.id.addcity_closeonclick)
    private void addcity_closeonClick(View view){
        new KeyboardUtils().hideSoftInput(this);
        finish();
    }
    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.city_grid)
    private void city_gridonItemClick(AdapterView<?> parent, View view, int position, long id){
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = position;
        // Message 0, with the grid position in arg1, tells CityEvents which saved city was chosen.
        CityEvents.handler.sendMessage(msg);
        finish();
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.city_list)
    private void city_listonItemClick(AdapterView<?> parent, View view, int position, long id){
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        // Example: with three matches showing, tapping the second row reads filteredCities.get(1).
        String cityId = filteredCities.get(position).getCityId();

        CacheRecord record = new CacheRecord();
        record.setCityId(cityId);
        record.setCityName(filteredCities.get(position).getCityName());

        record.setMaxTemp("");
        record.setMinTemp("");
        record.setPicUrl("");

        // A city already saved is not saved again; a toast is shown instead.
        if (!cityManager.isSaved(cityId)) {
            cityManager.saveItem(record);
        } else {
            ToastUtil.getInstance().show("此城市已添加过", this);
        }
        // Sent in both cases, so the handler rebuilds the grid and switches back from the list.
        handler.sendEmptyMessage(1);
    }

    @Event(R.id.close_city)
    private void close_cityonClick(View view){
        cityList.setVisibility(View.GONE);
        cityGrid.setVisibility(View.VISIBLE);
    }


    private void initGrid() {
        // A zero-color drawable makes the grid's selection highlight transparent.
        cityGrid.setSelector(new ColorDrawable(0));
    }

    private void loadCities() {
        cityManager.startLoad();
        cityManager.fetchRemote();
    }

    /**
     * A new adapter is built on each call rather than the old one being updated; it also receives
     * the handler.
     */
    final void refreshGrid() {
        cities = cityManager.loadList();
        gridAdapter = new WeatherCityAdapter(this, cities, handler);
        cityGrid.setAdapter(gridAdapter);
    }

    @SuppressLint("HandlerLeak")
    private void initViews() {
        // The handler is created first because CacheManager takes it in its constructor and
        // refreshGrid passes it to the adapter.
        handler = new AddCityHandler(this);
        cityManager = new CacheManager(this, handler);
        loadCities();
        refreshGrid();
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initGrid();
        initViews();
    }

    void filterCities(String partStr) {
        // With no cities loaded yet, the method returns without touching the current list.
        if (allCities != null && allCities.size() > 0) {
            filteredCities.clear();

            if (TextUtils.isEmpty(partStr)) {
                filteredCities.addAll(allCities);
            } else {
                for (CityItem item : allCities) {
                    String cityName = item.getCityName();

                    // A city matches when the text equals its acronym exactly, appears anywhere in
                    // its name, or begins its spelled name. For example, "ab" matches a city whose
                    // spelled name starts with "ab" even if its acronym and name differ.
                    if (item.getAcronym().equals(partStr.toString())
                            || cityName.indexOf(partStr.toString()) != -1
                            || item.getSpellName().startsWith(partStr.toString())) {
                        filteredCities.add(item);
                    }
                }
            }

            // Sorting compares first letters only, and Collections.sort is stable, so cities that
            // share a letter keep their order from allCities.
            Collections.sort(filteredCities, new CityNameComparator());
            // 将列表按字母顺序升序排列

            listAdapter = new CityListAdapter(this, filteredCities);
            cityList.setAdapter(listAdapter);
        }
    }

    /**
     * Orders cities by the natural compareTo of their first letters.
     */
    class CityNameComparator implements Comparator<CityItem> {
        @Override
        public int compare(CityItem item1, CityItem item2) {
            return item1.getFirstLetter().compareTo(item2.getFirstLetter());
        }
    }
}
