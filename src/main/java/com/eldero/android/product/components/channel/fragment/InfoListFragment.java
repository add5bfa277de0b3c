/*
 * Shows a channel's home page: a pull-to-refresh list headed by an auto-scrolling banner and
 * ending in a menu footer. onActivityCreated builds the views, creates two handlers and hands them
 * to an InfoListBlf and a ResourceManager. Channel results feed requestChannels, which issues the
 * banner and list requests. InfoListHandler routes the answers to onBannerLoaded and
 * onInfoListLoaded. onResume reads the stored user id and fetches a token, which TokenCallback
 * decrypts and parseToken extracts. The lists are shared by reference with the adapters and with
 * this package's listener and handler classes.
 */
package com.eldero.android.product.components.channel.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.common.util.DensityUtil;
import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.widget.AutoScrollViewPager;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.channel.resource.ResourceEntity;
import com.eldero.android.product.components.channel.resource.ResourceManager;
import com.eldero.android.product.components.infolist.adapter2.BannerPagerAdapter;
import com.eldero.android.product.components.infolist.adapter2.InfoListAdapter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * description: 首页
 */
public class InfoListFragment extends Fragment implements View.OnClickListener {
	SingleLayoutListView listView;
	private ImageView backImage, settingImage;
	private RelativeLayout backLayout, settingLayout;

	protected InfoListBlf infoListModel;
	Handler handler;
	Handler listHandler;
	ResourceManager channelLoader;
	String channelId;
	/**
	 * Passed to every InfoListAdapter built here. requestChannels refills it in place, so the
	 * reference each adapter holds stays current.
	 */
	private List<ResourceEntity> channelList = new ArrayList<ResourceEntity>();
	/**
	 * Not written by this class after creation. requestChannels copies its contents into
	 * channelList.
	 */
	List<ResourceEntity> newChannelList = new ArrayList<ResourceEntity>();
	protected InfoListAdapter listAdapter;
	protected BannerPagerAdapter bannerAdapter;
	private View rootView;
	private String userId;
	String token;  //劳动保障token
	String decryptedXml = "";
	/**
	 * Set from a channel's order type in requestChannels and passed as the page argument of the
	 * list and banner requests. requestNextPage chooses its cursor fields by this value.
	 */
	protected int page = 1;
	protected RelativeLayout bannerLayout;
	protected LinearLayout dotsLayout;
	protected String topResourceId = "";
	protected String secondResourceId = "";
	protected String bannerId = "";
	protected String topId = "";
	protected String orderId = "";
	protected String time = "";
	protected View bannerView;
	protected View footerView;
	protected AutoScrollViewPager bannerPager;
	protected TextView bannerTitle;
	protected int bannerIndex = 0;
	protected List<InfoListEntity> infoList = new ArrayList<InfoListEntity>();
	protected List<InfoListEntity> secondInfoList = new ArrayList<InfoListEntity>();
	protected List<InfoListEntity> bannerList = new ArrayList<InfoListEntity>();

	public ViewPager.OnPageChangeListener bannerPageListener = new BannerPageListener(this);

	@SuppressLint("HandlerLeak")
	private void initList() {
		// The handlers must exist before onActivityCreated passes them to InfoListBlf and
		// ResourceManager. The handler classes call back into this fragment's fields.
		handler = new FragmentHandler(this);
		listHandler = new InfoListHandler(this);
		listAdapter = new InfoListAdapter(getActivity(), channelList,
				infoList, secondInfoList, userId, token);
		listView.setAdapter(listAdapter);
		listView.setOnRefreshListener(new RefreshListener(this));
	}

	private void initBanner() {
		bannerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.infolist_item_viewpager, null);

		bannerPager = (AutoScrollViewPager) bannerView
				.findViewById(R.id.infolist_banner_viewpager);
		bannerTitle = (TextView) bannerView
				.findViewById(R.id.infolist_banner_text);
		bannerLayout = (RelativeLayout) bannerView
				.findViewById(R.id.infolist_banner_rl);
		dotsLayout = (LinearLayout) bannerView.findViewById(R.id.dian);

		int screenWidth = DensityUtil.getScreenWidth(getActivity());
		// Banner height is 7/16 of the screen width, using integer division. For example, a screen
		// 1080 pixels wide gives 7560 / 16 = 472 pixels.
		int screenHeight = screenWidth * 7 / 16;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth,
				screenHeight);
		bannerLayout.setLayoutParams(params);

		bannerPager.setOnPageChangeListener(bannerPageListener);
		bannerPager.setInterval(AppConfig.splashDurationMillis);
		bannerPager.setSlideBorderMode(1);
	}

	private void bindTopButtons() {
		backLayout.setOnClickListener(new MenuBackListener(this));
		settingLayout.setOnClickListener(new MenuToggleListener(this));
	}

	final void refreshChannels() {
		// Starts the asynchronous channel load and the resource fetch for the same channel. Both
		// report through the handler given to channelLoader.
		channelLoader.loadChannelAsync(channelId);
		channelLoader.fetchResources(channelId);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters here. initArguments inflates footerView before initViews adds it to the
		// list, and initViews finds listView before initList sets its adapter. initList also
		// creates the handlers before they are given to the model and loader below.
		initArguments();
		initViews();
		initList();
		bindTopButtons();
		// 自动刷新
		listView.goRefresh();
		infoListModel = new InfoListBlf(getActivity(), listHandler);
		channelLoader = new ResourceManager(getActivity(), handler);
		refreshChannels();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		LogUtil.d("");
		rootView = inflater
				.inflate(R.layout.custom_home_fragment, container, false);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		//获取用户id
		userId = PreferenceUtil.get(getActivity(), "userid",
				"").toString();
		// The token request is asynchronous, so the adapter built just below still receives the
		// previous token. The fetched token reaches an adapter only when onInfoListLoaded or the
		// next onResume builds a new one.
		fetchToken(userId);
		listAdapter = new InfoListAdapter(getActivity(), channelList,
				infoList, secondInfoList, userId, token);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void onClick(View v) {

	}

	private void initViews() {
		backLayout = (RelativeLayout) rootView.findViewById(R.id.top_back_rl);
		settingLayout = (RelativeLayout) rootView.findViewById(R.id.top_btn_rl);
		backImage = (ImageView) rootView.findViewById(R.id.top_back_img);
		settingImage = (ImageView) rootView.findViewById(R.id.top_setting_btn);

		backImage.setVisibility(View.VISIBLE);
		settingImage.setVisibility(View.VISIBLE);

		settingLayout.setVisibility(View.VISIBLE);

		listView = (SingleLayoutListView) rootView.findViewById(R.id.listview);
		// Load-more is switched off and pull-to-refresh is on; refreshing goes through
		// RefreshListener.
		listView.setCanLoadMore(false);
		listView.setAutoLoadMore(false);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);

		initBanner();
		listView.addHeaderView(bannerView);
		listView.addFooterView(footerView);
	}

	final void requestChannels() {
		// Clearing and refilling keeps the same list object that the adapters already hold, rather
		// than replacing it.
		channelList.clear();
		channelList.addAll(newChannelList);
		if (channelList == null || channelList.size() == 0) {
			return;
		}
		for (ResourceEntity classifyEntity : channelList) {
			LogUtil.d("getSpec->" + classifyEntity.getResourceName() + "********"
					+ classifyEntity.getSpec());
			// An entry whose name equals the compared literal is taken as the top channel. Its
			// resource id, order type and banner id drive the banner request, the top list request
			// and both paging requests below.
			if ("".equals(classifyEntity.getResourceName())) {
				topResourceId = classifyEntity.getResourceId();
				page = classifyEntity.getOrderType();
				bannerId = classifyEntity.getBannerId();

				listView.goRefresh();

				infoListModel.getBannerInfoList(bannerId, page);
				infoListModel.getInfoList(topResourceId, page);

				requestFirstPage();
				requestNextPage();

			} else {
				// Other entries whose spec equals the compared literal become the second resource.
				// When several entries match, the last one processed ends up in secondResourceId.
				if ("".equals(classifyEntity.getSpec())) {
					secondResourceId = classifyEntity.getResourceId();
					infoListModel.getInfoList(secondResourceId, page);
					infoListModel.requestInfoList(secondResourceId, 1, "", "", "", 1, false);
				}
			}

		}
	}

	/**
	 * Parses XML shaped like root, then data, then token, and returns the token element's text,
	 * also storing it in the token field. Only element children of the root named data are
	 * searched. If several token elements exist, the last one wins. With none, an empty string is
	 * returned and the field is left unchanged. An empty token element has no first child, so
	 * reading its value throws NullPointerException.
	 */
	public String parseToken(String xml) throws Exception {
		String token = new String();
		InputStream ins = new ByteArrayInputStream(xml.getBytes());
		// 创建一个解析xml的工厂对象
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// 不展开实体引用
		dbf.setExpandEntityReferences(false);
		// 解析xml
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document document = db.parse(ins);
		// 获取该xml的根元素
		Element resultsElement = document.getDocumentElement();
		// 得到根元素下所有子节点
		NodeList resultsChildNodeList = resultsElement.getChildNodes();
		// 遍历所有子节点
		for (int i = 0; i < resultsChildNodeList.getLength(); i++) {
			// 取出根元素下的子节点
			if (!(resultsChildNodeList.item(i) instanceof Element)) continue;
			Element dataElement = (Element) resultsChildNodeList.item(i);
			if (dataElement.getNodeName().equals("data")) {
				//取出data节点下的字节点
				NodeList dataChildNodeList = dataElement.getChildNodes();
				// 遍历data下所有子节点
				for (int j = 0; j < dataChildNodeList.getLength(); j++) {
					if (dataChildNodeList.item(j).getNodeName().equals("token")) {
						token = dataChildNodeList.item(j).getFirstChild().getNodeValue();
						this.token = dataChildNodeList.item(j).getFirstChild().getNodeValue();
					}
				}
			}
		}
		return token;
	}

	/**
	 * Rebuilds one 4 dp dot per banner and marks the dot at bannerIndex modulo the banner count as
	 * selected. For example, with 3 banners and bannerIndex 1502, 1502 % 3 = 2 selects the third
	 * dot. An empty list adds no dots, and no dots are added while the fragment has no activity.
	 */
	public void updateBannerDots() {
		dotsLayout.removeAllViews();
		TextView[] dots = new TextView[bannerList.size()];
		for (int i = 0; i < bannerList.size(); i++) {
			if (getActivity() != null) {
				int dotSize = DensityUtil.dip2px(getActivity(), 4.0F);
				TextView textview = new TextView(getActivity());
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						dotSize, dotSize);
				param.setMargins(0, 0, dotSize, 0);
				textview.setLayoutParams(param);
				dots[i] = textview;
				if (i == bannerIndex % bannerList.size()) {
					dots[i].setBackgroundResource(R.drawable.infolist_banner_select);
				} else {
					dots[i].setBackgroundResource(R.drawable.infolist_banner_normal);
				}
				dotsLayout.addView(dots[i]);
			}
		}
	}

	public void initArguments() {
		// Throws NullPointerException if the fragment was created without arguments.
		channelId = getArguments().getString("channelId");
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.homeguid_footview, null);
		footerView.findViewById(R.id.homeguid_foot).setOnClickListener(new FootClickListener(this));
	}

    /**
     * 重置topid,orderid,time
     */
    public void requestFirstPage() {
        // Clears the cursor fields, then requests the list for bannerId with empty cursors and the
        // final flag set to true.
        this.topId = "";
        this.orderId = "";
        this.time = "";
        infoListModel.requestInfoList(bannerId, page, topId, orderId, time, 1,
                true);
    }

    public void requestNextPage() {
        this.topId = "";
        this.orderId = "";
        this.time = "";

        // The cursor depends on page. With page 1, the last loaded item's topId and orderId are
        // sent; with page 2, its time is sent. With any other value, or an empty infoList, all
        // three stay empty. For example, a last item with topId 7 and orderId 30 under page 1
        // sends "7" and "30".
        if (page == 1) {
            if (infoList.size() > 0) {
                this.topId =
                        infoList.get(infoList.size() - 1).getTopId() + "";
                this.orderId =
                        infoList.get(infoList.size() - 1).getOrderId() + "";
            }
        }

        if (page == 2) {
            if (infoList.size() > 0) {
                this.time = infoList.get(infoList.size() - 1).getTime();
            }
        }

        infoListModel.requestInfoList(topResourceId, page, topId, orderId, time, 1,
                false);
    }

    // 信息列表请求到数据
    protected void onInfoListLoaded(List<InfoListEntity> infoList) {
        if (infoList != null && infoList.size() > 0) {
            // A batch is routed by the resource id of its first item. It replaces infoList for the
            // top resource or secondInfoList for the second resource. A batch matching neither is
            // dropped, though the adapter is still rebuilt with the latest userId and token.
            if (infoList.get(0).getResourceId().equals(topResourceId)){
                this.infoList.clear();
                this.infoList.addAll(infoList);
            }else if (infoList.get(0).getResourceId().equals(secondResourceId)){
                this.secondInfoList.clear();
                this.secondInfoList.addAll(infoList);
            }

            listAdapter.notifyDataSetChanged();
            listAdapter = new InfoListAdapter(getActivity(), channelList,
                    this.infoList, secondInfoList, userId, token);
            listView.setAdapter(listAdapter);
        }
    }

    // 请求到banner数据
    protected void onBannerLoaded(List<InfoListEntity> bannerList) {
        // The list must be non-empty, because the title reads its first element; both callers in
        // InfoListHandler check this.
        this.bannerList = bannerList;
        bannerAdapter = new BannerPagerAdapter(getActivity(), this.bannerList);
        bannerPager.setAdapter(bannerAdapter);
        // 设置banner开始位置
        if (this.bannerList.size() > 1) {
            // Starting at a multiple of the banner count keeps position and index aligned. For
            // example, 4 banners start at 2000, and 2000 % 4 = 0 is the first banner, matching the
            // reset of bannerIndex below.
            bannerPager.setCurrentItem(this.bannerList.size() * 500);
        }
        bannerIndex = 0;
        bannerTitle.setText(this.bannerList.get(bannerIndex).getInfotitle());
        updateBannerDots();
    }

	public void fetchToken(String userid) {
		// The reply is handled by TokenCallback, which decrypts it and stores the parsed token on
		// this fragment.
		String url = UrlBuilder.getInstance().buildUpspUrl(userid);
		LogUtil.d("劳动保障局接口--->" + url);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new TokenCallback(this));
	}
}
