/*
 * Shows a product's detail page: a non-empty "tuwenurl" extra is loaded as a URL, otherwise the
 * "content" extra is rendered as HTML, and null, empty or "outime" content shows the no-data
 * layout instead. The nested ShopWebViewClient keeps clicked links inside the WebView, updates the
 * back and forward button drawables after each page and switches to the no-data layout on load
 * errors, while onClick makes the WebView visible again before going back, forward or reloading.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

//商品内容页--图文详情页
@ContentView(R.layout.sale_webview)
public class ShopWebView extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.webview) 
	private WebView webView;
	@ViewInject(R.id.back) 
	private RelativeLayout backLayout;
	@ViewInject(R.id.content_nodata) 
	protected LinearLayout noDataLayout;
	@ViewInject(R.id.webview_goback_btn) 
	private ImageView goBackButton;
	@ViewInject(R.id.webview_forword_btn)
	private ImageView forwardButton;
	@ViewInject(R.id.webview_refresh_btn) 
	private ImageView refreshButton; //刷新 按钮
	private String goodsId; //商品id
	private String contentUrl; //图文详情地址
	private String htmlContent;  //图文详情内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindListeners();
		initWebView();
	}

	/** 加载数据*/
	private void loadContent(String htmlContent){
		webView.clearView();
		if("outime".equals(htmlContent)||htmlContent==null||"".equals(htmlContent)){
			webView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
		}else{
			// The HTML is rendered directly as UTF-8 text/html with empty base and history URLs.
			webView.loadDataWithBaseURL("", htmlContent, "text/html", "utf-8","");
		}
	}
	
	/** 绑定事件 */
	private void bindListeners() {
		backLayout.setOnClickListener(this);
		goBackButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

  /**  初始化webView*/
   @SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
	   Intent intent=getIntent();
	   goodsId=intent.getStringExtra("gid");
	   contentUrl=intent.getStringExtra("tuwenurl");
	   htmlContent=intent.getStringExtra("content");
	   //设置需要的webview 功能
	   webView.getSettings().setJavaScriptEnabled(true); //执行js
	   webView.getSettings().setSavePassword(false);  // 不保存密码
		// The client is set before anything loads, so the first page already updates the buttons
		// and reports errors.
		webView.setWebViewClient(new ShopWebViewClient());
		//加载需要显示的网页
		if(contentUrl!=null&&!"".equals(contentUrl)){
			// A non-empty URL wins, and htmlContent is then not shown at all.
			webView.loadUrl(contentUrl);
		}else{
			loadContent(htmlContent);
		}
	}

	/** 设置 可以点击的控件 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}else if (v.getId() == R.id.webview_goback_btn) {
			if (webView.canGoBack()) {
				// Back and forward first undo the no-data state, since an earlier load error or
				// empty content may have hidden the WebView.
				webView.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
				webView.goBack();
			}
		} else if (v.getId() == R.id.webview_forword_btn) {
			if (webView.canGoForward()) {
				webView.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
				webView.goForward();
			}
		} else if (v.getId() == R.id.webview_refresh_btn) {
			// Refresh acts only when a URL was given; inline HTML content is never reloaded.
			if(contentUrl!=null&&!"".equals(contentUrl)){
				webView.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
				webView.reload();
			}
		}
	}
	
	/** 监听控件 webview*/
	class ShopWebViewClient extends WebViewClient{
		@SuppressLint("ResourceAsColor")
		@Override
		public void onPageFinished(WebView view, String url) {
			// After each finished page the drawables show whether history allows going back or
			// forward, so on the first page both look unavailable.
			if(view.canGoBack()){
				goBackButton.setBackgroundResource(R.drawable.article_link_goback);
			}else{
				goBackButton.setBackgroundResource(R.drawable.article_link_nogoback);
			}
			if(view.canGoForward()){
				forwardButton.setBackgroundResource(R.drawable.article_link_goforword);
			}else{
				forwardButton.setBackgroundResource(R.drawable.article_link_nogoforword);
			}
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading each clicked link in this WebView and returning true keeps navigation inside
			// the activity instead of handing the URL to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any load error hides the WebView; only ERROR_HOST_LOOKUP, a failed host name lookup,
			// also shows the bad_net toast.
			view.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
				Toast.makeText(ShopWebView.this, getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
