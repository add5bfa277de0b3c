/*
 * Builds a two-tab screen: a TabPageIndicator over a ViewPager whose first page is a ShopListItem
 * list and whose other pages are ShopMyshop fragments. onCreateView inflates the layout with the
 * StyledIndicators theme and records whether the host is a SlideMenuActivity. onActivityCreated
 * then finds the header views, fills the static TITLE list, builds the TabPager adapter and wires
 * the indicator, in that order, because the adapter and the indicator both read TITLE. The header
 * back control either opens the sliding menu or finishes the activity. Page selections go to one
 * static onPositionChangedListener that all instances share.
 */
package com.eldero.android.product.components.independent.sale.control.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.thirdgit.viewPagerIndicator.TabPageIndicator;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

import java.util.ArrayList;

public class ShopList extends BaseFragment {

	protected FragmentPagerAdapter adapter;
	protected Bundle bundle;
	// 表头
	protected static ArrayList<String> TITLE;

	private View root;

	private ViewPager pager;// 翻页
	protected TabPageIndicator indicator;// 表头
	protected Fragment fragment;

	/**
	 * Holds the first non-zero horizontal pixel offset seen during the current scroll and is reset
	 * to 0 each time the pager goes idle.
	 */
	private int max = 0;
	/**
	 * Set in onCreateView and read by findView and the back click handler, so onCreateView must
	 * run before them.
	 */
	protected boolean isShowMenu = true;
	protected LinearLayout btn_linear;

	protected RelativeLayout top_back_rl;// 返回
	protected ImageView backarrow;// 上方箭头
	protected ImageView back;// 返回键
	protected TextView top_text;// title
	private ImageView top_setting_btn;// addbtn

	/**
	 * Static, so a listener set from anywhere affects every ShopList. It may be null, and each
	 * call site checks for that.
	 */
	protected static onPositionChangedListener monPositionChangedListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The theme wrapper lets the inflated indicator take the StyledIndicators style without
		// changing the activity's own theme.
		Context contextThemeWrapper = new ContextThemeWrapper(getActivity(),
				R.style.StyledIndicators);
		root = inflater.cloneInContext(contextThemeWrapper).inflate(
				R.layout.sale_activity_classify2, container, false);
		// 获取是否有侧滑菜单
		if (getActivity() instanceof SlideMenuActivity) {
			isShowMenu = true;
		} else {
			isShowMenu = false;
		}
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Constant.initBasePlatform(Constant.PACKAGENAME, getActivity());

		// Order matters: findView creates TITLE, prepareParams fills it, and chagePager builds the
		// adapter whose getCount reads TITLE once setAdapter is called.
		findView();
		prepareParams();
		chagePager();
		pager = (ViewPager) root.findViewById(R.id.pager);
		pager.setAdapter(adapter);
		indicator = (TabPageIndicator) root.findViewById(R.id.indicator);
		indicatorListener();
		indicator.setViewPager(pager);
		// prepareParams adds two titles, so the size is 2 and the indicator stays visible unless
		// prepareParams is overridden to add only one.
		if (TITLE.size() == 1) {// 当条目只有一个时，不显示导航条
			indicator.setVisibility(View.GONE);
		}
		// Carries the same handling as indicatorListener and is registered after it.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (monPositionChangedListener != null) {
					monPositionChangedListener.positionSelected(position);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Math.max against 0 stores the first positive offset. max therefore stays 0 only
				// while every reported offset is 0, as when a drag on page 0 cannot move the
				// pager.
				if (max == 0) {
					max = Math.max(max, arg2);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
					// When a scroll settles without moving while on page 0, back.performClick is
					// called. The getChildCount() != 1 test skips this when the pager holds a
					// single child view.
					if (max == 0 && pager.getCurrentItem() == 0
							&& pager.getChildCount() != 1) {
						back.performClick();
					}
					max = 0;
				}
			}
		});
	}

	private void findView() {
		TITLE = new ArrayList<String>();
		back = (ImageView) root.findViewById(R.id.back);
		backarrow = (ImageView) root.findViewById(R.id.back_arrow);
		top_setting_btn = (ImageView) root.findViewById(R.id.top_setting_btn);
		top_back_rl = (RelativeLayout) root.findViewById(R.id.top_back_rl);
		btn_linear = (LinearLayout) root.findViewById(R.id.btn_linear);
		// 根据是否有侧滑菜单显示对应的返回键
		if (isShowMenu) {
			back.setVisibility(View.VISIBLE);
			backarrow.setVisibility(View.GONE);
		} else {
			backarrow.setVisibility(View.VISIBLE);
			back.setVisibility(View.GONE);
			btn_linear.setVisibility(View.GONE);
		}
		top_text = (TextView) root.findViewById(R.id.title);
		top_back_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isShowMenu is true only when onCreateView found a SlideMenuActivity host, so
				// this cast matches that check.
				if (isShowMenu) {
					SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
					homeActivity.showMenu();
				} else {
					getActivity().finish();
				}
			}
		});
		btn_linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The type is checked again here because btn_linear is hidden, rather than
				// removed, when there is no menu.
				if (getActivity() instanceof SlideMenuActivity) {
					SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
					homeActivity.showSecondaryMenu();
				}
			}
		});
	}

	/**
	 * 界面导航条
	 */
	public void indicatorListener() {
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				if (monPositionChangedListener != null) {
					monPositionChangedListener.positionSelected(pos);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				if (max == 0) {
					max = Math.max(max, arg2);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					if (max == 0 && pager.getCurrentItem() == 0
							&& pager.getChildCount() != 1) {
						back.performClick();
					}
					max = 0;
				}
			}

		});
	}

	/**
	 * 设置界面切换容器
	 */
	public void chagePager() {
		// The child fragment manager makes the page fragments belong to this fragment rather than
		// to the activity.
		adapter = new TabPager(getChildFragmentManager());
	}

	class TabPager extends FragmentPagerAdapter {
		public TabPager(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Page 0 gets the arguments classifyid "2", its title and its position. ShopListItem
			// reads classifyid from these arguments.
			if (position == 0) {
				fragment = new ShopListItem();
				bundle = new Bundle();
				bundle.putString("classifyid", "2");
				bundle.putString("title", TITLE.get(position));
				bundle.putInt("position", position);
				fragment.setArguments(bundle);
			} else {
				// fragment and bundle are fields, so after paging they refer only to the page that
				// was built last.
				fragment = new ShopMyshop();
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside TITLE; for example, position 3 with 2 titles reads
			// index 1. An empty TITLE would throw ArithmeticException here.
			return TITLE.get(position % TITLE.size());
		}

		@Override
		public int getCount() {
			return TITLE.size();
		}
	}

	public interface onPositionChangedListener {
		void positionSelected(int position);
	}

	/**
	 * Replaces any listener set earlier. Passing null stops the forwarding, because both call
	 * sites test for null.
	 */
	public static void setonPositionChangedListener(
			onPositionChangedListener onpositionChangedListener) {
		monPositionChangedListener = onpositionChangedListener;
	}

	/**
	 * Appends two titles. It relies on findView having created TITLE first, and calling it again
	 * would add duplicates.
	 */
	public void prepareParams() {
		TITLE.add(getActivity().getResources().getString(R.string.shop_title1));
		TITLE.add(getActivity().getResources().getString(R.string.shop_title2));
	}

}
