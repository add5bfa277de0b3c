/*
 * Shows a BusLineFragment for a station or line chosen elsewhere, but only when the device has
 * network and the application has a stored location. On every resume it rereads the launch intent
 * and the application's locationMap. It then either shows the no-data layout or puts in the demo
 * container a new fragment whose arguments carry type, city, coordinates, message and title.
 * onNewIntent keeps the latest intent so that the next resume uses it.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mapapi.model.LatLng;
import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.bus.main.BusLineFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.bus_main_activity)
public class SmartBusLineActivity extends BaseActivity {
	private Bundle arguments;
	private Intent intent;
	private FragmentManager fragmentManager;
	@ViewInject(R.id.top_setting_btn)
	private ImageView settingButton;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backButton;
	@ViewInject(R.id.ll_nodata4)
	private LinearLayout noDataLayout;
	@ViewInject(R.id.top_btn_rl)
	private RelativeLayout topButtonLayout;
	private String city;
	private MyApplication app;
	private String message;
	private String title;
	private LatLng latLng;
	private int busType;

	/**
	 * The arguments bundle is created once and reused, so each call overwrites the same keys.
	 * latLng must be non-null here; onResume checks this before calling.
	 */
	private void showFragment(int type) {
		if (arguments == null) {
			arguments = new Bundle();
		}
		arguments.putInt("type", busType);
		arguments.putString("city", city); // 城市
		arguments.putDouble("latlnglat", latLng.latitude); // 经纬度lat
		arguments.putDouble("latlnglon", latLng.longitude); // 经纬度lon
		arguments.putString("message", message);
		arguments.putString("title", title);
		BusLineFragment mapFragment = new BusLineFragment();
		mapFragment.setArguments(arguments);
		fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
		// Each resume replaces the BusLineFragment in the container, so only one is shown.
		beginTransaction.replace(R.id.demo, mapFragment);
		// Unlike commit, this does not throw when the activity state has already been saved, but
		// the change may then be lost if the activity is restored.
		beginTransaction.commitAllowingStateLoss();
	}

	@Event(R.id.top_back_rl)
	private void top_back_rlonClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initData() {
		app = ((MyApplication) this.getApplication());
		// getIntent returns whatever onNewIntent last stored, so a reused activity picks up the
		// new station.
		intent = getIntent();
		message = intent.getStringExtra("message");
		title = intent.getStringExtra("title");
		// city and latLng may be null if the application has no stored location yet.
		city = (String) app.locationMap.get("city");
		latLng = (LatLng) app.locationMap.get("latlng");

		// Defaults to 0 when the intent has no "type" extra.
		busType = getIntent().getIntExtra("type", 0);
		topButtonLayout.setVisibility(View.VISIBLE);
		settingButton.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without this, getIntent in initData would keep returning the intent that first started
		// the activity.
		this.setIntent(intent);
	}

	@Override
	protected void onResume() {
		// initData runs on every resume rather than in onCreate, so both a new intent and a newer
		// location take effect.
		initData();
		// The latLng check keeps showFragment from reading coordinates off a null location.
		if (!NetworkUtils2.isNetworkAvailable(this) || latLng == null)
			noDataLayout.setVisibility(View.VISIBLE);
		else
			showFragment(busType);

		super.onResume();
	}
}
