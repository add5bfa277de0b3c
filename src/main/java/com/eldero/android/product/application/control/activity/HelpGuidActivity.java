/*
 * A full-screen guide pager over five asset images that closes itself when the user drags past the
 * last page. onPageScrolled records the first pixel offset of a drag. When the pager reaches idle,
 * onPageScrollStateChanged finishes if nothing moved on the last page, then clears the record.
 */
package com.eldero.android.product.application.control.activity;

import android.support.v4.view.ViewPager;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.adapter.GuidePagerAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.product_help_guid)
public class HelpGuidActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	@ViewInject(R.id.guidePages)
	private ViewPager guidePager;
	private int scrollOffset = 0;
	private String[] guideImages = { "assets://feature_guide_0.png",
			"assets://feature_guide_1.png", "assets://feature_guide_2.png",
			"assets://feature_guide_3.png", "assets://feature_guide_4.png" };

	@Override
	public void initWidget() {
		GuidePagerAdapter adapter = new GuidePagerAdapter(this, guideImages);
		guidePager.setAdapter(adapter);
		guidePager.addOnPageChangeListener(this);
		super.initWidget();
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Only the first callback of a drag can set the offset, and on the last page a further
		// swipe cannot move, so it stays 0. For example, swiping from page 3 onto page 4 records
		// pixels and does not close, while a later swipe on page 4 records 0 and closes.
		if (scrollOffset == 0) {
			scrollOffset = Math.max(scrollOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// 在最后一页继续滑动时关闭引导页
			if (scrollOffset == 0
					&& guidePager.getCurrentItem() == guideImages.length - 1) {
				finish();
			}
			scrollOffset = 0;
		}
	}
}
