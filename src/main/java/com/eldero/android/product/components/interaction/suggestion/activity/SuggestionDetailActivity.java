/*
 * Pages through a list of suggestion entries passed in the intent and offers back, list and commit
 * buttons for the entry on screen. onCreate binds the buttons and builds the pager. prepareParams
 * loads ideaList and the start position from the intent and sets the commit button's visibility.
 * DetailPageChangeListener keeps currentPosition and that visibility current as pages change, and
 * onClick forwards the current entry's solicitation id to the list or commit screen.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.suggestion.data.SuggestionEntity;
import com.eldero.android.product.components.suggestion.ui.SuggestionPagerAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.suggestion_detail)
@SuppressLint("HandlerLeak")
public class SuggestionDetailActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.content_viewpager)
	private ViewPager viewPager;
	@ViewInject(R.id.idealevy_back)
	private Button backButton;
	@ViewInject(R.id.idealevy_idealist)
	private Button listButton;
	@ViewInject(R.id.idealevy_commit)
	Button commitButton;

	private SuggestionPagerAdapter pagerAdapter;
	ArrayList<SuggestionEntity> ideaList = new ArrayList<SuggestionEntity>();
	int currentPosition;

	private void bindClicks() {
		backButton.setOnClickListener(this);
		listButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	private void initViewPager() {
		prepareParams();
		pagerAdapter = new SuggestionPagerAdapter(this, ideaList);
		viewPager.setAdapter(pagerAdapter);
		// The start page is set before the listener is attached, so the first entry's button state
		// comes from prepareParams rather than from onPageSelected.
		viewPager.setCurrentItem(currentPosition);
		viewPager.setOnPageChangeListener(pageListener);
	}

	@Override
	public void prepareParams() {
		Intent intent = getIntent();
		// The extra replaces the empty list from the field initializer, and the position defaults
		// to 0 when it is absent.
		ideaList = (ArrayList<SuggestionEntity>) intent
				.getSerializableExtra("ideaLevyList");
		currentPosition = intent.getIntExtra("position", 0);
		String state = ideaList.get(currentPosition).getState();
		// State "2" hides the commit button; any other state, including null, shows it.
		if ("2".equals(state)) {
			commitButton.setVisibility(View.GONE);
		} else {
			commitButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Every click builds the intent with the current entry's id under "solicitationId", the
		// key both target screens read.
		intent.putExtra("solicitationId", ideaList.get(currentPosition).getSolicitationId());
		if (v.getId() == R.id.idealevy_idealist) {
			intent.setClass(this, SuggestionListActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_in, 0);
		} else if (v.getId() == R.id.idealevy_commit) {
			intent.setClass(this, SuggestionCommitActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_in, 0);
		} else if (v.getId() == R.id.idealevy_back) {
			finish();
			overridePendingTransition(0,
					R.anim.activity_out);
		}
	}

	/**
	 * This listener is created when the activity is constructed, and it writes back into this
	 * activity's currentPosition and commitButton.
	 */
	private ViewPager.OnPageChangeListener pageListener = new DetailPageChangeListener(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		bindClicks();
		initViewPager();
	}
}
