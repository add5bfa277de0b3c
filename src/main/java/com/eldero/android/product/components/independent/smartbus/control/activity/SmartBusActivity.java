package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.bus.main.BusMainFragment;

/**
 * Hosts BusMainFragment directly in the bus_main layout and registers itself as
 * BaseActivity.currentActivity even though it does not extend BaseActivity.
 */
public class SmartBusActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseActivity.currentActivity = this;
		setContentView(R.layout.bus_main);
		if (savedInstanceState == null) {
		BusMainFragment mainFragment = new BusMainFragment();
		// The transaction adds the fragment to main_fram only on a fresh start; a recreated
		// activity keeps the instance restored by the fragment manager.
		FragmentTransaction beginTransaction = this.getSupportFragmentManager().beginTransaction();
		beginTransaction.add(R.id.main_fram, mainFragment);
		beginTransaction.commit();
		}
	}
}
