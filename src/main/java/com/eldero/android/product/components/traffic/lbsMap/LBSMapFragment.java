/*
 * Shows a Baidu Map driving-directions page in a WebView. The route starts at the position saved
 * in "mapinfo" preferences and ends at the coordinates and address in the fragment arguments. The
 * progress dialog opens before the load, and the page-finished callback closes it and marks the
 * list entry read. Links to APK files and Baidu Map are handed to other apps, and all other links
 * stay in the WebView. Back navigation opens the sliding menu, starts a named activity, or
 * finishes with result code 33.
 */
package com.eldero.android.product.components.traffic.lbsMap;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.utils.OpenUtil;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.lbs_map_activity)
public class LBSMapFragment extends BaseFragment implements View.OnClickListener,WrapFragmentActivity.BackPressCallback{

	@ViewInject(R.id.webview)
	private WebView webView = null;

	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backRl;
	@ViewInject(R.id.webview_goback_btn)
	private ImageView gobackBtn;
	@ViewInject(R.id.webview_forword_btn)
	private ImageView forwordBtn;
	@ViewInject(R.id.webview_refresh_btn)
	private ImageView refreshBtn;
	/**
	 * Destination values from the arguments. They stay null when there is no argument bundle.
	 */
	private String lat;
	private String lng;
	private String add;
	private ProgressDialog pDialog;
	private String NavigateUrl;
	/**
	 * A bundle without "listEntity" replaces this default with null, so every use checks for null
	 * first.
	 */
	protected InfoListEntity listEntity = new InfoListEntity();
	protected String tragetName;
	
	/**
	 * Origin values from preferences. They are the empty string when no location was ever saved.
	 */
	private String latitude;
	private String longitude;
	private String locationName;
		
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		SharedPreferences sp = getActivity().getSharedPreferences("mapinfo",Context.MODE_PRIVATE);
		latitude = sp.getString("latitude","");
		longitude = sp.getString("longitude","");
		locationName = sp.getString("locationName","");
		// Must run before initView, because pDialog is created there and initView shows it.
		findViewById();
		initView();
	}
	
	private void findViewById() {
		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage("请稍候...");
		backRl.setOnClickListener(this);
		gobackBtn.setOnClickListener(this);
		forwordBtn.setOnClickListener(this);
		refreshBtn.setOnClickListener(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		// Must come first, because the URL below uses lat, lng and add.
		parpareParams();
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		//设置是否加载网络图片
		webSettings.setBlockNetworkImage(false);
		webSettings.setDomStorageEnabled(true);
		// This client keeps the MyWebViewClient behaviour and also hands download and Baidu Map
		// links off to other apps.
		webView.setWebViewClient(new MyWebViewClient() {

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 点击下载连接
				if (url.endsWith(".apk")) {
					// The system opens the .apk link in another app, and the WebView does not load
					// it.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					startActivity(intent);
				} else if ("baidumap://map/".equals(url)
						|| url.endsWith("addrlistpg.default.navbottombtn")
						|| url.endsWith("carroutelistpg.default.navbottombtn")) {
					// 如果判断手机应安装了百度地图则启动百度地图
					if (OpenUtil.isInstall(getActivity(),
							"com.baidu.BaiduMap")) {
						OpenUtil.startApp(getActivity(), "com.baidu.BaiduMap");
					} else {
						return super.shouldOverrideUrlLoading(view, url);
					}
				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}
				// True tells the WebView that the link was handled and must not be loaded.
				return true;
			}
			
			public void onPageFinished(WebView view, String url) {
				pDialog.dismiss();
				if (listEntity != null) {
					listEntity.setRead(true);
				}
				super.onPageFinished(view, url);
			}
		});
		
		// For example, origin "32.0","118.7","Home" and destination "31.9","118.8","Park" give
		// "direction?origin=latlng:32.0,118.7|name:Home&destination=latlng:31.9,118.8|name:Park&mode=driving…".
		// A missing argument is written as the text "null".
		NavigateUrl = AppConfig.baiduMapApiUrl + "direction?origin=latlng:"+latitude+","+longitude+"|name:"+locationName+"&destination=latlng:"+lat+","+lng+"|name:"+add+"&mode=driving&region=南京&output=html"
				+ "&src=示例单位|微门户3.0.0";
		// The page still loads with an empty origin. The toast only warns the user.
		if("".equals(latitude) || "".equals(longitude)){
			Toast.makeText(getActivity(), "对不起，系统不能获取到您所在位置的经纬度。", Toast.LENGTH_LONG).show();
		}
		pDialog.show();
		webView.clearView();
		webView.loadUrl(NavigateUrl);
	}

	/**
	 * Without a bundle, listEntity keeps its default instance and tragetName stays null.
	 */
	private void parpareParams() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			lat = bundle.getString("latitude");
			lng = bundle.getString("longitude");
			add = bundle.getString("address");
			listEntity = (InfoListEntity)bundle.getSerializable("listEntity");//接收信息列表传过来的参数
			tragetName = bundle.getString("tragetName");//接收频道传过来的参数
		}
	}

	@SuppressLint("ResourceAsColor")
	class MyWebViewClient extends WebViewClient {
		/**
		 * Loads every link in this same WebView instead of an external browser.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@SuppressLint("ResourceAsColor")
		public void onPageFinished(WebView view, String url) {
			pDialog.dismiss();
			if(listEntity!=null){
				listEntity.setRead(true);
			}
			// Button backgrounds follow the WebView history, so they change after each finished
			// page.
			if (webView.canGoBack()) {
				gobackBtn.setBackgroundResource(R.drawable.article_link_goback_selector);
			} else {
				gobackBtn.setBackgroundResource(R.drawable.article_link_nogoback);
			}
			if (webView.canGoForward()) {
				forwordBtn.setBackgroundResource(R.drawable.article_link_goforword_selector);
			} else {
				forwordBtn
						.setBackgroundResource(R.drawable.article_link_nogoforword);
			}
			super.onPageFinished(view, url);
		}
	}

	/**
	 * A SlideMenuActivity host only opens its menu. Otherwise a non-empty tragetName starts that
	 * class in this app's package. Without one, the activity finishes with result 33,
	 * "result"="readok" and the list entry.
	 */
	public void onBackPressed() {
		if ( getActivity() instanceof SlideMenuActivity){
			SlideMenuActivity slideMenuActivity = (SlideMenuActivity) getActivity();
			slideMenuActivity.showMenu();
		}else{
			if(tragetName!=null&&!"".equals(tragetName)){
				Intent intent = new Intent();
				// tragetName must be a full class name inside this application's package, or the
				// component cannot be resolved.
				intent.setComponent(new ComponentName(getActivity().getPackageName(), new String(tragetName)));
				startActivity(intent);
				getActivity().finish();
			}else{
				//intent用来传递数据
				Intent intent = getActivity().getIntent();
				intent.putExtra("result", "readok");
				intent.putExtra("listEntity",listEntity);
				getActivity().setResult(33, intent);
				getActivity().finish();
			}
		}
	}

	@Override
	public void handleBack() {
		onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_back_rl) {
			onBackPressed();
		} else if (v.getId() == R.id.webview_goback_btn) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
		} else if (v.getId() == R.id.webview_forword_btn) {
			if (webView.canGoForward()) {
				webView.goForward();
			}
		} else if (v.getId() == R.id.webview_refresh_btn) {
			webView.reload();
		}
	}
	
}
