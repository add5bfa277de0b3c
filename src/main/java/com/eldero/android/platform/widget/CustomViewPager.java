/*
 * A ViewPager that decides, for each gesture, whether it keeps the touch stream for horizontal
 * paging or lets the parent take it. It makes that choice by summing how far the finger has moved
 * on each axis since ACTION_DOWN.
 */
package com.eldero.android.platform.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	private float lastX, lastY;

	private float totalDx, totalDy;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 将偏移量清零，因为这是一个全新的ACTION_DOWN，Point Down!
			totalDx = totalDy = 0;
			lastX = event.getX();
			lastY = event.getY();
			// With one page or none there is nothing to swipe, so the parent keeps its right to
			// intercept.
			if (getChildCount() > 1) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:

			float curX = event.getX();
			float curY = event.getY();

			// 累计x轴和y轴的偏移量
			totalDx += Math.abs(curX - lastX);
			totalDy += Math.abs(curY - lastY);

			lastX = curX;
			lastY = curY;

			// 如果是上下拉动，不拦截；
			if (getChildCount() > 1) {
				// The totals are sums of absolute steps. A drag of 10 right and 30 down gives 10 <
				// 30 and counts as vertical, and a tie counts as horizontal. Returning false skips
				// the pager's own dispatch for this event.
				if (totalDx < totalDy) {
					getParent().requestDisallowInterceptTouchEvent(false);
					return false;
				}
				// 如果是左右拉动，拦截
				else {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		}
		return super.dispatchTouchEvent(event);

	}
}
