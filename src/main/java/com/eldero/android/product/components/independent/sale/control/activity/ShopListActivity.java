/*
 * Hosts the sale section's ClassifyFragment in R.id.main_fram of the sale_main layout, and records
 * itself as BaseActivity.currentActivity.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.independent.sale.classify.ClassifyFragment;

public class ShopListActivity extends FragmentActivity{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//记录当前Activity
		BaseActivity.currentActivity=ShopListActivity.this;
		
		setContentView(R.layout.sale_main);
		
		ClassifyFragment fra = new ClassifyFragment();
		// The fragment is added only on a fresh start; after recreation the fragment manager
		// restores the existing one, so adding again would stack a duplicate.
		if (savedInstanceState == null) {
			FragmentTransaction transaction= getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.main_fram,fra);
			transaction.commit();
		}
	}

}
