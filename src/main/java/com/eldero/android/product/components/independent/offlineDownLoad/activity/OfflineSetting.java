/*
 * Screen for choosing which offline downloads are selected, plus two switches stored in
 * SharedPreferences. loadData reads every download from the DAO, marks those whose titles match a
 * resource reported by the ResourceManager, and shows them in a list. Each item's cover URL field
 * holds its state: "1" means selected and "2" means cleared. Taps and the all switch keep
 * selectedItems in step with those marks. Leaving by the back button or the back key writes
 * selectedItems through replaceSelectedList and finishes with result code 44.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.offline.adapter.OfflineListAdapter;
import com.eldero.android.product.components.offline.db.OfflineResourceDao;
import com.eldero.android.product.components.offlinecache.loader.ResourceManager;
import com.eldero.android.product.components.shelf.entity.BookExtra;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @name：OfflineSetting
 * @Description:下载设置页面
 */
@ContentView(R.layout.offline_list)
public class OfflineSetting extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.list)
    private ListView listView;
    @ViewInject(R.id.top_title_txt)
    private TextView titleText;
    @ViewInject(R.id.setting_wifi)
    private ImageView wifiSwitch;
    @ViewInject(R.id.open_img)
    private ImageView allSwitch;
    private OfflineListAdapter listAdapter;
    /**
     * Every download from the DAO, in adapter order; list positions index into it directly.
     */
    private ArrayList<BookExtra> allItems = new ArrayList<BookExtra>();
    private ArrayList<BookExtra> downloadedItems = new ArrayList<BookExtra>();
    /**
     * Items currently marked "1"; this is the list saved when the screen closes.
     */
    private ArrayList<BookExtra> selectedItems = new ArrayList<BookExtra>();
    private ResourceManager syncLoader;
    private OfflineResourceDao store;
    /**
     * Boxed and null until onResume reads the preferences; the click handlers unbox them.
     */
    private Boolean wifiEnabled;
    private Boolean allEnabled;
    private SharedPreferences prefs;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        loadData();
    }

    /**
     * Sets OfflineMyList.isExiting so that screen can tell it was reached from here; this runs
     * before any list data is loaded.
     */
    private void initViews() {
        OfflineMyList.isExiting = true;

        // prefs must be set here because onResume, which runs after onCreate, reads from it.
        prefs = getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);

        titleText.setText("下载设置");
    }

    private void loadData() {
        handler = new SettingHandler(this);

        store = new OfflineResourceDao(this);

        allItems = store.getAllDownloads();
        syncLoader = new ResourceManager(this, handler);

        downloadedItems = syncLoader.loadAllResources();
        // Marks each download whose title equals that of some loaded resource; downloads A, B, C
        // checked against resources B and C leave A unmarked and mark B and C with "1".
        for (int i = 0; i < allItems.size(); i++) {
            for (int j = 0; j < downloadedItems.size(); j++) {
                if (downloadedItems.get(j).getTitle().equals(allItems.get(i).getTitle())) {
                    allItems.get(i).setCoverUrl("1");
                }
            }
        }
        listAdapter = new OfflineListAdapter(allItems, this);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);

        refreshSwitches();
    }

    private void refreshSwitches() {

        if (listAdapter != null) {

            listAdapter.notifyDataSetChanged();
        }
        // Collects each item marked "1" into selectedItems.
        for (int i = 0; i < allItems.size(); i++) {
            if ("1".equals(allItems.get(i).getCoverUrl())) {

                selectedItems.add(allItems.get(i));
            }

        }


        // The all switch image changes only at the extremes: no selection shows it off, a full
        // selection shows it on, and a partial selection leaves the current image. onResume later
        // sets it again from the stored preference.
        if (selectedItems == null || selectedItems.size() == 0) {

            allSwitch.setBackgroundResource(R.drawable.offline_off);
        } else if (selectedItems.size() == allItems.size()) {

            allSwitch.setBackgroundResource(R.drawable.offline_on);

        }
    }

    @Event(R.id.top_back_btn)
    private void top_back_btnOnClick(View v) {
        // Saves the current selection before returning result 44 to the caller.
        OfflineResourceDao store = new OfflineResourceDao(this);
        store.replaceSelectedList(selectedItems);

        this.setResult(44, new Intent());
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // position maps straight into allItems because the adapter was built on that list.
        BookExtra bookExtra = allItems.get(position);

        // Toggles the item: "1" becomes "2" and the item leaves selectedItems; any other value
        // becomes "1" and the item joins it.
        if ("1".equals(bookExtra.getCoverUrl())) {
            bookExtra.setCoverUrl("2");
            selectedItems.remove(bookExtra);
        } else {

            bookExtra.setCoverUrl("1");
            selectedItems.add(bookExtra);
        }

        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }

        // Same image rule as refreshSwitches; single taps leave allEnabled and its stored
        // preference unchanged.
        if (selectedItems == null || selectedItems.size() == 0) {

            allSwitch.setBackgroundResource(R.drawable.offline_off);
        } else if (selectedItems.size() == allItems.size()) {

            allSwitch.setBackgroundResource(R.drawable.offline_on);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Mirrors the back button: it saves selectedItems, sets result 44 and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OfflineResourceDao store = new OfflineResourceDao(this);
            store.replaceSelectedList(selectedItems);

            this.setResult(44, new Intent());
            finish();
        }

        return false;
    }

    @Event(R.id.setting_wifi)
    private void setting_wifiOnClick(View v) {

        // Flips the stored "issetting_wifi" flag and its image; commit writes the change
        // synchronously.
        if (wifiEnabled) {
            wifiSwitch.setBackgroundResource(R.drawable.offline_off);
            wifiEnabled = false;
            prefs.edit().putBoolean("issetting_wifi", wifiEnabled).commit();
        } else {
            wifiSwitch.setBackgroundResource(R.drawable.offline_on);
            wifiEnabled = true;
            prefs.edit().putBoolean("issetting_wifi", wifiEnabled).commit();

        }
    }

    @Event(R.id.open_img)
    private void open_imgOnClick(View v) {
        // Turning the switch off changes every "1" mark to "2" and removes each item from
        // selectedItems, leaving it empty.
        if (allEnabled) {
            allSwitch.setBackgroundResource(R.drawable.offline_off);
            allEnabled = false;
            prefs.edit().putBoolean("issetting_all", allEnabled).commit();

            for (int i = 0; i < allItems.size(); i++) {
                if ("1".equals(allItems.get(i).getCoverUrl())) {

                    allItems.get(i).setCoverUrl("2");
                }
                selectedItems.remove(allItems.get(i));

            }

            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        } else {
            allSwitch.setBackgroundResource(R.drawable.offline_on);
            allEnabled = true;
            prefs.edit().putBoolean("issetting_all", allEnabled).commit();
            // Turning the switch on rebuilds selectedItems from scratch, so it ends up holding
            // every item of allItems in list order.
            selectedItems.clear();
            for (int i = 0; i < allItems.size(); i++) {
                if (!"1".equals(allItems.get(i).getCoverUrl())) {

                    allItems.get(i).setCoverUrl("1");
                }
                selectedItems.add(allItems.get(i));

            }
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {

        // Both flags default to false when never saved; the images follow the stored values, not
        // the current list marks.
        wifiEnabled = prefs.getBoolean("issetting_wifi", false);
        allEnabled = prefs.getBoolean("issetting_all", false);
        if (wifiEnabled) {
            wifiSwitch.setBackgroundResource(R.drawable.offline_on);
        } else {
            wifiSwitch.setBackgroundResource(R.drawable.offline_off);
        }
        if (allEnabled) {
            allSwitch.setBackgroundResource(R.drawable.offline_on);
        } else {
            allSwitch.setBackgroundResource(R.drawable.offline_off);
        }
        super.onResume();
    }
}
