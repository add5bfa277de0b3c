/*
 * Book home screen. It inflates reader_main and places a ReaderShelfFragment into main_fram.
 */
package com.eldero.android.product.components.independent.reader.control.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.shelf.view.ReaderShelfFragment;

/**
 * 图书首页
 */
public class ReaderMainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reader_main);
		ReaderShelfFragment shelf = new ReaderShelfFragment();
		// On recreation the fragment manager restores the previously added shelf fragment, so one
		// is added only on first creation to avoid duplicates.
		if (savedInstanceState == null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction tx = fm.beginTransaction();
			tx.add(R.id.main_fram, shelf);
			tx.commit();
		}
	}

}
