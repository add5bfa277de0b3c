/*
 * Shows one channel as swipeable pages with a tab indicator, plus a title bar whose buttons depend
 * on whether the host activity is a SlideMenuActivity. The fragment's arguments supply the channel
 * id and title. On onActivityCreated, views are bound and a Handler is built, and the ColumnBlf
 * service then posts results back to that Handler. Entity lists arriving in messages are copied
 * into the list the adapter holds, and the pager and indicator are refreshed. Result intents from
 * opened articles are passed on to the fragment on the current page.
 */
package com.eldero.android.product.components.base.column.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.viewPagerIndicator.TabPageIndicator;
import com.eldero.android.common.util.ImageLoadUtil;
import com.eldero.android.product.components.base.column.adapter.ColumnScrollAdapter;
import com.eldero.android.product.components.base.column.model.ColumnBlf;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.fragment.InfoListBannerFragment;
import com.eldero.android.product.components.base.infoList.fragment.InfoListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道-Fragment
 */
public class ColumnScrollFragment extends Fragment implements View.OnClickListener{


	private TextView titleTxt;
	private ImageView backBtn, setbtn,arrowbackbtn;
	private ImageView zhuanti_image;
	/**
	 * Public, so code outside can reach it; it is shown only when isShowMenu is true.
	 */
	public RelativeLayout btn_rl;
	private RelativeLayout backRl;

	private TabPageIndicator indicator;
	private ViewPager pager; // 主体内容区域


	private String channelId;
	private String title;
	private View view;// 主界面视图父对象

	// 适配器/服务类
	private ColumnBlf classifyService;
	private Handler handler;
	/**
	 * The adapter is given this exact list instance, so it must be changed in place and never
	 * reassigned, or the pager would keep showing the old list.
	 */
	private List<ColumnEntity> classifyList = new ArrayList<ColumnEntity>();
	/**
	 * Holds the most recent list taken from a message with what == 123; showView copies it into
	 * classifyList.
	 */
	private List<ColumnEntity> refreshList = new ArrayList<ColumnEntity>();
	private ColumnScrollAdapter adapter;
	private ProgressBar progressBar;
	private LinearLayout nodataLinear;
	int max = 0;
	/**
	 * Decided in onCreateView from the host activity's type; it selects the menu buttons or the
	 * arrow-back button and what the back area does when clicked.
	 */
	protected boolean isShowMenu = true;
	/**
	 * Stays false until a RESOURCE_INFO message arrives; until then showView never shows the
	 * no-data view for an empty list.
	 */
	private boolean requestSuccess = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating through a themed context applies the StyledIndicators style to this layout
		// without changing the activity's theme.
		ContextThemeWrapper context = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);
		view = inflater.cloneInContext(context).inflate(R.layout.column_scroll_fragment, container, false);
		if(getActivity() instanceof SlideMenuActivity) {
			isShowMenu = true;
		} else {
			isShowMenu = false;
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: title must be read before findViewById sets it on the title text, and the
		// views must be bound before initView uses them.
		prepareParams();
		findViewById();
		initView();
	}

	/**
	 * 绑定资源
	 */

	private void findViewById() {
		zhuanti_image = (ImageView) view.findViewById(R.id.zhuanti_image);
		btn_rl = (RelativeLayout) view.findViewById(R.id.top_btn_rl);
		backRl = (RelativeLayout) view.findViewById(R.id.top_back_rl);

		backBtn = (ImageView) view.findViewById(R.id.top_back_img);
		arrowbackbtn = (ImageView) view.findViewById(R.id.top_arrow_back_img);
		setbtn = (ImageView) view.findViewById(R.id.top_setting_btn);
		titleTxt = (TextView) view.findViewById(R.id.top_title_txt);

		pager = (ViewPager) view.findViewById(R.id.pager);
		indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		progressBar = (ProgressBar) view.findViewById(R.id.classify_progressbar);
		nodataLinear = (LinearLayout)view.findViewById(R.id.classify_nodata);

		titleTxt.setText(title);
		if(getActivity() instanceof SlideMenuActivity) {
			zhuanti_image.setVisibility(View.GONE);
		}
		if(isShowMenu) {
			btn_rl.setVisibility(View.VISIBLE);
			backBtn.setVisibility(View.VISIBLE);
			setbtn.setVisibility(View.VISIBLE);
		} else {
			arrowbackbtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 绑定值
	 */
	@SuppressLint("HandlerLeak")
	private void initView() {
		// Built before classifyService, because the service is constructed with this handler and
		// posts its results to it.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == ColumnBlf.RESOURCE_INFO) {
					progressBar.setVisibility(View.GONE);
					requestSuccess = true;
					// After RESOURCE_INFO, getAllcolInfo is called again for the same channel.
					classifyService.getAllcolInfo(channelId);
				} else if (msg.what == 123) {
					// A what of 123 carries a List<ColumnEntity> in obj. If the list is empty, the
					// progress bar and no-data view are left as they are.
					refreshList = (List<ColumnEntity>) msg.obj;
					Log.i("FLJ",refreshList.toString());
					if(refreshList.size()>0) {
						progressBar.setVisibility(View.GONE);
						nodataLinear.setVisibility(View.GONE);
						// The first entity's category image is used as the header image; a null or
						// empty URL leaves the image unchanged.
						String imageurl = refreshList.get(0).getCateimgUrl();
						if(imageurl!=null && !imageurl.equals("")) {
							ImageLoadUtil.loadNetImage(imageurl,zhuanti_image);
						}
					}
					showView();
				} else {
					progressBar.setVisibility(View.GONE);
					// For any other message, no-data is shown only if nothing has been loaded yet;
					// pages already shown stay.
					if(classifyList.size()>0){
						nodataLinear.setVisibility(View.GONE);
					}else{
						nodataLinear.setVisibility(View.VISIBLE);
					}
				}
			};
		};
		adapter = new ColumnScrollAdapter(getChildFragmentManager(), classifyList,getActivity());

		// Keeps one page on each side of the current one in memory.
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);

		classifyService = new ColumnBlf(getActivity(), handler);
		showFirstView();
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		backRl.setOnClickListener(this);
		btn_rl.setOnClickListener(this);

	}

	// 提取外部传入的需绑定的数据
	public void prepareParams() {
		Bundle bundle = getArguments();
		// getArguments must not be null; both the "channelId" and "title" keys are read.
		channelId = bundle.getString("channelId");
		title = bundle.getString("title");
	}

	// 第一次加载时显示
	private void showFirstView() {
		progressBar.setVisibility(View.VISIBLE);
		nodataLinear.setVisibility(View.GONE);
		// getAllcolInfo is called before requestAllcolUrl, with the progress bar shown until a
		// message hides it.
		classifyService.getAllcolInfo(channelId);
		classifyService.requestAllcolUrl(channelId);
	}

	// 加载本地数据显示
	private void showView() {
		// Clearing and refilling in place keeps the adapter's reference valid. Example: if no
		// RESOURCE_INFO has come yet and an empty list arrives, no-data stays hidden.
		classifyList.clear();
		classifyList.addAll(refreshList);
		if (requestSuccess) {
			if (classifyList.size() > 0) {
				nodataLinear.setVisibility(View.GONE);
			} else {
				nodataLinear.setVisibility(View.VISIBLE);
			}
		}
		adapter.notifyDataSetChanged();
		indicator.notifyDataSetChanged();
	}

	public void onClick(View v) {
		if(v.getId() == R.id.top_back_rl) {
			if(isShowMenu) {
				SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
				homeActivity.showMenu();
			} else {
				getActivity().finish();
			}
		} else if(v.getId() == R.id.top_btn_rl) {
			// Casts the host, so this button only works under a SlideMenuActivity.
			SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
			homeActivity.showSecondaryMenu();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 33 || resultCode == 44) {
			if (data != null) {
				String result = data.getStringExtra("result");
				if ("readok".equals(result)) {
					// Finds the current page's fragment by a tag built from the pager id and
					// current index, for example "android:switcher:" + pager id + ":2" for the
					// third page. If no fragment matches, the result is dropped.
					Fragment articleFragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
					if(articleFragment instanceof InfoListFragment) {
						InfoListFragment listFragment =(InfoListFragment) articleFragment;
						listFragment.getResultData(data);
					} else if(articleFragment instanceof InfoListBannerFragment) {
						InfoListBannerFragment listFragment =(InfoListBannerFragment) articleFragment;
						listFragment.getResultData(data);
					}

				}
			}
		}
	}

}
