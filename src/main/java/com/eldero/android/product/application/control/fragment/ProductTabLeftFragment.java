/*
 * Home tab showing an auto-scrolling banner carousel above a grid of channels. initView wires two
 * handlers: an inner Handler receives channel lists and info-detail requests, and the static
 * BannerHandler receives banner lists through a weak reference. showLeftView then fires the
 * banner, info-list and channel requests whose replies arrive on those handlers. Banner pages map
 * onto a row of dot views by position modulo the banner count. Tapping a grid item records it in
 * static curPos and opens WrapFragmentActivity with that entity.
 */
package com.eldero.android.product.application.control.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.Complat_DensityUtils;
import com.eldero.android.platform.widget.AutoScrollViewPager;
import com.eldero.android.platform.widget.MyGridView;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.application.control.adapter.ProductTabLeftAdapter;
import com.eldero.android.product.components.ListIntentMethod;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameBlf;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.adapter.InfolistBannerAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.config.BaseConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.product_tab_left)
public class ProductTabLeftFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private ProductTabLeftAdapter leftThreeAdapter;
	private List<IndexFrameEntity> list = new ArrayList<IndexFrameEntity>();
	private Handler handler;
	private IndexFrameBlf baseFrameService;
	private List<IndexFrameEntity> refreshList = new ArrayList<IndexFrameEntity>();
	@ViewInject(R.id.home_gridview)
	private MyGridView gridview;
	/**
	 * Static, so the value is shared by all instances and outlives them.
	 */
	public static int curPos = 0;

	private BannerHandler bannerHandler;
	protected List<InfoListEntity> bannerList = new ArrayList<InfoListEntity>();
	@ViewInject(R.id.home_banner_rl)
	private RelativeLayout bannerRl;
	@ViewInject(R.id.home_banner_viewpager)
	private AutoScrollViewPager bannerViewpager;
	@ViewInject(R.id.dian)
	private LinearLayout dianLinear;



	protected InfoListBlf infoListBlf;

	protected int poi;
	protected InfolistBannerAdapter bannerAdapter;



	/**
	 * Raw pager position, which can be far above the banner count; pagerselectdian reduces it
	 * modulo the list size.
	 */
	protected int viewpagerPoi = 0;

	//获取焦点变化监听
	public ViewPager.OnPageChangeListener viewpagerChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			viewpagerPoi = arg0;
			pagerselectdian();
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	};


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findViewById();
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Auto scroll runs only when ISAUTO is set; onStop stops it under the same flag.
		if(BaseConfig.ISAUTO){
			bannerViewpager.startAutoScroll();
		}
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(BaseConfig.ISAUTO){
			bannerViewpager.stopAutoScroll();
		}
	}
	
	@Override
	public void onDestroy() {

		super.onDestroy();
		// Drops pending messages so no callback touches views after destroy; both handlers come
		// from initView, which must have run.
		bannerHandler.removeCallbacksAndMessages(null);
		handler.removeCallbacksAndMessages(null);
	}


	
	

	private void findViewById() {
		gridview.setFocusable(false);
		
		int windowWidth = Complat_DensityUtils.getScreenW(getActivity());

        // Multiplication and division are done in int before widening, e.g. width 1080 gives
        // 9720/16 = 607, not 607.5.
        double h = (windowWidth*9/16);
		int bigheight = (int)h;
		LinearLayout.LayoutParams bigParams = new LinearLayout.LayoutParams(windowWidth,bigheight);
		bannerRl.setLayoutParams(bigParams);
		
		bannerViewpager.setOnPageChangeListener(viewpagerChangeListener);
		// Pages advance every 4000 ms while auto scroll is on.
		bannerViewpager.setInterval(4000);
		bannerViewpager.setSlideBorderMode(1);
	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 这里可以进行UI操作，
				if (msg.what == 123) {
					// Null or empty lists are ignored, leaving the grid as it was.
					refreshList = (List<IndexFrameEntity>) msg.obj;
					if (refreshList != null && refreshList.size() > 0) {
						refreshView();
					}
				} else if(msg.what == IndexFrameBlf.BASE_CHANNElS){
					// A BASE_CHANNElS message triggers another channel-list load.
					baseFrameService.getChannelsList();
				}else if (msg.what == InfoListBlf.INFO_DETAIL) {
					InfoListEntity lentity = new InfoListEntity();
					InfoListEntity infoEntity = (InfoListEntity) msg.obj;
					// The fragment is swapped in only when the host is a SlideMenuActivity and a
					// fragment was resolved; otherwise the message has no effect.
					Fragment fragment = ListIntentMethod.getFragmentByInfotype(getActivity(), infoEntity, "", "");
					if (getActivity() != null && getActivity() instanceof SlideMenuActivity) {
						if (fragment != null) {
							SlideMenuActivity fca = (SlideMenuActivity) getActivity();
							fca.switchContent(fragment);
						}
					}
				}
			}
		};
		// Banner and info-list replies go to bannerHandler; channel replies go to handler.
		bannerHandler = new BannerHandler(this);
		baseFrameService = new IndexFrameBlf(getActivity(), handler);
		infoListBlf = new InfoListBlf(getActivity(), bannerHandler);

		// The adapter keeps this same list object, which is why refreshView edits it in place.
		leftThreeAdapter = new ProductTabLeftAdapter(list, getActivity());
		gridview.setAdapter(leftThreeAdapter);

		showLeftView();
		gridview.setOnItemClickListener(this);
	}
	private void showLeftView() {
		// All four requests use the same "712" argument and the first page.
		infoListBlf.getBannerInfoList("712", 1);
		baseFrameService.getChannelsList();
		infoListBlf.requestInfoList("712", 1, "", "", "", 1, true);
		baseFrameService.requestChannels();
	}

 	/**
 	 * Static, with only a weak reference, so a queued message does not keep the fragment alive.
 	 */
 	static class BannerHandler extends Handler {
		WeakReference<ProductTabLeftFragment> mActivity;

		BannerHandler(ProductTabLeftFragment activity) {
			mActivity = new WeakReference<ProductTabLeftFragment>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// This reference can be null once the fragment is collected, and the message is then
			// dropped.
			ProductTabLeftFragment theActivity = mActivity.get();
			if (theActivity == null) {
				return;
			}
			if (msg.what == InfoListBlf.BANNER_LIST) {
				// Banners arrive in two forms: BANNER_LIST in the Bundle under "infolist", or
				// message 456 in obj. Empty lists are skipped in both.
				List<InfoListEntity> bannerList = (List<InfoListEntity>)msg.getData().getSerializable("infolist");
				if (bannerList != null && bannerList.size() > 0) {
					theActivity.showBannerView(bannerList);
				}
			} else if(msg.what == 456){
				List<InfoListEntity> bannerList = (List<InfoListEntity>)msg.obj;
				if (bannerList != null && bannerList.size() > 0) {
					theActivity.showBannerView(bannerList);
				}
			}
		}
	}

 	public void showBannerView(List<InfoListEntity> morebannerList) {
		// A new adapter is built on each call, replacing the previous list.
		bannerList = morebannerList;
		bannerAdapter = new InfolistBannerAdapter(getActivity(), bannerList);
		bannerViewpager.setAdapter(bannerAdapter);
		// Starting far into the range, e.g. 3 banners give item 1500, and 1500 % 3 = 0 lands on
		// the first banner. A single banner stays at item 0.
		if(bannerList.size() > 1){
			bannerViewpager.setCurrentItem(bannerList.size() * 500);
		}
		viewpagerPoi = 0;
		pagerselectdian();
	}

	/**
	 * 刷新UI
	 */
	private void refreshView() {
		// Cleared and refilled rather than reassigned, so the adapter built on this object sees
		// the new items.
		list.clear();
		list.addAll(refreshList);
		leftThreeAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// curPos is set before notifying, so the redrawn grid and the launched intent both use the
		// tapped position.
		curPos = position;
		leftThreeAdapter.notifyDataSetChanged();
		Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
		intent.putExtra("from", "home");
		intent.putExtra("baseFrameEntity", list.get(curPos));
		startActivity(intent);
	}

	/**
	 * 焦点状态改变
	 */
	public void pagerselectdian(){
		// Dots are rebuilt on every call. An empty list adds none, and the loop never reaches the
		// modulo, so there is no division by zero.
		dianLinear.removeAllViews();

		TextView[] textViews = new TextView[bannerList.size()];

		if (getActivity() != null) {
			for (int i = 0; i < bannerList.size(); i++) {

				TextView textView = new TextView(getActivity());
				LinearLayout.LayoutParams layout;
				// Each dot is 12 by 8 dp with a 2 dp right margin.
				layout = new LinearLayout.LayoutParams(Complat_DensityUtils.dip2px(getActivity(),12),
						Complat_DensityUtils.dip2px(getActivity(), 8));
				layout.setMargins(0, 0, Complat_DensityUtils.dip2px(getActivity(), 2), 0);

				textView.setLayoutParams(layout);
				textViews[i] = textView;
				// E.g. 3 banners and viewpagerPoi 1501: 1501 % 3 = 1, so the second dot gets radio
				// and the others get radio_select.
				if (i == viewpagerPoi%bannerList.size()) {
					textViews[i].setBackgroundResource(R.drawable.radio);
				} else {
					textViews[i].setBackgroundResource(R.drawable.radio_select);
				}
				dianLinear.addView(textViews[i]);
			}
		}

	}
}
