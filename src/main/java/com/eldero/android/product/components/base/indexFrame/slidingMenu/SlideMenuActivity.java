/*
 * Sets up a screen with sliding side menus. onCreate removes the title bar, records this activity
 * as BaseActivity.currentActivity and calls initSlidingMenu. That method sets the centre and
 * behind layouts and tunes the SlidingMenu. It then uses AppConfig.homeColumnCount to choose left,
 * right or both menus, and fills them from getMenuFragment, getSecondaryMenuFragment and
 * createMainFragment. Subclasses override these factories; the two menu factories return null
 * here. switchContent later swaps the main fragment.
 */
package com.eldero.android.product.components.base.indexFrame.slidingMenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.slidingMenu.SlidingMenu;
import com.eldero.android.platform.thirdgit.slidingMenu.app.SlidingFragmentActivity;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.api.AppConfig;

/***
 * 侧滑BaseActivity
 * initSlidingMenu执行时，createMainFragment，left,right分别对应侧滑中布局
 *
 */
public class SlideMenuActivity extends SlidingFragmentActivity {
	private Fragment contentFragment;
	public SlidingMenu slidingMenu;
	
	/**
	 * 初始化侧拉菜单
	 */
	public void initSlidingMenu(Bundle savedInstanceState) {
		setContentView(R.layout.slidingmenu_frame_center);
		setBehindContentView(R.layout.slidingmenu_frame_left);
		// customize the SlidingMenu
		slidingMenu = getSlidingMenu();
		slidingMenu.setSlidingEnabled(true);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_left_offset_one);
		slidingMenu.setSecondaryMenuOffsetRes(R.dimen.slidingmenu_right_offset);
		slidingMenu.setBehindScrollScale((float) 0.0);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setTouchModeAbove(0);
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow_left);

		// A count of 1 fills only menu_fram, 2 fills only menu_frame2, and 3 fills both; any other
		// value adds no menu fragment but still sets up the main pane.
		if(AppConfig.homeColumnCount==1){// 显示侧滑一列
			slidingMenu.setMode(0);// 左边滑入
			FragmentTransaction cardFragmentTransaction = getSupportFragmentManager().beginTransaction();
			// getMenuFragment returns null unless a subclass overrides it.
			cardFragmentTransaction.replace(R.id.menu_fram, getMenuFragment());
			cardFragmentTransaction.commit();
		}else if(AppConfig.homeColumnCount==2){// 显示侧滑两列
			slidingMenu.setMode(1);// 右边滑入
			slidingMenu.setSecondaryMenu(R.layout.slidingmenu_frame_right);
			slidingMenu.setSecondaryShadowDrawable(R.drawable.slidingmenu_shadow_right);
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.menu_frame2, getSecondaryMenuFragment());
			fragmentTransaction.commit();
		}else if(AppConfig.homeColumnCount==3){// 显示侧滑三列
			slidingMenu.setMode(2);
			slidingMenu.setSecondaryMenu(R.layout.slidingmenu_frame_right);
			
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.menu_fram, getMenuFragment());
			fragmentTransaction.commit();
			
			// Each menu gets its own transaction, and both are committed before the main
			// fragment's transaction.
			FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
			fragmentTransaction2.replace(R.id.menu_frame2, getSecondaryMenuFragment());
			fragmentTransaction2.commit();
		}

		// set the Above View
		contentFragment = createMainFragment();

		// A subclass may return null from createMainFragment, and then main_fram is left empty.
		if (contentFragment != null) {
			FragmentTransaction mainFragmentTransaction = getSupportFragmentManager().beginTransaction();
			mainFragmentTransaction.replace(R.id.main_fram, contentFragment);
			mainFragmentTransaction.commit();
		}
	}

	public void switchContent(Fragment fragment) {
		// Shows the content first so that an open menu closes; contentFragment always tracks the
		// current main fragment.
		getSlidingMenu().showContent();
		contentFragment = fragment;
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.main_fram, contentFragment);
		fragmentTransaction.commit();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, which initSlidingMenu calls next,
		// so this order cannot be swapped.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		BaseActivity.currentActivity = this;
		initSlidingMenu(savedInstanceState);
	}

	public Fragment createMainFragment(){
		return new MainContentFragment();
	}

	public Fragment getMenuFragment(){
		return null;
	}

	public Fragment getSecondaryMenuFragment(){
		return null;
	}
}
