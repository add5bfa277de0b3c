/*
 * Shows channels in a grid and opens the chosen one in the sliding-menu activity's content area.
 * After the view exists, ChannelManager loads channels from the database and the network and posts
 * them to LeftMenuGridAHandler. That handler copies them into pendingItems and calls refreshList.
 * The adapter wraps the items list itself, so refreshList changes that list in place and then
 * notifies. selectedIndex is static, so it outlives the fragment and is shared by every instance
 * of this class.
 */
package com.eldero.android.product.application.leftmenu;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.application.adapter.LeftThreeAdapter;
import com.eldero.android.product.components.FragmentFactory;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.channel.cache.ChannelEntity;
import com.eldero.android.product.components.channel.cache.ChannelManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.product_left_fragment_three)
public class LeftMenuGridAFragment extends InjectFragment implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.gridview)
	private GridView gridView;

	// 记录菜单的索引，用于识别当前选中项目
	public static int selectedIndex = 0;
	private Handler handler;
	private FragmentFactory fragmentLoader;
	ChannelManager dataLoader;
	private LeftThreeAdapter adapter;
	ProgressDialog progressDialog;
	private List<ChannelEntity> items = new ArrayList<ChannelEntity>();
	/**
	 * Written by the handler before each refreshList call; items is only ever refilled from it.
	 */
	List<ChannelEntity> pendingItems = new ArrayList<ChannelEntity>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@SuppressLint("HandlerLeak")
	private void initComponents() {
		// The handler must exist before both loaders, because each is given it to post its
		// results.
		handler = new LeftMenuGridAHandler(this);
		fragmentLoader = new FragmentFactory(getActivity(), handler);
		dataLoader = new ChannelManager(getActivity(), handler);
		adapter = new LeftThreeAdapter(items, getActivity());
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(adapter);
		loadData();
	}

	/**
	 * Flips on each refresh. A non-empty refresh while it is true opens the selected channel and
	 * clears it, and any other refresh sets it again. So with three non-empty loads in a row, only
	 * the first and third open a fragment.
	 */
	public boolean shouldAutoOpen = true;
	final void refreshList() {
		items.clear();
		items.addAll(pendingItems);
		// Keeps the index valid when the list shrinks, e.g. index 5 with 3 items falls back to 0.
		if (selectedIndex >= items.size()) {
			selectedIndex = 0;
		}
		adapter.notifyDataSetChanged();
		if (items.size() > 0 && shouldAutoOpen) {
			openSelectedFragment();
			shouldAutoOpen = false;
		} else {
			shouldAutoOpen = true;
		}
	}

	private void openSelectedFragment() {
		// Requires selectedIndex to be within items; note the fragment is built before the
		// activity check.
		Fragment classifyFragments = fragmentLoader.createClassifyFragment(items.get(selectedIndex));
		if (getActivity() == null) {
			return;
		}
		if (getActivity() instanceof SlideMenuActivity && classifyFragments != null) {
			((SlideMenuActivity) getActivity()).switchContent(classifyFragments);
		}
	}

	private void loadData() {
		// Cached channels are requested before the network fetch starts.
		dataLoader.loadChannelsFromDb();
		dataLoader.requestDesktopChannels();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the selected cell again toggles the sliding menu instead of reopening the
		// channel. The cast assumes the host is a SlideMenuActivity.
		if (LeftMenuGridAFragment.selectedIndex == position) {
			((SlideMenuActivity) getActivity()).toggle();
		} else {
			LeftMenuGridAFragment.selectedIndex = position;
			adapter.notifyDataSetChanged();
			openSelectedFragment();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews runs first because the handler dismisses progressDialog when results arrive.
		initViews();
		initComponents();
	}

	private void initViews() {
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.please_wait));
	}
}
