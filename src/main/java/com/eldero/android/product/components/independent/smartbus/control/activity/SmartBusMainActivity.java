/*
 * Picks one of three bus fragments from the intent's "type" extra and adds it to the demo
 * container once, in onCreate. initData reads the type and an optional "bundle" extra, which
 * becomes the base of the fragment arguments. onCreate then checks the application's locationMap
 * for a city and checks network availability. From these it chooses between the progress bar, the
 * no-data layout, or the fragment. The fragment receives type, city and coordinates on top of
 * whatever the passed bundle held.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.mapapi.model.LatLng;
import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.bus.main.BusDefaultFragment;
import com.eldero.android.product.components.bus.main.BusQueryFragment;
import com.eldero.android.product.components.bus.main.BusTransferFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.bus_main_activity)
public class SmartBusMainActivity extends BaseActivity {
	private MyApplication app;
	private Bundle arguments;
	private FragmentManager fragmentManager;
	@ViewInject(R.id.progressBar1)
	private ProgressBar progressBar;

	@ViewInject(R.id.ll_nodata4)
	private LinearLayout noDataLayout;

	@ViewInject(R.id.top_setting_btn)
	private ImageView settingButton;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backButton;

	@ViewInject(R.id.top_btn_rl)
	private RelativeLayout topButtonLayout;
	private String city;
	private LatLng latLng;
	/**
	 * Stays 0 when the intent has no "type". With 0, the back tap does nothing and the settings
	 * button stays as laid out.
	 */
	private int type = 0;

	/**
	 * Only types 1, 2 and 5 map to a fragment. Any other value shows no fragment.
	 */
	private void showFragment(int busType) {
		// This is null only when the intent carried no "bundle" extra. Otherwise the passed bundle
		// is kept and the four keys below are added to it or overwrite it.
		if (arguments == null) {
			arguments = new Bundle();
		}
		arguments.putInt("type", busType);
		arguments.putString("city", city);
		arguments.putDouble("latlnglat", latLng.latitude);
		arguments.putDouble("latlnglon", latLng.longitude);
		Fragment fragment = null;
		switch (busType) {
		case 1:
			fragment = new BusDefaultFragment();
			break;
		case 2:
			fragment = new BusTransferFragment();
			break;
		case 5:
			fragment = new BusQueryFragment();
			break;
		}

		if (fragment == null) {
			return;
		}
		fragment.setArguments(arguments);
		fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
		// add, not replace. This is safe because showFragment is reached only from onCreate.
		beginTransaction.add(R.id.demo, fragment);
		beginTransaction.commit();
	}

	@Event(R.id.top_back_rl)
	private void top_back_rlonClick(View v) {
		// With type 0 the back tap is ignored, so the activity cannot be left this way.
		if (type != 0) {
			finish();
		}
	}

	@Override
	public void initData() {
		topButtonLayout.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		type = getIntent().getIntExtra("type", 0);
		// Replaces any earlier bundle with the intent's, or with null when the extra is absent.
		arguments = getIntent().getBundleExtra("bundle");
		app = ((MyApplication) this.getApplication());
		if (type != 0)
			settingButton.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initData();
		// With no city stored, the progress bar shows if there is network and the no-data layout
		// shows if there is none. In both cases no fragment is added.
		if (app.locationMap.get("city") == null) {
			if (NetworkUtils2.isNetworkAvailable(this))
				progressBar.setVisibility(View.VISIBLE);
			else
				noDataLayout.setVisibility(View.VISIBLE);
		} else {
			if (NetworkUtils2.isNetworkAvailable(this)) {
				// City and coordinates are read here, just before showFragment, which writes them
				// into the arguments.
				city = (String) app.locationMap.get("city");
				latLng = (LatLng) app.locationMap.get("latlng");
				this.showFragment(type);
			} else {
				noDataLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
