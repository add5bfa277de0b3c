/*
 * Keeps SuggestionDetailActivity's currentPosition in step with the page the user swipes to. It
 * hides the commit button for entries whose state is "2", the same rule prepareParams applies to
 * the first page; scroll callbacks do nothing.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
	private final SuggestionDetailActivity activity;

	DetailPageChangeListener(SuggestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {
	}

	@Override
	public void onPageSelected(int i) {
		// onClick reads this position to choose which entry's solicitation id is passed on.
		this.activity.currentPosition = i;
		String state = (this.activity.ideaList.get(this.activity.currentPosition)).getState();
		if ("2".equals(state)) {
			this.activity.commitButton.setVisibility(View.GONE);
		} else {
			this.activity.commitButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}
}
