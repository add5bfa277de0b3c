/*
 * Builds a service menu screen: a strip of fixed tiles that open web pages or lists, plus an
 * auto-scrolling banner above them. The setup order is fixed. onActivityCreated reads the
 * arguments, binds the views, then creates a Handler that the ColumnBlf and InfoListBlf services
 * post their results to. The column list reply triggers the banner request, and the banner reply
 * builds the pager and its dots. Separately, each onResume fetches an encrypted XML reply and
 * parses a token from it; several tiles put that token into their URLs when the user is logged in.
 */
package com.eldero.android.product.components.base.column.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.AesEncryption;
import com.eldero.android.platform.utils.Complat_DensityUtils;
import com.eldero.android.platform.utils.SharedPrefsUtil;
import com.eldero.android.platform.widget.AutoScrollViewPager;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.column.model.ColumnBlf;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.adapter.InfolistBannerAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;
import com.eldero.android.product.custom.view.ExaminationQueryList;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *
 * 
 * 服务页面
 *
 * @ClassName: CustomBsfwFragment
 * @PackageName com.eldero.android.product.components.base.column.fragment
 */
public class CustomBsfwFragment extends Fragment{
	/**
	 * Root inflated in onCreateView; findViewById looks up every child through it, so it must be
	 * set before onActivityCreated runs.
	 */
	private View view;
	/**
	 * Column channel read from the arguments; every ColumnBlf call in initView and the handler is
	 * keyed on it.
	 */
	private String channelId; 
	protected AutoScrollViewPager bannerViewpager;
	protected RelativeLayout bannerRl;
	protected LinearLayout dianLinear;
	private ImageView top_back_img;
	private ImageView top_setting_btn; 
	private ImageView homeguid_foot;
	
	private ColumnBlf classifyService;
	private RelativeLayout top_btn_rl;
	private RelativeLayout top_back_rl;
	
	/**
	 * Columns last taken from a handler reply; requestBanner refills it, and the v8 tile searches
	 * it, so that tile does nothing until the first reply arrives.
	 */
	private List<ColumnEntity> classifyList = new ArrayList<ColumnEntity>();
	/**
	 * Raw list delivered with message 123, copied into classifyList by requestBanner.
	 */
	private List<ColumnEntity> refreshList = new ArrayList<ColumnEntity>();
	protected InfoListBlf infoListService;
	protected int orderType = 1;
	protected String resid = "";
	protected String bannerid ="";
	protected String topId = "";
	protected String orderId = "";
	protected String time = "";
	protected int viewpagerPoi = 0;
	/**
	 * Banners currently shown; pagerselectdian sizes its dots from this list, so it must match the
	 * adapter's list.
	 */
	protected List<InfoListEntity> bannerList = new ArrayList<InfoListEntity>();
	protected InfolistBannerAdapter bannerAdapter;
	
	private View v1,v2,v3,v4,v5,v6,v7,v8,v9,v10,v11,v12,v13,v14,v15;
	
	/**
	 * User id read from shared preferences on each resume; a fixed fallback string is used when
	 * none is stored.
	 */
	private String id;
	/**
	 * Token parsed from the reply in request; it stays null until the first successful reply,
	 * which is why v14 and v15 check it.
	 */
	private String token;
	
	/**
	 * True when the fragment is hosted by a plain activity: back then finishes the activity, and
	 * the secondary-menu button is hidden.
	 */
	private boolean isActivity = false;
	/**
	 * Created in initView before the two services, because both are constructed with it and post
	 * their results to it.
	 */
	private Handler handler;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("home", "自定义首页");
		view = inflater.inflate(R.layout.workservice, container, false);
		return view;
	}

	/**
	 * prepareParams must run first, since findViewById reads isActivity and initView reads
	 * channelId. findViewById must precede setListener, which attaches to the views it found.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		prepareParams();
		findViewById();
		initView();
	
		setListener();
				
	}
	
	/**
	 * Holds the last decrypted response text; dom parses it for the token.
	 */
	private String backstring = "";
	/**
	 * Re-requests the token on every resume, so a changed login is picked up when returning to
	 * this screen.
	 */
	public void onResume() {
		super.onResume();
		id = SharedPrefsUtil.get(getActivity(),"userid", "没有id值").toString();		
		request(id);
	}
	/**
	 * Outside activity mode the menu buttons cast the host to SlideMenuActivity, so they only work
	 * when that is the host.
	 */
	private void setListener() {
		top_back_rl.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(isActivity){
					getActivity().finish();
				}else{
					SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
					homeActivity.showMenu();
				}
			}
		});
		homeguid_foot.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(isActivity){
					getActivity().finish();
				}else{
					SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
					homeActivity.showMenu();
				}
			}
		});
		top_btn_rl.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
				homeActivity.showSecondaryMenu();
			}
		});	
		v1.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(),ExaminationQueryList.class);
				getActivity().startActivity(intent);

			}
		});
		v2.setOnClickListener(new OnClickListener(){
			
			
			@Override
			public void onClick(View v) {
				// Logged out, the tile opens a fixed login page that redirects to the business
				// page. Logged in, the URL is built from id and token, and this tile does not
				// check whether the token has arrived.
				if(!BaseConfig.loginTag){
					String url =  "http://query.service.example/UnifiedPublicServicePlatform/mt/user/toLogon.action?last_business_url=/UnifiedPublicServicePlatform/mt/business/tsjb/toBusinessIndex.action";
					Log.i("bsfw","什么都是空走这一步" + url);
					intentUrl("劳动保障举报投诉",url);
				}else{
					String url =  BaseRequestUrl.getInstance().urllaodongbaozhang1(id,token);
					intentUrl("劳动保障举报投诉",url);
				}

			}
		});
		v3.setOnClickListener(new OnClickListener(){
			
			
			@Override
			public void onClick(View v) {
				intentUrl("行政权力目录","http://www.portal.example/rswmh/jt/bszn-sql.htm");				

			}
		});
	
		v4.setOnClickListener(new OnClickListener(){
			
			
			@Override
			public void onClick(View v) {
				intentUrl("省级办事指南","http://www.portal.example/rswmh/jt/bszn-syw.htm");
			}
		});
	
		v5.setOnClickListener(new OnClickListener(){
			
			
			@Override
			public void onClick(View v) {
				intentUrl("公务员考试成绩查询","http://query.service.example/UnifiedPublicServicePlatform/mt/business/cjcx/toGwySearch.action");
				
			}
		});
		
		v6.setOnClickListener(new OnClickListener(){
			
			
			@Override
			public void onClick(View v) {
				intentUrl("职业技能鉴定成绩查询","http://query.service.example/UnifiedPublicServicePlatform/mt/business/cjcx/toZxcjSearch.action");
				
			}
		});
		
		v7.setOnClickListener(new OnClickListener(){
			
			
			@Override
			public void onClick(View v) {
				intentUrl("职业技能鉴定证书查询","http://query.service.example/UnifiedPublicServicePlatform/mt/business/cjcx/toZyzgSearch.action");
			}
		});
		
		v8.setOnClickListener(new OnClickListener(){
			
			
			@Override
			public void onClick(View v) {
				// Clicks before the first column reply are ignored.
				if(classifyList == null || classifyList.size() == 0){
					return;
				}
				// No break here, so one activity is started for every column whose resource name
				// matches the label.
				for(ColumnEntity entity : classifyList){
					if("办事指南".equals(entity.getResourceName())){
						Intent intent = new Intent(getActivity(),WrapFragmentActivity.class);
						intent.putExtra("from", "classify");
						intent.putExtra("classifyEntity", entity);
						startActivity(intent);
					}
				}
				
			}
		});
		v9.setOnClickListener(new OnClickListener(){
			
			
			@Override
			public void onClick(View v) {
				intentUrl("档案信息查询","http://query.service.example/UnifiedPublicServicePlatform/include/zwfwApp/app/fileInfomationSearch/index.html");
				
			}
		});
		v10.setOnClickListener(new OnClickListener(){
			
			
			@Override
			public void onClick(View v) {
				intentUrl("技工院校毕业证书查询","http://query.service.example/UnifiedPublicServicePlatform/include/zwfwApp/app/jgyxbyzsSearch/index.html");
			}
		});
		v11.setOnClickListener(new OnClickListener(){
			
			
			@Override
			public void onClick(View v) {
				intentUrl("出国劳务人员换证","http://query.service.example/UnifiedPublicServicePlatform/include/zwfwApp/app/lwryhzSearch/index.html");
				
			}
		});
		v12.setOnClickListener(new OnClickListener(){
			
			
			@Override
			public void onClick(View v) {
				intentUrl("工勤岗位考试成绩查询","http://query.service.example/UnifiedPublicServicePlatform/include/zwfwApp/app/jgjscjSearch/index.html");
			}
		});
		v13.setOnClickListener(new OnClickListener(){
			
			
			@Override
			public void onClick(View v) {
				intentUrl("城乡居保个人信息查询","http://query.service.example/UnifiedPublicServicePlatform/include/zwfwApp/app/cxjbSearch/index.html");
			}
		});
		v14.setOnClickListener(new OnClickListener(){
			
			
			@Override
			public void onClick(View v) {
				// Logged out, a fixed query page opens. Logged in, the personal URL needs the
				// token, and a toast is shown instead while it is still null or empty.
				if(!BaseConfig.loginTag){
					intentUrl("社会保障卡信息查询","http://query.service.example/UnifiedPublicServicePlatform/include/zwfwApp/app/sbkxxSearch/index.html");
				}else{
					
					if("".equals(token)||(token==null)){
						MyToast.getInstance().showToast("token值请求失败", getActivity());
						return;
					}
					String url = BaseRequestUrl.getInstance().urlshbzkxx(id, token);
					intentUrl("社会保障卡信息查询",url);
				}
				
			}
		});
		v15.setOnClickListener(new OnClickListener(){
			
			
			@Override
			public void onClick(View v) {
				// Same rule as v14: the fixed page when logged out, and a token-built URL only
				// once the token is present.
				if(!BaseConfig.loginTag){
					intentUrl("社会保障卡制卡进度查询","http://query.service.example/UnifiedPublicServicePlatform/include/zwfwApp/app/sbkjdSearch/index.html");
				}else{
					if("".equals(token)||(token==null)){
						MyToast.getInstance().showToast("token值请求失败", getActivity());
						return;
					}
					String url = BaseRequestUrl.getInstance().urlshbzkzkjd(id, token);
					intentUrl("社会保障卡制卡进度查询",url); 
				}
			
			}
		});
	}
	
	/**
	 * Opens every web tile in WrapFragmentActivity as type 9, passing the title and URL inside a
	 * nested bundle under the keys "title" and "hudongurl".
	 */
	private void intentUrl(String title,String vurl){
		Intent it = new Intent(getActivity(),WrapFragmentActivity.class);
		it.putExtra("type", 9);
	   	Bundle bundle=new Bundle();
		bundle.putString("title", title);
		bundle.putString("hudongurl", vurl);
	    it.putExtra("bundle", bundle);
		startActivity(it);
	}
	/**
	 * Dispatches on msg.what. RESOURCE_INFO re-runs getAllcolInfo. Code 123 carries a column list
	 * in msg.obj and starts the banner request. BANNER_LIST carries banners in a serializable
	 * extra, and 456 carries them in msg.obj; either shows the pager only when the list is
	 * non-empty.
	 */
	private void initView() {
		handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				if(msg.what == ColumnBlf.RESOURCE_INFO){
					classifyService.getAllcolInfo(channelId);
				}else if(msg.what == 123){
					refreshList = (List<ColumnEntity>)msg.obj;
					requestBanner();
				}else if(msg.what == InfoListBlf.BANNER_LIST){
					List<InfoListEntity> bannerList = (ArrayList<InfoListEntity>) msg.getData().getSerializable("infolist");
					if(bannerList != null && bannerList.size() > 0){
						showBannerView(bannerList);
					}
				}else if(msg.what == 456){
					List<InfoListEntity> bannerList = (List<InfoListEntity>)msg.obj;
					if(bannerList != null && bannerList.size() > 0){
						showBannerView(bannerList);
					}
				}
			};
		};
		classifyService = new ColumnBlf(getActivity(),handler);
		infoListService = new InfoListBlf(getActivity(),handler);
		// Both calls use the same channelId, and their results come back through the handler
		// above.
		classifyService.getAllcolInfo(channelId);
		classifyService.requestAllcolUrl(channelId);		
	}
	/**
	 * Takes the first column matching the label, stores its resource id, order type and banner id,
	 * then asks for banners in two ways. The break stops after the first match, so a duplicate
	 * column never causes a second request.
	 */
	private void requestBanner() {
		classifyList.clear();
		classifyList.addAll(refreshList);
		if(classifyList == null || classifyList.size() == 0){
			return;
		}
		for(ColumnEntity entity : classifyList){
			if("办事指南".equals(entity.getResourceName())){
				resid = entity.getResourceId();
				orderType = entity.getOrdertype();
				bannerid = entity.getBannerid();
				infoListService.getBannerInfoList(bannerid,orderType);
				requestBannerData();
				break;
			}
		}
	}
	/**
	 * Clears the paging cursors so the list request starts from the first page (the 1 argument)
	 * for bannerid.
	 */
	public void requestBannerData(){
		topId = "";
		orderId = "";
		time = "";
		infoListService.requestInfoList(bannerid,orderType,topId,orderId,time,1,true);
	}
	private void findViewById() {
		top_back_rl = (RelativeLayout) view.findViewById(R.id.top_back_rl);
		top_btn_rl = (RelativeLayout) view.findViewById(R.id.top_btn_rl);
		top_back_img = (ImageView)view.findViewById(R.id.top_back_img);
		top_setting_btn = (ImageView)view.findViewById(R.id.top_setting_btn);
		homeguid_foot = (ImageView)view.findViewById(R.id.homeguid_foot);
		top_back_img.setVisibility(View.VISIBLE);
		top_setting_btn.setVisibility(View.VISIBLE);
		if(isActivity){
			top_btn_rl.setVisibility(View.GONE);
		}else{
			top_btn_rl.setVisibility(View.VISIBLE);
		}
		v1 = (View) view.findViewById(R.id.v1);
		v2 = (View) view.findViewById(R.id.v2);
		v3 = (View) view.findViewById(R.id.v3);
		v4 = (View) view.findViewById(R.id.v4);
		v5 = (View) view.findViewById(R.id.v5);
		v6 = (View) view.findViewById(R.id.v6);
		v7 = (View) view.findViewById(R.id.v7);
		v8 = (View) view.findViewById(R.id.v8);
		v9 = (View) view.findViewById(R.id.v9);
		v10 = (View) view.findViewById(R.id.v10);
		v11 = (View) view.findViewById(R.id.v11);
		v12 = (View) view.findViewById(R.id.v12);
		v13 = (View) view.findViewById(R.id.v13);
		v14 = (View) view.findViewById(R.id.v14);
		v15 = (View) view.findViewById(R.id.v15);
		bannerViewpager = (AutoScrollViewPager)view.findViewById(R.id.infolist_banner_viewpager);
		bannerRl = (RelativeLayout) view.findViewById(R.id.infolist_banner_rl);
		dianLinear = (LinearLayout)view.findViewById(R.id.dian);
		
		// The banner area keeps a 16:7 ratio; for a 1080 px wide screen the height is 1080*7/16 =
		// 472 px after integer division.
		int windowWidth = Complat_DensityUtils.getScreenW(getActivity());
		int bigheight = windowWidth * 7 / 16;
		RelativeLayout.LayoutParams bigParams = new RelativeLayout.LayoutParams(windowWidth,bigheight);
		bannerRl.setLayoutParams(bigParams);
		bannerViewpager.setOnPageChangeListener(viewpagerChangeListener);
		bannerViewpager.setInterval((long) BaseConfig.BANNER_INTERVAL);
		bannerViewpager.setSlideBorderMode(1);
		
	}
	
	/**
	 * getArguments is used without a null check, so the fragment must be created with a bundle
	 * holding "channelId"; a missing "isActivity" reads as false.
	 */
	private void prepareParams() {
		Bundle bundle = getArguments();
		channelId = bundle.getString("channelId");
		
		isActivity = bundle.getBoolean("isActivity");
	}

	public OnPageChangeListener viewpagerChangeListener = new OnPageChangeListener() {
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
	/**
	 * With more than one banner the pager starts at size*500, which lets the user swipe both ways.
	 * For 4 banners that is item 2000, and 2000 % 4 = 0, so the first banner shows and
	 * viewpagerPoi = 0 matches it.
	 */
	protected void showBannerView(List<InfoListEntity> morebannerList) {
		bannerList = morebannerList;
		bannerAdapter = new InfolistBannerAdapter(getActivity(),bannerList);
		bannerViewpager.setAdapter(bannerAdapter);
		if(bannerList.size() > 1){
			bannerViewpager.setCurrentItem(bannerList.size() * 500);
		}
		viewpagerPoi = 0;
		pagerselectdian();
	}
	/**
	 * Rebuilds all the dots on each page change. Each dot is a 4 dp square with a 4 dp right gap,
	 * and the selected one is viewpagerPoi % size: page 2001 with 4 banners marks dot 1. An empty
	 * list adds no dots and never reaches the modulo.
	 */
	public void pagerselectdian() {
		dianLinear.removeAllViews();
		TextView[] textviews = new TextView[bannerList.size()];
		for (int i = 0; i < bannerList.size(); i++) {
			// Dots are skipped while detached, because dip2px and the TextView both need a
			// context.
			if(getActivity() != null){
				int size = Complat_DensityUtils.dip2px(getActivity(),4);
				TextView tv = new TextView(getActivity());
				LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
						size, size);
				layout.setMargins(0, 0, size, 0);
				tv.setLayoutParams(layout);
				textviews[i] = tv;
	
				if (i == viewpagerPoi % bannerList.size()) {// 设置底下小点的选中状态
					textviews[i].setBackgroundResource(R.drawable.infolist_banner_select);
				} else {
					textviews[i].setBackgroundResource(R.drawable.infolist_banner_normal);
				}
				
				dianLinear.addView(textviews[i]);
			}
		}
	}
	
	/**
	 * The reply arrives asynchronously on the callback, so token may still be null when a tile is
	 * tapped just after resume.
	 */
	public void request(String id)
	{
		
			
			String url = BaseRequestUrl.getInstance().urllaodongbaozhang(id);
			
			Log.i("bsfw","劳动保障局接口--->"+ url);
			
		 	RequestParams params = new RequestParams(url);
	        x.http().get(params, new Callback.CommonCallback<String>() {

	            @Override
	            public void onSuccess(String result) {
	            	// The reply is decrypted and then parsed. Any failure in either step,
	            	// including a token element with no text child, is caught here and leaves
	            	// token as it was.
	            	new AesEncryption();
					try {
						backstring  = AesEncryption.Decrypt(result,"YOUR_AES_KEY_HERE");
						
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
	 * Parses the XML text and searches only the direct children of the root for elements named
	 * "data". Inside each one, a child named "token" supplies its first child's value. The result
	 * is both returned and written into the token field, and the last match wins. With no match
	 * the result is an empty string.
	 */
	public String dom(String xmlStr) throws Exception{
		String back = new String();
		InputStream in_nocode =new ByteArrayInputStream(xmlStr.getBytes());
		//将字符串转换为字节流
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Entity references are left as reference nodes in the tree rather than replaced by their
		// text.
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(in_nocode);
		Element element = document.getDocumentElement();
		Log.i("bsfw",element.getNodeName());
		NodeList tradeMsg = element.getChildNodes();
		Log.i("bsfw",""+tradeMsg.getLength());
		for(int i=0;i<tradeMsg.getLength();i++)
		{
			// Skips text and whitespace nodes between elements, which would otherwise fail the
			// cast below.
			if(!(tradeMsg.item(i) instanceof Element))
			{
				continue;
			}
			Element element1 = (Element) tradeMsg.item(i);
			if(element1.getNodeName().equals("data"))
			{
				NodeList datas = element1.getChildNodes();
				Log.i("bsfw",""+datas.getLength());
				for(int j=0;j<datas.getLength();j++)
				{
				if(datas.item(j).getNodeName().equals("token"))
				{
					Log.i("bsfw",datas.item(j).getNodeName().toString());
					back = datas.item(j).getFirstChild().getNodeValue();
					token = datas.item(j).getFirstChild().getNodeValue();
				}
				}
			}
		}
		
		return back;
	}
	
}
