/*
 * Builds one channel screen with three parts: a paged banner for the column named "政策咨询", three
 * preview cards filled from the columns "在线访谈", "在线直播" and "联动服务", and buttons that dial a number,
 * open web pages or open column lists in WrapFragmentActivity. Loading is a chain of asynchronous
 * requests whose replies arrive on three Handlers: first the column list, then the banner data,
 * then the three cards one after another. The shared counters reqCount and reqIndex decide when
 * each stage starts and which card a reply belongs to. classifyList is filled when the column
 * stage ends, and the card requests and click handlers search it by column name. Separately, each
 * onResume fetches an encrypted reply for the stored user id and keeps the token parsed from it
 * for the logged-in web links.
 */
package com.eldero.android.product.components.base.column.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.utils.AesEncryption;
import com.eldero.android.platform.utils.Complat_DensityUtils;
import com.eldero.android.platform.utils.SharedPrefsUtil;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.platform.widget.AutoScrollViewPager;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.column.model.ColumnBlf;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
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
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Expects arguments holding "channelId" and "isActivity". When isActivity is false the host must
 * be a SlideMenuActivity, because the menu buttons cast getActivity() to that type.
 */
public class Custom12333hdFragment extends Fragment implements View.OnClickListener{
	private View view;
	private RelativeLayout top_back_rl, top_btn_rl;
	private ImageView top_back_img, top_setting_btn,homeguid_foot;

	private String channelId;//  栏目id
	/**
	 * True when the fragment is shown in a standalone activity. In that case the back buttons
	 * finish the activity and the top-right button is hidden.
	 */
	private boolean isActivity;
	private ColumnBlf classifyService;//栏目请求业务逻辑类
	/**
	 * refreshList holds the latest column list from ColumnBlf. classifyList is the copy that
	 * requestBanner makes from it, and every lookup by column name reads that copy.
	 */
	private List<ColumnEntity> classifyList = new ArrayList<ColumnEntity>();//栏目列表
	private List<ColumnEntity> refreshList = new ArrayList<ColumnEntity>();//栏目列表
	private RelativeLayout rl_zc,rl_jd;

	/**
	 * Sort order and resource id of the banner column, copied from the "政策咨询" entry in
	 * requestBanner. The three paging values below are reset to empty before every list request.
	 */
	protected int orderType = 1;
	protected String resid = "";
	protected String bannerid = "";  //请求banner的id
	protected String topId = "";
	protected String orderId = "";
	protected String time = "";

	private Button vp_btn1,vp_btn2,vp_btn3;
	private ImageView img_ft,img_zb,img_fw;
	private View ft_list,ft_content,zb_list,zb_content,fw_list,fw_content;

	protected AutoScrollViewPager bannerViewpager;//滚动viewpaper
	protected RelativeLayout bannerRl;//banner容器
	protected LinearLayout dianLinear;//viewpaper下的小圆点
	protected InfolistBannerAdapter bannerAdapter;//banneradapter

	protected InfoListBlf infoListService;
	protected InfoListBlf infoListService2;

	/**
	 * infoHandler receives card replies, bannerHandler receives banner replies and handler
	 * receives column replies. All three are created in initView before the first request is sent.
	 */
	private Handler infoHandler;
	private Handler bannerHandler;
	private Handler handler;

	/**
	 * Raw ViewPager position of the selected banner page. Only its remainder by bannerList.size()
	 * is used to pick the highlighted dot.
	 */
	protected int viewpagerPoi = 0;
	protected List<InfoListEntity> bannerList = new ArrayList<InfoListEntity>();//banner列表
	/**
	 * Card stage counter. It is 0 before any card is requested; after each card reply it becomes
	 * 1, 2 or 3 for the "在线访谈", "在线直播" and "联动服务" cards.
	 */
	private int reqIndex = 0;
	/**
	 * First entity of the latest card reply; showIterator reads it.
	 */
	private InfoListEntity showEntity = new InfoListEntity();
	private TextView tv_title_ft,tv_time_ft,tv_content_ft;
	private TextView tv_title_zb,tv_time_zb,tv_content_zb;
	private TextView tv_title_fw,tv_content_fw;
	/**
	 * Entities behind each card, opened when the card's content is clicked. Until a card's reply
	 * arrives, its entity is the empty InfoListEntity created here.
	 */
	private InfoListEntity ftentity = new InfoListEntity();
	private InfoListEntity zbentity = new InfoListEntity();
	private InfoListEntity fwentity = new InfoListEntity();

	/**
	 * User id read in onResume, or "没有id值" when none is stored. It is used by request and by the
	 * logged-in links.
	 */
	private String id;

	/**
	 * Set by dom from the decrypted reply of request. It stays null until a reply containing a
	 * token element has been parsed.
	 */
	private String token;
	
	private MaterialDialog md;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("TEST", "自定义12333");
		view = inflater.inflate(R.layout.new_hudong, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters here. prepareParams must run before findViewById, which reads isActivity.
		// findViewById must bind the banner and card views before initView sends requests whose
		// handlers fill those views.
		prepareParams();
		findViewById();
		initView();
		setListener();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the token is fetched again each time the screen returns.
		id = SharedPrefsUtil.get(getActivity(), "userid", "没有id值").toString();

		request(id);
	}

	/**
	 * Shared by handler and bannerHandler. Each stage counts its messages and moves on at the
	 * second one, then resets the count to 0. Because both handlers use this same field, a message
	 * from one stage that arrives during the other stage also counts.
	 */
	private int reqCount = 0;
	private void initView(){
		infoHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// reqIndex is raised before the next request is sent, so it now names the card
				// whose reply this message carries; for example, the first reply makes it 1, for
				// "在线访谈". requestIterator then asks for the following card, and at 3 it asks for
				// nothing, which ends the chain.
				reqIndex++;
				requestIterator();
			// Only INFO_LIST messages fill a card. Any other message still advances the chain and
			// leaves that card unchanged.
			if (msg.what == InfoListBlf.INFO_LIST) {
					Bundle bundle = new Bundle();
					bundle = msg.getData();
					showEntity = new InfoListEntity();
					ArrayList<InfoListEntity> moreList = (ArrayList<InfoListEntity>) bundle
							.getSerializable("infolist");
					if (moreList != null && moreList.size() > 0) {
						// Only the first entity of the reply is shown on the card.
						showEntity = moreList.get(0);
						showIterator();
					}
				}
			}
		};
		bannerHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Log.i("FLJ", "banner-------&&&&&&");
				// Two banner replies are counted before the card chain starts. The second one
				// calls requestIterator while reqIndex is still 0, which sends the "在线访谈" request.
				reqCount++;
				if (reqCount==2) {
					requestIterator();
					reqCount=0;
				}
				if (msg.what == InfoListBlf.BANNER_LIST) {
					Bundle bundle;
					List<InfoListEntity> bannerList;
					bundle = msg.getData();
					bannerList = (List<InfoListEntity>) bundle.getSerializable("infolist");
					if (bannerList != null && bannerList.size() > 0) {
						//初始化banner的事件和数据源
						showBannerView(bannerList);
					}
				} else if (msg.what == 456) {
					// A message with what 456 carries the list in msg.obj instead of the Bundle,
					// and is shown the same way.
					List<InfoListEntity> bannerList = (List<InfoListEntity>) msg.obj;
					if (bannerList != null && bannerList.size() > 0) {
						showBannerView(bannerList);
					}
				}
			}
		};
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				reqCount++;
				Log.i("FLJ", "栏目-------&&&&&&");
				// RESOURCE_INFO runs getAllcolInfo again; code 123 delivers the column list in
				// msg.obj.
				if (msg.what == ColumnBlf.RESOURCE_INFO) {
					classifyService.getAllcolInfo(channelId);
				}else if (msg.what == 123) {
					//栏目数据返回
					refreshList =(List<ColumnEntity>) msg.obj;
					// The banner stage starts only when the 123 reply is the second counted
					// message, for example a RESOURCE_INFO followed by 123. A 123 that arrives
					// first only stores the list.
					if (reqCount == 2) {
						requestBanner();
						reqCount=0;
					}
				}
			}
		};
		requestColumn();
	}


	/**
	 * Creates the three services, each bound to the handler that receives its replies, before
	 * sending the first column calls. The services must exist before any message arrives, because
	 * the handlers call into them.
	 */
	private void requestColumn() {
		//栏目网络访问
		classifyService = new ColumnBlf(getActivity(), handler);
		infoListService = new InfoListBlf(getActivity(), bannerHandler);
		infoListService2 = new InfoListBlf(getActivity(), infoHandler);


		//获取栏目数据
		classifyService.getAllcolInfo(channelId);
		classifyService.requestAllcolUrl(channelId);
	}

	/**
	 * 把banner的数据源传给banneradapter，显示banner
	 * @param morebannerList
	 */
	protected void showBannerView(List<InfoListEntity> morebannerList) {
		// Replaces the current banner list and builds a new adapter, so each reply shows only its
		// own entries.
		bannerList = morebannerList;
		bannerAdapter = new InfolistBannerAdapter(getActivity(), bannerList);
		bannerViewpager.setAdapter(bannerAdapter);
		if (bannerList.size() > 1) {
			// With more than one banner, the pager starts at size*500. For example, 3 banners
			// start at position 1500, which is a multiple of the size, so 1500 % 3 = 0 selects the
			// first banner.
			bannerViewpager.setCurrentItem(bannerList.size() * 500);
		}
		// Setting viewpagerPoi to 0 highlights the first dot, matching the start position chosen
		// above.
		viewpagerPoi = 0;
		pagerselectdian();
	}

	/**
	 * banner适配器事件
	 */
	public ViewPager.OnPageChangeListener viewpagerChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			viewpagerPoi = arg0;
			pagerselectdian();
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		@Override
		public void onPageScrollStateChanged(int arg0) {}
	};

	/**
	 * Rebuilds the dot row with one 4dp square per banner and a 4dp gap on the right, highlighting
	 * the dot at viewpagerPoi % size. For example, 4 banners at position 2002 highlight the third
	 * dot, since 2002 % 4 = 2. An empty list leaves the row empty, and no dots are added while the
	 * fragment is detached.
	 */
	public void pagerselectdian(){
		dianLinear.removeAllViews();//先清空
		TextView[] textViews = new TextView[bannerList.size()];
		for (int i = 0; i < bannerList.size(); i++) {
			if (getActivity()!=null) {
				int size = Complat_DensityUtils.dip2px(getActivity(), 4);
				textViews[i] = new TextView(getActivity());
				LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
						size, size);
				layout.setMargins(0, 0, size, 0);
				textViews[i].setLayoutParams(layout);
				if (i == viewpagerPoi % bannerList.size()) {
					textViews[i].setBackgroundResource(R.drawable.infolist_banner_select);
				} else {
					textViews[i].setBackgroundResource(R.drawable.infolist_banner_normal);
				}
				dianLinear.addView(textViews[i]);
			}
		}
	}

	/**
	 * Copies the latest column list into classifyList, then sends two banner requests for the
	 * first column named "政策咨询"; both are answered on bannerHandler. If no such column exists,
	 * nothing is sent and the card chain never starts.
	 */
	private void requestBanner() {
		classifyList.clear();
		classifyList.addAll(refreshList);
		if (classifyList != null && classifyList.size() != 0) {
			for(ColumnEntity columnEntity : classifyList){
				if ("政策咨询".equals(columnEntity.getResourceName())) {
					resid = columnEntity.getResourceId();
					orderType = columnEntity.getOrdertype();
					bannerid = columnEntity.getResourceId();

					infoListService.getBannerInfoList(bannerid, orderType);
					requestBannerData();
					break;
				}
			}
		}
	}


	/**
	 * Sends the card request that matches reqIndex: 0 requests "在线访谈", 1 requests "在线直播" and 2
	 * requests "联动服务", each using the first column with that name. If the column is missing, no
	 * reply comes back, so the later cards are not loaded.
	 */
	private void requestIterator() {
		if (reqIndex == 0) {
			Log.i("TEST", "请求在线访谈");
			if (classifyList != null && classifyList.size() != 0) {
				for(ColumnEntity columnEntity : classifyList){
					if ("在线访谈".equals(columnEntity.getResourceName())) {
						reqIndex = 0;
						requestData(columnEntity.getResourceId(),columnEntity.getOrdertype());
						break;
					}
				}
			}
		}else if (reqIndex == 1) {
			Log.i("TEST", "请求在线直播");
			if (classifyList != null && classifyList.size() != 0) {
				for(ColumnEntity columnEntity : classifyList){
					if ("在线直播".equals(columnEntity.getResourceName())) {
						requestData(columnEntity.getResourceId(),columnEntity.getOrdertype());
						break;
					}
				}
			}
		}else if (reqIndex == 2) {
			Log.i("TEST", "请求联动服务");
			for (ColumnEntity columnEntity : classifyList) {
				if ("联动服务".equals(columnEntity.getResourceName())) {
					requestData(columnEntity.getResourceId(),columnEntity.getOrdertype());
					break;
				}
			}
		}
	}

	private void showIterator() {

		// reqIndex has already been raised by infoHandler, so 1, 2 and 3 name the card being
		// filled. Each card also keeps its entity for its click handler and shows a different
		// extra field: the guest, the location or the subtitle.
		if (reqIndex == 1) {
			Log.i("TEST", "展现在线访谈");
			if (showEntity != null) {
				Log.i("TEST", "-------1------");
				ftentity = showEntity;
				tv_title_ft.setText(showEntity.getInfotitle());
				tv_time_ft.setText(showEntity.getTime());
				tv_content_ft.setText("嘉宾："+showEntity.getGuest());
				initPic(showEntity,img_ft);
			}
		}else if (reqIndex == 2) {
			Log.i("TEST", "展现在线直播");
			if (showEntity != null) {
				Log.i("TEST", "-------2------");
				zbentity = showEntity;
				tv_title_zb.setText(showEntity.getInfotitle());
				tv_time_zb.setText(showEntity.getTime());
				tv_content_zb.setText("地点："+showEntity.getLocation());
				initPic(showEntity,img_zb);
			}
		}else if (reqIndex == 3) {
			Log.i("TEST", "展现联动服务");
			if (showEntity != null) {
				Log.i("TEST", "-------3------");
				fwentity = showEntity;
				tv_title_fw.setText(showEntity.getInfotitle());
				tv_content_fw.setText(showEntity.getTitleSubtext());
				initPic(showEntity,img_fw);
			}
		}
	}

	private void prepareParams() {
		// The fragment must have been given arguments, because getArguments() returns null when
		// none were set.
		Bundle bundle = getArguments();
		channelId = bundle.getString("channelId");
		isActivity = bundle.getBoolean("isActivity");
	}

	//banner数据请求
	public void requestBannerData() {
		// Requests page 1 of the banner column with the final flag set to true, while card
		// requests pass false.
		topId = "";
		orderId = "";
		time = "";
		infoListService.requestInfoList(bannerid, orderType, topId, orderId,
				time, 1, true);
	}

	//模块数据请求
	public void requestData(String resid,int orderType) {
		topId = "";
		orderId = "";
		time = "";
		// Card requests go through infoListService2, so their replies reach infoHandler instead of
		// bannerHandler.
		infoListService2.requestInfoList(resid, orderType, topId, orderId, time, 1, false);
	}
	//初始化控件
	private void findViewById() {
		top_back_rl = (RelativeLayout) view.findViewById(R.id.top_back_rl);
		top_btn_rl = (RelativeLayout) view.findViewById(R.id.top_btn_rl);
		top_back_img = (ImageView) view.findViewById(R.id.top_back_img);
		top_setting_btn = (ImageView) view.findViewById(R.id.top_setting_btn);

		homeguid_foot = (ImageView) view.findViewById(R.id.homeguid_foot);

		top_back_img.setVisibility(View.VISIBLE);
		top_setting_btn.setVisibility(View.VISIBLE);
		// In a standalone activity the menu button is hidden; otherwise it opens the secondary
		// menu.
		if (isActivity) {
			top_btn_rl.setVisibility(View.GONE);
		}else{
			top_btn_rl.setVisibility(View.VISIBLE);
		}

		vp_btn1 = (Button) view.findViewById(R.id.vp_btn1);
		vp_btn2 = (Button) view.findViewById(R.id.vp_btn2);
		vp_btn3 = (Button) view.findViewById(R.id.vp_btn3);

		rl_zc = (RelativeLayout) view.findViewById(R.id.rl_zc);
		rl_jd = (RelativeLayout) view.findViewById(R.id.rl_jd);

		ft_list = view.findViewById(R.id.ft_list);
		ft_content = view.findViewById(R.id.ft_content);
		zb_list = view.findViewById(R.id.zb_list);
		zb_content = view.findViewById(R.id.zb_content);
		fw_list = view.findViewById(R.id.fw_list);
		fw_content = view.findViewById(R.id.fw_content);

		img_ft = (ImageView) view.findViewById(R.id.img_ft);
		img_zb = (ImageView) view.findViewById(R.id.img_zb);
		img_fw = (ImageView) view.findViewById(R.id.img_fw);

		tv_title_ft = (TextView) view.findViewById(R.id.tv_title_ft);
		tv_title_zb = (TextView) view.findViewById(R.id.tv_title_zb);
		tv_title_fw = (TextView) view.findViewById(R.id.tv_title_fw);
		tv_time_ft = (TextView) view.findViewById(R.id.tv_time_ft);
		tv_time_zb = (TextView) view.findViewById(R.id.tv_time_zb);
		tv_content_ft = (TextView) view.findViewById(R.id.tv_content_ft);
		tv_content_zb = (TextView) view.findViewById(R.id.tv_content_zb);
		tv_content_fw = (TextView) view.findViewById(R.id.tv_content_fw);

		bannerViewpager = (AutoScrollViewPager) view.findViewById(R.id.infolist_banner_viewpager);
		bannerRl = (RelativeLayout) view.findViewById(R.id.infolist_banner_rl);
		dianLinear = (LinearLayout) view.findViewById(R.id.dian);
		int windowWidth = Complat_DensityUtils.getScreenW(getActivity());
		// The banner height is 7/16 of the screen width, using integer division; for example, a
		// 1080 px width gives 7560 / 16 = 472 px.
		int bigheight = windowWidth * 7/16;
		RelativeLayout.LayoutParams bigParams = new RelativeLayout.LayoutParams(windowWidth, bigheight);
		bannerRl.setLayoutParams(bigParams);
		bannerViewpager.setOnPageChangeListener(viewpagerChangeListener);
		// The auto-scroll interval comes from BaseConfig.BANNER_INTERVAL.
		bannerViewpager.setInterval(BaseConfig.BANNER_INTERVAL);
		bannerViewpager.setSlideBorderMode(1);
	}

	//点击设置
	private void setListener() {
		rl_zc.setOnClickListener(this);
		rl_jd.setOnClickListener(this);
		vp_btn1.setOnClickListener(this);
		vp_btn2.setOnClickListener(this);
		vp_btn3.setOnClickListener(this);
		ft_list.setOnClickListener(this);
		ft_content.setOnClickListener(this);
		zb_list.setOnClickListener(this);
		zb_content.setOnClickListener(this);
		fw_list.setOnClickListener(this);
		fw_content.setOnClickListener(this);
		top_back_rl.setOnClickListener(new android.view.View.OnClickListener() {// 返回按钮
			@Override
			public void onClick(View v) {
				// When standalone, this closes the host activity; otherwise it opens the main menu
				// of the SlideMenuActivity host. The footer image below behaves the same way.
				if (isActivity) {
					getActivity().finish();
				}else{
					SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
					homeActivity.showMenu();

				}
			}
		});
		homeguid_foot.setOnClickListener(new android.view.View.OnClickListener() {// 返回按钮
			@Override
			public void onClick(View v) {
				if (isActivity) {
					getActivity().finish();
				}else{
					SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
					homeActivity.showMenu();
				}
			}
		});
		top_btn_rl.setOnClickListener(new android.view.View.OnClickListener() {//打开侧滑
			@Override
			public void onClick(View v) {
				SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
				homeActivity.showSecondaryMenu();
			}
		});
	}
	private void initPic(InfoListEntity showEntity,ImageView imageView) {
		String imageUrl = showEntity.getImageurl();
		String oneImageurl = "";
		// A null or empty imageurl leaves the view's current image in place.
		if (imageUrl != null && !"".equals(imageUrl)) {
			// For comma-separated values only the first entry is loaded; for example,
			// "a.png,b.png" loads "a.png".
			if (imageUrl.contains(",")) {
				String[] imageUrls = imageUrl.split(",");
				imageUrls[0].replaceAll("_middle", "_big");
				if (imageUrls.length == 1) {
					oneImageurl = imageUrls[0];
				} else if (imageUrls.length == 2) {
					oneImageurl = imageUrls[0];
					String s1 = imageUrls[1];
				} else if (imageUrls.length >= 3) {
					oneImageurl = imageUrls[0];
					String s1 = imageUrls[1], s2 = imageUrls[2];
				}
			} else {
				oneImageurl = imageUrl;
				imageUrl.replaceAll("_middle", "_big");
			}
			// Built from the entity ids; for example, resource 5 and info 9 give
			// SYSTEM_INFOPICPATH + "res5/info9/" and "9.png".
			String savepath = Constant.SYSTEM_INFOPICPATH + "res"
					+ showEntity.getResourceId() + "/" + "info"
					+ showEntity.getInfoId() + "/";
			String saveName = showEntity.getInfoId() + ".png";
			loadImage(imageView, oneImageurl, savepath, saveName);
		}
	}
	private void loadImage(final ImageView imageView, String imageUrl,
						   String savePath, String saveName) {
		// On success the drawable is converted to a bitmap and set on the view. Errors and
		// cancellation leave the view unchanged.
		XImageUtil.loadNetImage(imageUrl, imageView,
				new CommonCallback<Drawable>() {
					@Override
					public void onSuccess(Drawable result) {
						imageView.setImageBitmap(XImageUtil.drawableToBitmap(result));
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
					}

					@Override
					public void onCancelled(CancelledException cex) {
					}

					@Override
					public void onFinished() {
					}
				});
	}

	@Override
	public void onClick(View v) {
		// vp_btn1 dials, vp_btn2 and vp_btn3 open web pages, the *_list views open the matching
		// column, and the *_content views open the entity shown on their card.
		switch (v.getId()) {
			case R.id.vp_btn1: {
				// ACTION_DIAL only fills in the dialer; the user still has to place the call.
				Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+12333));
				getActivity().startActivity(intent);
				break;
			}
			case R.id.vp_btn2:
				// When logged out, a fixed page URL is opened. When logged in, the URL is built
				// from id and from the token that the last request stored.
				if (!BaseConfig.loginTag) {
					String url = "http://www.hrportal.example/UnifiedPublicServicePlatform/mt/user/toLogon.action?last_business_url=/UnifiedPublicServicePlatform/mt/business/zxzx/toBusinessIndex.action";
					Intent intent1 = new Intent(getActivity(), WrapFragmentActivity.class);
					intent1.putExtra("type", 9);
					Bundle bundle1 = new Bundle();
					bundle1.putString("title", "网上咨询");
					bundle1.putString("hudongurl", url);
					intent1.putExtra("bundle", bundle1);
					startActivity(intent1);
				} else {

					String url = BaseRequestUrl.getInstance().urlonlinezixun(id, token);
					Intent intent1 = new Intent(getActivity(), WrapFragmentActivity.class);
					intent1.putExtra("type", 9);
					Bundle bundle1 = new Bundle();
					bundle1.putString("title", "网上咨询");
					bundle1.putString("hudongurl", url);
					intent1.putExtra("bundle", bundle1);
					startActivity(intent1);

				}
				break;
			case R.id.vp_btn3:
				if (!BaseConfig.loginTag) {
					String url1 = "http://query.hrportal.example/UnifiedPublicServicePlatform/mt/user/toLogon.action?last_business_url=/UnifiedPublicServicePlatform/mt/business/tsjb/toBusinessIndex.action";
					Intent intent2 = new Intent(getActivity(), WrapFragmentActivity.class);
					intent2.putExtra("type", 9);
					Bundle bundle2 = new Bundle();
					bundle2.putString("title", "劳动保障举报投诉");
					bundle2.putString("hudongurl", url1);
					intent2.putExtra("bundle", bundle2);
					startActivity(intent2);
				}else{
					String url1 = BaseRequestUrl.getInstance().urllaodongbaozhang1(id, token);
					Intent intent2 = new Intent(getActivity(), WrapFragmentActivity.class);
					intent2.putExtra("type", 9);
					Bundle bundle2 = new Bundle();
					bundle2.putString("title", "劳动保障举报投诉");
					bundle2.putString("hudongurl", url1);
					intent2.putExtra("bundle", bundle2);
					startActivity(intent2);
				}
				break;
			case R.id.rl_zc:
				// The loop does not stop at the first match, so every column with a matching name
				// opens its own activity.
				if (classifyList != null && classifyList.size() != 0) {
					for(ColumnEntity columnEntity : classifyList){
						if ("最新政策".equals(columnEntity.getResourceName())) {
							Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
							intent.putExtra("from", "classify");
							intent.putExtra("classifyEntity", columnEntity);
							startActivity(intent);
						}
					}
				}
				break;
			case R.id.rl_jd:
				if (classifyList != null && classifyList.size() != 0) {
					for(ColumnEntity columnEntity : classifyList){
						if ("热点解读".equals(columnEntity.getResourceName())) {
							Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
							intent.putExtra("from", "classify");
							intent.putExtra("classifyEntity", columnEntity);
							startActivity(intent);
						}
					}
				}
				break;
			case R.id.ft_list:
				if (classifyList != null && classifyList.size() != 0) {
					for(ColumnEntity columnEntity : classifyList){
						if ("在线访谈".equals(columnEntity.getResourceName())) {
							Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
							intent.putExtra("from", "classify");
							intent.putExtra("classifyEntity", columnEntity);
							startActivity(intent);
						}
					}
				}
				break;
			case R.id.ft_content:
				Intent it3 = new Intent();
				it3.setClass(getActivity(), WrapFragmentActivity.class);
				it3.putExtra("type", 9);
				Bundle bundle = new Bundle();
				bundle.putString("title", "在线直播");
				bundle.putBoolean("isShowTop", true);
				// Opens the card's entity by its info id with the code "13"; before the card has
				// loaded, this is the id of the empty initial entity.
				bundle.putString("hudongurl", BaseRequestUrl.getInstance().getZaixianUrl(ftentity.getInfoId(), "13"));
				it3.putExtra("bundle", bundle);
				startActivity(it3);

				break;
			case R.id.zb_list:
				if (classifyList != null && classifyList.size() != 0) {
					for(ColumnEntity columnEntity : classifyList){
						if ("在线直播".equals(columnEntity.getResourceName())) {
							Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
							intent.putExtra("from", "classify");
							intent.putExtra("classifyEntity", columnEntity);
							startActivity(intent);
						}
					}
				}
				break;
			case R.id.zb_content:
				Intent it4 = new Intent();
				it4.setClass(getActivity(), WrapFragmentActivity.class);
				it4.putExtra("type", 9);
				Bundle bundle2 = new Bundle();
				bundle2.putString("title", "在线直播");
				bundle2.putBoolean("isShowTop", true);
				bundle2.putString("hudongurl",  BaseRequestUrl.getInstance().getZaixianUrl(zbentity.getInfoId(), "14"));
				//在线直播
				it4.putExtra("bundle", bundle2);
				startActivity(it4);
				break;
			case R.id.fw_list:
				if (classifyList != null && classifyList.size() != 0) {
					for(ColumnEntity columnEntity : classifyList){
						if ("联动服务".equals(columnEntity.getResourceName())) {
							Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
							intent.putExtra("from", "classify");
							intent.putExtra("classifyEntity",columnEntity);
							startActivity(intent);
						}
					}
				}
				break;
			case R.id.fw_content:
				Intent it5 = new Intent();
				Bundle bundle5 = new Bundle();
				// The "联动服务" card passes the whole entity as a Serializable with type 5, instead
				// of a URL.
				bundle5.putSerializable("listEntity", fwentity);
				it5.putExtra("bundle", bundle5);
				it5.putExtra("type", 5);
				it5.setClass(getActivity(), WrapFragmentActivity.class);
				startActivity(it5);
				break;

			default:
				break;

		}
	}
	/**
	 * Holds the last decrypted reply of request.
	 */
	private String backstring = "";
	public void request(String id){
		// Fetches data for the user id, decrypts the reply and keeps the token that dom parses
		// from it. A failure during decryption or parsing is printed and leaves token unchanged;
		// network errors and cancellation are ignored.
		String url = BaseRequestUrl.getInstance().urllaodongbaozhang(id);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				AesEncryption aesEncryption=new AesEncryption();
				try {
					backstring = AesEncryption.Decrypt(result, "YOUR_AES_KEY");
					token = dom(backstring);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
	/**
	 * Parses the XML and takes the text of every token element inside a data child of the root, so
	 * the last match wins; it also stores that text in token. For example,
	 * <r><data><token>abc</token></data></r> gives "abc", and a document with no such element
	 * gives an empty string.
	 */
	public String dom(String s) throws Exception{
		String back = new String();

		InputStream in_nocode = new ByteArrayInputStream(s.getBytes());


		DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
		try {
			// Rejecting DOCTYPE declarations stops the parser from reading DTDs. A parser that
			// lacks this feature throws, and parsing then continues with its default settings.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性时继续使用默认配置
		}
		DocumentBuilder  builder  =factory.newDocumentBuilder();
		Document  document=builder.parse(in_nocode);
		Element element=document.getDocumentElement();
		NodeList  tradeMsg=element.getChildNodes();
		for(int i=0;i<tradeMsg.getLength();i++){
			// Only element children of the root are cast to Element.
			if (!(tradeMsg.item(i) instanceof Element)) continue;
			Element  element1=(Element)tradeMsg.item(i);
			if(element1.getNodeName().equals("data")){
				NodeList  datas=element1.getChildNodes();
				for(int j=0;j<datas.getLength();j++){
					if(datas.item(j).getNodeName().equals("token")){
						back=datas.item(j).getFirstChild().getNodeValue();
						token=datas.item(j).getFirstChild().getNodeValue();
					}
				}
			}
		}
		return back;
	}
}
