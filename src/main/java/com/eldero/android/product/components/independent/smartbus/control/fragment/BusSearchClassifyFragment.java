/*
 * Hosts the bus search screens as four tabs (nearby, station, line and transfer) in a ViewPager
 * driven by a TabPageIndicator, under a title bar showing the city name. onActivityCreated runs
 * findView, prepareParams and initView in that order. findView creates the static TITLE list that
 * prepareParams fills with the four tab names, and initView needs the city that prepareParams
 * reads. TabPager builds each page fragment on demand and hands it this fragment's arguments plus
 * its one-based position. Page selections are passed on to a static listener registered through
 * setonPositionChangedListener.
 */
package com.eldero.android.product.components.independent.smartbus.control.fragment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.thirdgit.viewPagerIndicator.TabPageIndicator;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.product.components.independent.smartbus.model.entity.ClassifyInfoEntity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.bus_main_activity)
public class BusSearchClassifyFragment extends Fragment implements
		View.OnClickListener {

	protected Bundle bundle;
	protected FragmentPagerAdapter adapter;
	private ViewPager pager;
	/**
	 * First scroll offset seen during the current drag, reset to 0 each time the pager becomes
	 * idle.
	 */
	private int max = 0;
	protected Fragment fragment;
	/**
	 * Tab names, static so every instance shares them. findView replaces the list with a new empty
	 * one and prepareParams adds four names, so getCount returns 4.
	 */
	protected static ArrayList<String> TITLE;
	protected TabPageIndicator indicator;
	protected boolean isShowTop = true;
	protected boolean isShowMenu = true;
	private RelativeLayout top_rl;
	private ImageView content_back;
	private RelativeLayout back;
	private TextView title_name;
	private RelativeLayout top_btn_rl;
	private ImageView top_setting_btn;

	public static interface onPositionChangedListener {
		public void positionSelected(int pos);
	}

	private View root;

	// 静态引用，通过静态方法设置
	protected static onPositionChangedListener monPositionChangedListener;

	private String city;

	protected ArrayList<ClassifyInfoEntity> datalist;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating through a themed wrapper lets the views in this layout, including the tab
		// indicator, take on the StyledIndicators style.
		Context contextThemeWrapper = new ContextThemeWrapper(getActivity(),
				R.style.StyledIndicators);
		LayoutInflater localInflater = inflater
				.cloneInContext(contextThemeWrapper);
		root = localInflater.inflate(R.layout.bus_activity_classify, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 调用常量类为框架内部赋值
		Constant.initBasePlatform(Constant.PACKAGENAME, getActivity());
		findView();
		prepareParams();
		initView();
		chagePager();
		// The pager adapter must exist before setAdapter, which is why chagePager runs first.
		pager = (ViewPager) root.findViewById(R.id.pager);
		pager.setAdapter(adapter);
		indicator = (TabPageIndicator) root.findViewById(R.id.indicator);
		indicatorListener();
		indicator.setViewPager(pager);
		// With a single tab the indicator is hidden. With the four fixed titles this branch is not
		// taken.
		if (TITLE.size() == 1) {
			indicator.setVisibility(View.GONE);
		}
		// Registered after indicatorListener, this listener also closes the soft keyboard on each
		// page change.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				// 切换页面时关闭软键盘
				new ScreenOperationUtil().closeSoftInput(getActivity());
				if (monPositionChangedListener != null) {
					monPositionChangedListener.positionSelected(pos);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				if (max == 0) {
					max = Math.max(max, positionOffsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == 0) {
					if (max == 0 && pager.getCurrentItem() == 0) {
						if (pager.getChildCount() != 1) {
						}
					}
					max = 0;
				}
			}
		});

	}

	private void initView() {
		top_rl.setVisibility(View.GONE);
		content_back.setVisibility(View.VISIBLE);
		top_btn_rl.setVisibility(View.VISIBLE);
		top_setting_btn.setVisibility(View.VISIBLE);
		// 设置监听
		back.setOnClickListener(this);
		top_btn_rl.setOnClickListener(this);
		// 设置标题
		title_name.setText(city+"公交");
	}

	/**
	 * 方法描述：实例化组件
	 */
	private void findView() {
		top_rl = (RelativeLayout) root.findViewById(R.id.top_rl);
		TITLE = new ArrayList<String>();
		datalist = new ArrayList<ClassifyInfoEntity>();
		back = (RelativeLayout) root.findViewById(R.id.top_back_rl);
		content_back = (ImageView) root.findViewById(R.id.top_back_img);
		title_name = (TextView) root.findViewById(R.id.top_title_txt);
		top_setting_btn = (ImageView) root.findViewById(R.id.top_setting_btn);
		top_btn_rl = (RelativeLayout) root.findViewById(R.id.top_btn_rl);
	}

	public void indicatorListener() {
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				if (monPositionChangedListener != null) {
					monPositionChangedListener.positionSelected(pos);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// Only the first reported offset is kept, since Math.max against 0 just returns
				// it.
				if (max == 0) {
					max = Math.max(max, positionOffsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// State 0 is the idle state. If the finished gesture left max at 0 on the first
				// page, as a drag toward a page before the first does, content_back is clicked
				// when the pager has more than one child.
				if (state == 0) {
					if (max == 0 && pager.getCurrentItem() == 0) {
						if (pager.getChildCount() != 1) {
							content_back.performClick();
						}
					}
					max = 0;
				}
			}
		});
	}

	public void chagePager() {
		// Uses the child fragment manager, so the tab pages are owned by this fragment.
		adapter = new TabPager(getChildFragmentManager());
	}

	/**
	 * 类描述：自定义Adapter，继承FragmentPagerAdapter
	 */
	class TabPager extends FragmentPagerAdapter {
		public TabPager(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pos) {
			// Positions map 0 to nearby, 1 to station, 2 to line and 3 to transfer. getCount is 4,
			// so no other position reaches the bundle code below.
			if (pos + 1 == 1) {
				fragment = new BusNearSearchFragment();
			} else if(pos + 1 == 4){
				fragment = new BusTransferFragment();
			} else if(pos + 1 == 2){
				fragment = new BusStationFragment();
			} else if(pos +1 == 3){
				fragment = new BusLineFragment();
			}
			// Every page gets the same Bundle, this fragment's own arguments when present, so its
			// position entry holds the value of the page created last. For example, it holds 3
			// after the line tab is built.
			if (bundle == null) {
				bundle = new Bundle();
			}
			bundle.putInt("position", pos + 1);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int pos) {
			// The modulo keeps any index inside the title list. For positions 0 to 3 it returns
			// the matching title unchanged.
			return TITLE.get(pos % TITLE.size());
		}

		public int getCount() {
			return TITLE.size();
		}

	}

	/**
	 * The listener is static, so it stays registered for every instance until it is replaced.
	 */
	public static void setonPositionChangedListener(
			onPositionChangedListener onpositionChangedlistener) {
		monPositionChangedListener = onpositionChangedlistener;
	}

	public void prepareParams() {
		// Arguments are required here, and city feeds the title that initView sets.
		bundle = getArguments();
		city = bundle.getString("city");
		TITLE.add("附近");
		TITLE.add("站点");
		TITLE.add("线路");
		TITLE.add("换乘");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_rl:
			if (isShowMenu) {
			}
			break;
		default:
			break;
		}
	}
}
