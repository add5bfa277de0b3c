/*
 * Builds a home screen from a pull-to-refresh list whose header holds an auto-scrolling banner
 * pager and whose footer opens the side menu. A `ColumnBlf` bound to `handler` loads the columns
 * of the channel. When a list of columns arrives it finds the column named "首页", keeps its ids and
 * order type, and asks an `InfoListBlf` bound to `handler2` for the banner and info lists.
 * `handler2` then fills the banner and the list. `onResume` reads the stored user id and fetches
 * an encrypted XML reply from which `dom` pulls a token. Each list adapter is rebuilt with the
 * current columns, entries, id and token.
 */
package com.eldero.android.product.components.base.column.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.utils.AesEncryption;
import com.eldero.android.platform.utils.Complat_DensityUtils;
import com.eldero.android.platform.utils.SharedPrefsUtil;
import com.eldero.android.platform.widget.AutoScrollViewPager;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.base.column.model.ColumnBlf;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.adapter.CustomHomeAdapter;
import com.eldero.android.product.components.base.infoList.adapter.InfolistBannerAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CustomHomeFragment extends Fragment implements View.OnClickListener {
	private View view;
	private ColumnBlf classifyService;
	/**
	 * Passed by reference to every `CustomHomeAdapter` and refilled in place by `homeResRequest`,
	 * so adapters see the latest columns.
	 */
	private List<ColumnEntity> classifyList = new ArrayList<ColumnEntity>();
	/**
	 * Column list last delivered to `handler` under code 123, copied into `classifyList` by
	 * `homeResRequest`.
	 */
	private List<ColumnEntity> refreshList = new ArrayList<ColumnEntity>();
	private Handler handler;
	private SingleLayoutListView listview;
	protected View headView;
	protected View footView ;
	protected InfolistBannerAdapter bannerAdapter;
	protected CustomHomeAdapter listsAdapter;
	protected InfoListBlf infoListService;
	protected AutoScrollViewPager bannerViewpager;
	protected TextView bannerTitle;
	protected RelativeLayout bannerRl;
	protected LinearLayout dianLinear;
	private String channelId;
	//请求参数说明
	protected int orderType =1;
	protected String resid = ""; //栏目id
	protected String bannerid = "";//轮播图id
	/**
	 * Paging cursors recomputed by each call to `requestData` or `requestBannerData`:
	 * `topId`/`orderId` are used for order type 1 and `time` for order type 2.
	 */
	protected String topId = "";
	protected String orderId = "";
	protected String time = "";
	//侧滑
	private RelativeLayout top_back_rl;
	private RelativeLayout top_btn_rl;
	private ImageView top_back_img;
	private ImageView top_setting_btn;
	private Handler handler2;
	/**
	 * Raw pager position, not a banner index; every reader reduces it modulo the banner count.
	 */
	protected int viewpagerPoi = 0;
	/**
	 * Shared with the list adapters and refilled in place by `showView`.
	 */
	protected List<InfoListEntity> arrayList = new ArrayList<InfoListEntity>();
	protected List<InfoListEntity> bannerList = new ArrayList<InfoListEntity>();
	private String id;
	private String backstring = "";
	/**
	 * Stays null until `request` succeeds, so adapters built earlier get a null token.
	 */
	private String token;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("FLJ","自定义首页");
		view = inflater.inflate(R.layout.custom_home_fragment,container, false);
		return view;
	}

	/**
	 * The order matters: `prepareParams` makes `footView` before `findViewById` adds it, and
	 * `initView` creates both handlers before the services are built with them, so neither service
	 * gets a null handler.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		prepareParams();
		findViewById();
		initView();
		setListener();
		listview.goRefresh();
		infoListService = new InfoListBlf(getActivity(),handler2);
		classifyService = new ColumnBlf(getActivity(),handler);
		showFirstView();
	}

	/**
	 * Both buttons cast the host activity to `SlideMenuActivity`; any other host throws
	 * ClassCastException on tap.
	 */
	private void setListener(){
		top_back_rl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
				homeActivity.showMenu();
			}
		});
		top_btn_rl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
				homeActivity.showSecondaryMenu();
			}
		});

	}

	/**
	 * Header and footer are added here, before `initView` sets the list adapter.
	 */
	private void findViewById() {
		top_back_rl = (RelativeLayout) view.findViewById(R.id.top_back_rl);
		top_btn_rl = (RelativeLayout) view.findViewById(R.id.top_btn_rl);
		top_back_img= (ImageView) view.findViewById(R.id.top_back_img);
		top_setting_btn = (ImageView) view.findViewById(R.id.top_setting_btn);
		top_back_img.setVisibility(View.VISIBLE);
		top_setting_btn.setVisibility(View.VISIBLE);
		top_btn_rl.setVisibility(View.VISIBLE);
		listview = (SingleLayoutListView) view.findViewById(R.id.listview);
		listview.setCanLoadMore(false);
		listview.setAutoLoadMore(false);
		listview.setCanRefresh(true);
		listview.setMoveToFirstItemAfterRefresh(false);
		listview.setDoRefreshOnUIChanged(false);
		prepareHeadView();
		listview.addHeaderView(headView);
		listview.addFooterView(footView);
	}
	private void prepareHeadView() {
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.infolist_item_viewpager, null);
		bannerViewpager = (AutoScrollViewPager) headView.findViewById(R.id.infolist_banner_viewpager);
		bannerTitle = (TextView) headView.findViewById(R.id.infolist_banner_text);
		bannerRl = (RelativeLayout) headView.findViewById(R.id.infolist_banner_rl);
		dianLinear = (LinearLayout) headView.findViewById(R.id.dian);
		int windowWidth = Complat_DensityUtils.getScreenW(getActivity());
		// The banner keeps a 16:7 ratio by integer division, e.g. a 1080 px wide screen gives
		// 1080*7/16 = 472 px.
		int bigheight = windowWidth * 7 / 16;
		RelativeLayout.LayoutParams bigParams = new RelativeLayout.LayoutParams(windowWidth, bigheight);
		bannerRl.setLayoutParams(bigParams);
		bannerViewpager.setOnPageChangeListener(viewpagerChangeListener);
		bannerViewpager.setInterval(BaseConfig.BANNER_INTERVAL);//设置间隔时间
		bannerViewpager.setSlideBorderMode(1);//滑动设置滚动
	}
	/**
	 * `handler` takes column results: `RESOURCE_INFO` asks for the columns again, code 123 hands
	 * its list to `homeResRequest`, and `REQUEST_FAIL` is ignored.
	 */
	@SuppressLint("HandlerLeak")
	private void initView() {
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == ColumnBlf.RESOURCE_INFO) {
					classifyService.getAllcolInfo(channelId);
				}else if (msg.what == 123) {
					refreshList = (List<ColumnEntity>) msg.obj;
					homeResRequest();
				}else if(msg.what==BaseConfig.REQUEST_FAIL){
				}
			}
		};


		// `handler2` takes banner and info results, either as a Serializable "infolist" in the
		// message bundle or as `msg.obj` under codes 123 and 456. Any other code shows the
		// network-failure toast.
		handler2 = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == InfoListBlf.BANNER_LIST ){
					ArrayList<InfoListEntity> bannerList = (ArrayList<InfoListEntity>) msg.getData().getSerializable("infolist");
					// `showBannerView` reads element 0, so empty lists must not reach it.
					if (null != bannerList && bannerList.size() > 0) {
						showBannerView(bannerList);
					}
				}else if(msg.what == InfoListBlf.INFO_LIST){
					listview.onRefreshComplete();
					ArrayList<InfoListEntity> moreList = (ArrayList<InfoListEntity>) msg.getData().getSerializable("infolist");
					showView(moreList);//显示数据
				}else if (msg.what == 123) {//使用返回的栏目内列表接口返回的数据
					List<InfoListEntity> moreList = (List<InfoListEntity>) msg.obj;
					showView(moreList);//显示数据
				}else if (msg.what == 456) {//使用返回的栏目内列表接口返回的数据
					final List<InfoListEntity> bannerList = (List<InfoListEntity>) msg.obj;
					if (null != bannerList && bannerList.size() > 0) {
						showBannerView(bannerList);
					}
				}else{
					listview.onRefreshComplete();
					MyToast.getInstance().showToast("刷新失败，请检查网络", getActivity());
				}
				// Runs for every message, so the refresh indicator stops whatever arrives.
				listview.onRefreshComplete();
			}
		};

		listsAdapter = new CustomHomeAdapter(getActivity(), classifyList, arrayList,id,token);
		listview.setAdapter(listsAdapter);
		listview.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh builds fresh services bound to the same handlers and reruns the column
				// request chain.
				infoListService = new InfoListBlf(getActivity(),handler2);
				classifyService = new ColumnBlf(getActivity(),handler);
				showFirstView();
			}
		});

	}

	/**
	 * Requires arguments holding "channelId"; with no arguments `getArguments` returns null and
	 * this throws.
	 */
	public void prepareParams() {
		Bundle bundle = getArguments();
		channelId = bundle.getString("channelId");
		footView = LayoutInflater.from(getActivity()).inflate(R.layout.homeguid_footview, null);
		footView.findViewById(R.id.homeguid_foot).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
				homeActivity.showMenu();
			}
		});
	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * Requires a non-empty list.
	 */
	protected void showBannerView(List<InfoListEntity> morebannerList) {
		bannerList = morebannerList;
		bannerAdapter = new InfolistBannerAdapter(getActivity(), bannerList);
		bannerViewpager.setAdapter(bannerAdapter);//绑定适配器
		if(bannerList.size()>1){
			// Starting at a multiple of the count keeps `position % size` at index 0, e.g. 4
			// banners start at page 2000 and 2000 % 4 = 0, so the pager agrees with `viewpagerPoi`
			// = 0 and the title. It is skipped for a single banner.
			bannerViewpager.setCurrentItem((bannerList.size()) * 500);//设置viewpager当前的页面
		}
		viewpagerPoi = 0;
		bannerTitle.setText(bannerList.get(viewpagerPoi).getInfotitle());
		pagerselectdian();
	}
	/**
	 * `moreList` must not be null, since `addAll` would throw. The entries are copied into the
	 * shared list, then a new adapter is set so it also carries the current id and token.
	 */
	protected void showView(List<InfoListEntity> moreList) {

		arrayList.clear();
		arrayList.addAll(moreList);
		listsAdapter.notifyDataSetChanged();
		listsAdapter = new CustomHomeAdapter(getActivity(), classifyList, arrayList,id,token);
		listview.setAdapter(listsAdapter);
	}

	/**
	 * Pager positions can exceed the banner count, so the title uses the remainder, e.g. position
	 * 2001 with 4 banners shows banner 1.
	 */
	public ViewPager.OnPageChangeListener viewpagerChangeListener = new ViewPager.OnPageChangeListener() {
		public void onPageSelected(int position) {
			viewpagerPoi = position;
			pagerselectdian();
			bannerTitle.setText(bannerList.get(viewpagerPoi % bannerList.size()).getInfotitle());
		}
		public void onPageScrolled(int position, float offset,int offsetPixel) {
		}

		public void onPageScrollStateChanged(int state) {
		}
	};
	/**
	 * Rebuilds one 4 dp square dot per banner, each with a 4 dp right margin, and highlights the
	 * dot at `viewpagerPoi % size`. No dots are made while the fragment has no activity, and an
	 * empty banner list adds none, so the modulo is never reached with zero.
	 */
	public void pagerselectdian() {
		dianLinear.removeAllViews();
		TextView[] textViews=new TextView[bannerList.size()];
		for (int i = 0; i < bannerList.size(); i++) {
			if(getActivity()!=null){
				int size = Complat_DensityUtils.dip2px(getActivity(), 4);
				TextView textView1=new TextView(getActivity());
				LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(size, size);
				layout.setMargins(0, 0, size, 0);
				textView1.setLayoutParams(layout);
				textViews[i]=textView1;
				if (i==viewpagerPoi % bannerList.size()) {
					textViews[i].setBackgroundResource(R.drawable.infolist_banner_select);
				}else{
					textViews[i].setBackgroundResource(R.drawable.infolist_banner_normal);
				}
				dianLinear.addView(textViews[i]);
			}

		}
	}


	/**
	 * `getAllcolInfo` and `requestAllcolUrl` both report to `handler`, whose code 123 leads on to
	 * `homeResRequest`.
	 */
	private void showFirstView() {
		classifyService.getAllcolInfo(channelId);
		classifyService.requestAllcolUrl(channelId);
	}


	/**
	 * Only the first column named "首页" is used. If none matches, no banner or info request is made
	 * and the list keeps its old entries.
	 */
	private void homeResRequest() {
		classifyList.clear();
		classifyList.addAll(refreshList);
		if (null != classifyList && classifyList.size() != 0) {
			//查找名为“首页”的栏目并请求其数据
			for (ColumnEntity eneity : classifyList) {
				if("首页".equals(eneity.getResourceName())){
					resid=eneity.getResourceId();
					orderType = eneity.getOrdertype();
					bannerid = eneity.getBannerid();
					listview.goRefresh();
					// Issues both the `get` and the `request` forms for banner and list, and each
					// answer arrives at `handler2`.
					infoListService.getBannerInfoList(bannerid,orderType);
					infoListService.getInfoList(resid,orderType);
					requestBannerData();
					requestData();
					break;
				}
			}
		}
	}


	/**
	 * Cursors are cleared first so values from an earlier call never leak. They are then taken
	 * from the last entry shown, e.g. order type 1 with a last entry of topId 3 and orderId 17
	 * sends "3" and "17". Any other order type sends empty strings. Because this runs before
	 * `handler2` replaces `arrayList`, the cursor comes from the list shown before this refresh.
	 */
	public void requestData(){
		topId="";
		orderId="";
		time="";
		if(orderType==1&&arrayList.size()>0){
			topId = arrayList.get(arrayList.size()-1).getTopId()+"";
			orderId = arrayList.get(arrayList.size()-1).getOrderId()+"";
		}
		if(orderType==2&&arrayList.size()>0){
			time = arrayList.get(arrayList.size()-1).getTime();
		}
		infoListService.requestInfoList(resid,orderType,topId,orderId,time,1,false);
	}

	/**
	 * Uses the banner column id, always with empty cursors, and passes true as the last argument
	 * where the list request passes false.
	 */
	public void requestBannerData(){
		topId="";
		orderId="";
		time="";
		infoListService.requestInfoList(bannerid,orderType,topId,orderId,time,1,true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Falls back to a fixed default string when no user id is stored, and that string is then
		// sent to `request` as the id.
		id = SharedPrefsUtil.get(getActivity(), "userid", "没有id值").toString();
		request(id);
		// Built before `request` answers, so it carries the token from an earlier success or null.
		listsAdapter = new CustomHomeAdapter(getActivity(), classifyList, arrayList,id,token);
		listview.setAdapter(listsAdapter);
	}
	/**
	 * Sends a GET to the URL built from the id. On success the reply is decrypted, its token
	 * extracted and the adapter rebuilt. Any exception in that chain is printed and dropped, so
	 * `token` keeps its previous value. Errors and cancellation do nothing.
	 */
	public void request(String id) {
		String url = BaseRequestUrl.getInstance().urllaodongbaozhang(id);
		Log.i("hhj","劳动保障局接口--->"+url);
		RequestParams params = new RequestParams(url);
		x.http().get(params,new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				AesEncryption aesEncryption = new AesEncryption();
				try {
					backstring = aesEncryption.Decrypt(result, "YOUR_AES_KEY_16B");
					token = dom(backstring);
					listsAdapter = new CustomHomeAdapter(getActivity(), classifyList, arrayList,id,token);
					listview.setAdapter(listsAdapter);
				} catch (Exception e) {
					e.printStackTrace();
				}



			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});

	}
	/**
	 * Parses `s` (bytes in the platform default charset) as XML and walks the root's element
	 * children. For each `data` child it returns the text of the first node inside its `token`
	 * child, e.g. `<r><data><token>abc</token></data></r>` gives "abc". The last match wins and
	 * the `token` field is set as a side effect. With no match the result is an empty string. An
	 * empty `token` element makes `getFirstChild` null and throws to the caller.
	 */
	public String dom(String s) throws Exception
	{
		String back = new String();


		InputStream in_nocode = new ByteArrayInputStream(s.getBytes());

		//获取解析工厂
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		//从工厂中获取builder
		DocumentBuilder builder = factory.newDocumentBuilder();

		//获取Document
		Document document = builder.parse(in_nocode);

		//获取Element
		Element element = document.getDocumentElement();

		//获得交易信息
		NodeList TradeMsg = element.getChildNodes();

		for (int i = 0; i < TradeMsg.getLength(); i++) {
			if (!(TradeMsg.item(i) instanceof Element)) continue;
			Element element0 = (Element) TradeMsg.item(i);
			if(element0.getNodeName().equals("data"))
			{

				NodeList data = element0.getChildNodes();
				for (int j = 0; j < data.getLength(); j++) {
					if(data.item(j).getNodeName().equals("token"))
					{
						back = data.item(j).getFirstChild().getNodeValue();
						token = data.item(j).getFirstChild().getNodeValue();
					}
				}

			}
		}

		return back;
	}

}
