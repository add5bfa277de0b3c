/*
 * Shows channels in a list with a footer row and a set of image buttons, and opens the picked
 * channel in the sliding-menu content area. ChannelManager posts to LeftMenuOneHandler, which
 * fills pendingItems and calls refreshList. Each onResume reads the stored user id and fetches a
 * token asynchronously; TokenCallback decrypts the reply and parseToken stores the token. The
 * debug-mode branches of onClick use that token to build authenticated URLs. Channels live in the
 * static sharedItems list, which the adapter wraps, so every instance sees the same list.
 */
package com.eldero.android.product.application.leftmenu;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.application.control.activity.CustomComponentActivity;
import com.eldero.android.product.application.adapter.LeftOneAdapter;
import com.eldero.android.product.components.FragmentFactory;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.components.channel.cache.ChannelEntity;
import com.eldero.android.product.components.channel.cache.ChannelManager;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.product_left_fragment_one)
public class LeftMenuOneFragment extends InjectFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	@ViewInject(R.id.listview)
	private ListView listView;

	// 记录菜单的索引，用于识别当前选中项目
	public static List<ChannelEntity> sharedItems = new ArrayList<ChannelEntity>();
	/**
	 * Static, so the selection survives fragment recreation; refreshList clamps it when the list
	 * shrinks.
	 */
	public static int selectedIndex = 0;
	private Handler handler;
	private FragmentFactory fragmentLoader;
	ChannelManager dataLoader;
	private LeftOneAdapter adapter;
	ProgressDialog progressDialog;

	private String userId;
	/**
	 * Written by parseToken; it stays null until the first token response has been parsed.
	 */
	String token;


	@ViewInject(R.id.img_subscribe)
	private ImageView subscribeButton;

	@ViewInject(R.id.img_order)
	private ImageView orderButton;

	@ViewInject(R.id.img_zx)
	private ImageView zxButton;

	@ViewInject(R.id.img_bs)
	private ImageView bsButton;

	@ViewInject(R.id.img_wq)
	private ImageView wqButton;

	/**
	 * Added after the channel rows, so its list position equals sharedItems.size().
	 */
	private View footerView;
	/**
	 * Filled by LeftMenuOneHandler just before it calls refreshList.
	 */
	List<ChannelEntity> pendingItems = new ArrayList<ChannelEntity>();
	/**
	 * Holds the last decrypted token response.
	 */
	String responseBody = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Copies pendingItems into the shared list in place, so the adapter wrapping it sees the
	 * change.
	 */
	final void refreshList() {
		sharedItems.clear();
		sharedItems.addAll(pendingItems);
		// Example: index 4 with 2 channels resets to 0.
		if (selectedIndex >= sharedItems.size()) {
			selectedIndex = 0;
		}
		adapter.notifyDataSetChanged();
		// shouldAutoOpen alternates. A non-empty refresh while it is true opens the selected
		// channel and clears it, and any other refresh sets it again. So consecutive non-empty
		// loads open a fragment only every other time.
		if (sharedItems.size() > 0 && shouldAutoOpen) {
			openSelectedFragment();
			shouldAutoOpen = false;
		} else {
			shouldAutoOpen = true;
		}
	}

	private void bindClickListeners() {
		// img_order gets this listener, but onClick has no case for it, so its clicks reach
		// default and do nothing.
		subscribeButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
		zxButton.setOnClickListener(this);
		bsButton.setOnClickListener(this);
		wqButton.setOnClickListener(this);
	}

	private void openSelectedFragment() {
		// sharedItems.get needs selectedIndex in range, which refreshList's clamp and
		// onItemClick's footer check keep.
		Fragment classifyFragments = fragmentLoader.createClassifyFragment(sharedItems.get(selectedIndex));
		if (getActivity() == null) {
			return;
		}
		if (getActivity() instanceof SlideMenuActivity && classifyFragments != null) {
			((SlideMenuActivity) getActivity()).switchContent(classifyFragments);
		}
	}

	private void loadData() {
		dataLoader.loadChannelsFromDb();
		dataLoader.requestDesktopChannels();
	}

	@Override
	public void onClick(View view) {
		// Each branch that starts WrapFragmentActivity passes type 9 plus a bundle holding the
		// title and hudongurl keys.
		int id = view.getId();
		switch (id) {
		case R.id.img_subscribe:
			getActivity().startActivity(new Intent(getActivity(), SubscribeMyListActivity.class));
			break;
		case R.id.img_zx: {
			// Outside debug mode a fixed URL is opened, and the break leaves the switch before the
			// token-based URL is built.
			if(!AppConfig.debugMode){
				Intent intent1 = new Intent(getActivity(), WrapFragmentActivity.class);
				intent1.putExtra("type", 9);
				Bundle b1 = new Bundle();
				b1.putString("title", "");
				b1.putString("hudongurl", "https://service-portal.example/UnifiedPublicServicePlatform/mt/business/tsjb/toBusinessIndex.action");
				intent1.putExtra("bundle", b1);
				startActivity(intent1);
				break;
			}

			// Uses the userId from the last onResume and whatever token has arrived so far, which
			// may still be null.
			final String hudonwurl = UrlBuilder.getInstance().buildAuthUrl(userId, token);

			Intent intent1 = new Intent(getActivity(), WrapFragmentActivity.class);
			intent1.putExtra("type", 9);
			Bundle b1 = new Bundle();
			b1.putString("title", "");
			b1.putString("hudongurl", hudonwurl);
			intent1.putExtra("bundle", b1);
			startActivity(intent1);
			break;
		}
		case R.id.img_bs:
			// The inner break only leaves the loop, so at most one activity starts, for the first
			// matching channel; the break after the loop leaves the switch.
			for (ChannelEntity channel : sharedItems) {
				if("".equals(channel.getName())){
					Intent intent2 = new Intent(getActivity(), CustomComponentActivity.class);
					intent2.putExtra("type", 0);
					intent2.putExtra("channelId", channel.getId());
					startActivity(intent2);
					break;
				}
			}
			break;
		case R.id.img_wq:
			// Same pattern as img_zx, with its own title and buildGwyAuthUrl in debug mode.
			if(!AppConfig.debugMode){
				Intent intent1 = new Intent(getActivity(), WrapFragmentActivity.class);
				intent1.putExtra("type", 9);
				Bundle b1 = new Bundle();
				b1.putString("title", "劳动保障举报投诉");
				b1.putString("hudongurl", "https://service-portal.example/UnifiedPublicServicePlatform/mt/business/tsjb/toBusinessIndex.action");
				intent1.putExtra("bundle", b1);
				startActivity(intent1);
				break;
			}

			final String gwyurl = UrlBuilder.getInstance().buildGwyAuthUrl(userId, token);

			Intent intent2 = new Intent(getActivity(), WrapFragmentActivity.class);
			intent2.putExtra("type", 9);
			Bundle b2 = new Bundle();
			b2.putString("title", "劳动保障举报投诉");
			b2.putString("hudongurl", gwyurl);
			intent2.putExtra("bundle", b2);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	public boolean shouldAutoOpen = true;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer row reports position sharedItems.size() and is ignored.
		if (position == sharedItems.size()) {
			return;
		}
		// Tapping the selected row again toggles the menu. The cast assumes a SlideMenuActivity
		// host.
		if (LeftMenuOneFragment.selectedIndex == position) {
			((SlideMenuActivity) getActivity()).toggle();
		} else {
			LeftMenuOneFragment.selectedIndex = position;
			adapter.notifyDataSetChanged();
			openSelectedFragment();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read on every resume, so the token is requested again each time for the currently stored
		// user.
		userId = PreferenceUtil.get(getActivity(),"userid", "").toString();
		requestToken(userId);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views and the dialog must exist before listeners are bound and loading starts, since the
		// handler dismisses progressDialog.
		initViews();
		bindClickListeners();
		initComponents();
	}

	private void initViews() {
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.please_wait));
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_footview, null);
	}

	@SuppressLint("HandlerLeak")
	private void initComponents() {
		handler = new LeftMenuOneHandler(this);
		fragmentLoader = new FragmentFactory(getActivity(), handler);
		dataLoader = new ChannelManager(getActivity(), handler);
		adapter = new LeftOneAdapter(sharedItems, getActivity());
		// The footer is added before setAdapter, an order that older ListView versions require.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadData();
	}
	public String parseToken(String xml) throws Exception {
		// Returned as-is, empty, when no token element is found.
		String value = new String();
		// getBytes uses the platform default charset.
		ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes());
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = factory.newDocumentBuilder();
		Document doc = db.parse(stream);
		Element root = doc.getDocumentElement();
		// Only the root's direct element children named data are searched, and their children
		// named token are read. Example: <r><data><token>abc</token></data></r> returns abc. When
		// several token elements exist, the last one wins. An empty token element has no first
		// child and throws; TokenCallback catches that.
		NodeList nl = root.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			if (!(nl.item(i) instanceof Element)) continue;
			Element node = (Element) nl.item(i);
			if (node.getNodeName().equals("data")) {
				NodeList dataL = node.getChildNodes();
				for (int j = 0; j < dataL.getLength(); j++) {
					if (dataL.item(j).getNodeName().equals("token")) {
						value = dataL.item(j).getFirstChild().getNodeValue();
						// Also sets the field directly, so the token is stored here even before
						// TokenCallback assigns the return value.
						token = dataL.item(j).getFirstChild().getNodeValue();
					}
				}
			}
		}
		return value;
	}
	public void requestToken(String userid) {
		// The GET runs asynchronously; TokenCallback handles a successful reply and ignores errors
		// and cancellation.
		String url = UrlBuilder.getInstance().buildUpspUrl(userid);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new TokenCallback(this));
	}

}
