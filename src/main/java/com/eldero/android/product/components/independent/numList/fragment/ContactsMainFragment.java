/*
 * Builds the contacts screen: a header bar whose buttons depend on the hosting activity, above two
 * swipeable tabs. onActivityCreated first configures the header in findView, then attaches the
 * pager in initView. isShowMenu is decided from the activity type and shared with the back-button
 * handler, so the same button either opens the side menu or closes the activity. The @ViewInject
 * fields must already be filled from the layout when onActivityCreated runs.
 */
package com.eldero.android.product.components.independent.numList.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.contacts_main_activity)
public class ContactsMainFragment extends ContactsBaseFragment {

	@ViewInject(R.id.top_rl)
	private RelativeLayout top_rl;//布局

	@ViewInject(R.id.ac_tab_layout)
	private TabLayout tablayout;
	@ViewInject(R.id.ac_tab_vp)
	private ViewPager viewpager;
	private ContactsFragmentPagerAdapter adapter;

	@ViewInject(R.id.top_back_img)
	private ImageView backBtn;
	@ViewInject(R.id.top_setting_btn)
	public ImageView settingBtn;
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout top_back_rl;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView arrowbackbtn;
	@ViewInject(R.id.top_btn_rl)
	private RelativeLayout btn_rl;
	@ViewInject(R.id.top_title_txt)
	private TextView top_text;

	/**
	 * Overwritten by findView on every onActivityCreated, so the true default only holds before
	 * the first call.
	 */
	protected boolean isShowMenu = true;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findView();
		initView();
	}

	private void initView() {
		// Uses the child fragment manager because the page fragments live inside this fragment
		// rather than directly in the activity; tab titles come from getPageTitle once the pager
		// is attached.
		adapter = new ContactsFragmentPagerAdapter(getChildFragmentManager());
		viewpager.setAdapter(adapter);
		tablayout.setupWithViewPager(viewpager);
		// Fixed mode splits the bar width between the two tabs instead of letting them scroll.
		tablayout.setTabMode(TabLayout.MODE_FIXED);
	}

	private void findView() {
		if (getActivity() instanceof SlideMenuActivity) {
			isShowMenu = true;
		} else {
			isShowMenu = false;
		}
		if(isShowMenu){
			btn_rl.setVisibility(View.VISIBLE);
			backBtn.setVisibility(View.VISIBLE);
			settingBtn.setVisibility(View.VISIBLE);
		}else{
			arrowbackbtn.setVisibility(View.VISIBLE);

		}
		top_text.setText("通讯录");
		// Reads isShowMenu at click time; the cast is valid because isShowMenu is true only when
		// the activity is a SlideMenuActivity.
		top_back_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowMenu) {
					SlideMenuActivity slideMenuActivity = (SlideMenuActivity) getActivity();
					slideMenuActivity.showMenu();
				}
				else getActivity().finish();
			}
		});
		btn_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//启动二级菜单
				if (getActivity() instanceof SlideMenuActivity) {
					SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
					homeActivity.showSecondaryMenu();
				}
			}
		});
	}

	private class ContactsFragmentPagerAdapter extends FragmentPagerAdapter {
		public ContactsFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			// Position 0 gives the hotline grid, and any other position gives the collection page;
			// with getCount at 2 that means position 1.
			return position == 0 ? new ContactsGridFragment() : new ContactsCollectionFragment();
		}
		@Override
		public int getCount() {
			return 2;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return position == 0 ? "服务热线" : "星标号码";
		}
	}

}
