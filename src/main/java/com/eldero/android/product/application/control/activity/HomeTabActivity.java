/*
 * A two-tab home screen whose left and right tabs share the home_tab_content container, plus a
 * center button that opens a web page in WrapFragmentActivity. selectTab hides every fragment
 * already created, adds the chosen one on its first visit and only shows it afterwards, so each
 * tab fragment is built once and keeps its state. Both labels are reset to gray before the
 * selected one is colored. Exit needs a second back press within two seconds.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.leftmenu.HomeFragment;
import com.eldero.android.product.application.leftmenu.HomeRightFragment;
import com.eldero.android.product.components.WrapFragmentActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.product_tab_home)
public class HomeTabActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.left_linear)
	private LinearLayout leftLinear;
	@ViewInject(R.id.right_linear)
	private LinearLayout rightLinear;
	@ViewInject(R.id.tab_center)
	private ImageView tabCenter;

	@ViewInject(R.id.left_tv)
	private TextView leftText;
	@ViewInject(R.id.right_tv)
	private TextView rightText;

	private FragmentManager fragmentManager;

	private HomeFragment leftFragment;
	private HomeRightFragment rightFragment;

	private long lastBackPressTime = 0;

	@Override
	public void initWidget() {
		super.initWidget();
		// fragmentManager must be set before selectTab(0) opens a transaction on it, so the left
		// tab is shown on start.
		fragmentManager = getSupportFragmentManager();
		selectTab(0);
		leftLinear.setOnClickListener(this);
		rightLinear.setOnClickListener(this);
		tabCenter.setOnClickListener(this);
	}

	private void resetTabColors() {
		leftText.setTextColor(Color.parseColor("#999999"));
		rightText.setTextColor(Color.parseColor("#999999"));
	}

	/**
	 * Packs the URL and title into a nested "bundle" extra and the index into "type" for
	 * WrapFragmentActivity. The center button passes 9 and an empty title.
	 */
	private void redirect(int index, String huDongUrl, String title) {
		Intent intent = new Intent(this, WrapFragmentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("hudongurl", huDongUrl);
		bundle.putString("title", title);
		intent.putExtra("bundle", bundle);
		intent.putExtra("type", index);
		launchIntent(this, intent);
	}

	private void selectTab(int index) {
		resetTabColors();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			leftText.setTextColor(Color.parseColor("#FFA200"));
			// A first visit adds the fragment to the container, and later visits only show it
			// again, since hideFragments hid it earlier in the same transaction.
			if (leftFragment == null) {
				leftFragment = new HomeFragment();
				transaction.add(R.id.home_tab_content, leftFragment);
			} else {
				transaction.show(leftFragment);
			}
			break;
		case 1:
			rightText.setTextColor(Color.parseColor("#FFA200"));
			if (rightFragment == null) {
				rightFragment = new HomeRightFragment();
				transaction.add(R.id.home_tab_content, rightFragment);
			} else {
				transaction.show(rightFragment);
			}
			break;
		}
		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (leftFragment != null) {
			transaction.hide(leftFragment);
		}
		if (rightFragment != null) {
			transaction.hide(rightFragment);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_linear:
			selectTab(0);
			break;
		case R.id.right_linear:
			selectTab(1);
			break;
		case R.id.tab_center:
			redirect(9, "http://www.zjzwfw.gov.cn/jrobot/robot/m/index.do?webid=1&app=1", "");
			break;
		}
	}

	@Override
	public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		// This follows the same two-second rule as the slide home screen: a press within 2000 ms
		// of the last recorded one finishes, otherwise a toast is shown and the time recorded.
		if (currentTime - lastBackPressTime > 2000) {
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackPressTime = currentTime;
		} else {
			finish();
		}

	}
}
