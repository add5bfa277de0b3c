/*
 * A sliding-menu home screen that picks its left menu fragment from AppConfig.defaultTabIndex and
 * supplies a user menu as the secondary menu. Leaving it takes two back presses within two
 * seconds.
 */
package com.eldero.android.product.application.control.activity;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.leftmenu.LeftMenuGridAFragment;
import com.eldero.android.product.application.leftmenu.LeftMenuGridBFragment;
import com.eldero.android.product.application.leftmenu.LeftMenuOneFragment;
import com.eldero.android.product.application.leftmenu.UserMenuFragment;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

public class HomeSlideActivity extends SlideMenuActivity {
	private long lastBackPressTime = 0;
	Fragment menufragment = new Fragment();

	@Override
	public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		// A press more than 2000 ms after the last recorded one only shows a toast and records the
		// time, and a closer press finishes. For example, presses at 0 and 1500 ms exit.
		if (currentTime - lastBackPressTime > 2000) {
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackPressTime = currentTime;
		} else {
			finish();
		}
	}

	@Override
	public Fragment getMenuFragment() {
		// Index 1 picks the single-column menu with offset_two, and 2 and 3 pick a grid menu with
		// offset_one. Any other index returns the empty Fragment made with the field and sets no
		// offset.
		if (AppConfig.defaultTabIndex == 1) {
			menufragment = new LeftMenuOneFragment();
			slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_left_offset_two);
		}
		if (AppConfig.defaultTabIndex == 2) {
			menufragment = new LeftMenuGridBFragment();
			slidingMenu
					.setBehindOffsetRes(R.dimen.slidingmenu_left_offset_one);
		}
		if (AppConfig.defaultTabIndex == 3) {
			menufragment = new LeftMenuGridAFragment();
			slidingMenu
					.setBehindOffsetRes(R.dimen.slidingmenu_left_offset_one);
		}
		return menufragment;
	}

	@Override
	public Fragment getSecondaryMenuFragment() {
		return new UserMenuFragment();
	}
}
