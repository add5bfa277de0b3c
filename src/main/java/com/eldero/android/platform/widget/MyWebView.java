/*
 * A RelativeLayout that wraps a WebView together with a progress bar and a bottom bar of back,
 * forward and refresh buttons. load stores the URL and the mode, then setupWebView configures the
 * settings and clients and, outside link mode, a jssdk bridge before loading the page. After each
 * page the inner clients update the button images, the progress bar and the JS API. infoMode, set
 * by load, is the shared switch: in link mode every link stays in the view and progress is shown.
 * Otherwise the progress bar stays hidden, "backtoapp" URLs go to the listener, and plugins are
 * bridged.
 */
package com.eldero.android.platform.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eldero.android.platform.thirdgit.jssdk.JsBridge;
import com.eldero.platform.R;

import org.apache.cordova.PluginBridge;

public class MyWebView extends RelativeLayout {
	/**
	 * Empty until load is called. The refresh button reads it to decide whether a reload is
	 * allowed.
	 */
	String url = "";
	private int progress = 0;
	Context context;
	WebView webView;
	private View rootView;
	private ProgressBar progressBar;
	/**
	 * Called without a null check when a non-link page navigates to a URL containing "backtoapp",
	 * so it must be set before such a page loads.
	 */
	private WebViewListener listener;
	/**
	 * Holds the flag passed to load. The clients read it on every callback, so a change takes
	 * effect at the next page event.
	 */
	private boolean infoMode;
	private LinearLayout bottomBar;
	private ImageView goBackBtn;
	private ImageView goForwardBtn;
	private ImageView refreshBtn;
	// Lets the page's cordova.exec calls reach the jssdk plugins.
	private PluginBridge pluginBridge;

	public MyWebView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public void setMyWebviewListener(WebViewListener listener) {
		this.listener = listener;
	}

	public interface WebViewListener {
		public void onBack(String str);
	}

	/**
	 * 加载
	 * 
	 * @param url
	 *            要加载的地址
	 * @param b
	 *            是否为外链模式，外链模式显示底部栏和进度条
	 */
	public void load(String url, boolean b) {
		this.url = url;
		// The mode is stored before setupWebView because that method uses it to decide whether to
		// attach the plugin bridge and which toast to show for an empty URL.
		this.infoMode = b;
		setupWebView();
		if (b) {
			showBottomBar();
		} else {
			hideBottomBar();
		}
	}

	public void initView() {
		LayoutInflater flater = LayoutInflater.from(context);
		// The buttons get their listeners here, once per instance, while the WebView itself is
		// configured only when load is called.
		rootView = flater.inflate(R.layout.my_webview, this, true);
		webView = (WebView) rootView.findViewById(R.id.my_webview);
		progressBar = (ProgressBar) rootView.findViewById(R.id.my_webview_progress);
		bottomBar = (LinearLayout) rootView.findViewById(R.id.mywebview_bottom);
		goBackBtn = (ImageView) rootView.findViewById(R.id.webview_goback_btn);
		goForwardBtn = (ImageView) rootView.findViewById(R.id.webview_forword_btn);
		refreshBtn = (ImageView) rootView.findViewById(R.id.webview_refresh_btn);

		goBackBtn.setOnClickListener(new GoBackListener(this));

		goForwardBtn.setOnClickListener(new GoForwardListener(this));

		refreshBtn.setOnClickListener(new RefreshListener(this));
	}

	/**
	 * 显示底部栏
	 */

	public void showBottomBar() {
		bottomBar.setVisibility(View.VISIBLE);
		invalidate();
	}

	/**
	 * 关闭底部栏
	 */

	public void hideBottomBar() {
		bottomBar.setVisibility(View.GONE);
	}

	/**
	 * Runs on every load call, re-applying the settings and installing new client objects each
	 * time. The bridge is the only piece created just once.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void setupWebView() {
		WebSettings webSetting = webView.getSettings();
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		// 禁止访问文件
		webSetting.setAllowFileAccess(false);
		webSetting.setSupportZoom(true);
		// 是否支持使用屏幕缩放控件和手势缩放
		webSetting.setBuiltInZoomControls(true);
		// 设置默认字号大小
		webSetting.setDefaultFontSize(17);
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 设置是否为显示图片
		webSetting.setLoadsImagesAutomatically(true);
		// 设置 JavaScript 可用
		webSetting.setJavaScriptEnabled(true);
		// 使用默认缓存模式
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSetting.setAppCacheEnabled(false);// 设置是否开启 HTML5 APP Cache,
												// 简而言之就是离线存储功能。
		webSetting.setDisplayZoomControls(false);// 设置是否显示 WebView
													// 提供的缩放控件
		webSetting.setDatabaseEnabled(true);// 设置是否开启数据库storage API
		// setSavePassword is applied only up to API 18.
		if (Build.VERSION.SDK_INT <= 18) {
			webSetting.setSavePassword(false);// 设置是否保存密码
		}
		// On API 11 and up, these three named JavaScript interfaces are removed so the page cannot
		// reach them.
		if (Build.VERSION.SDK_INT >= 11) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
		// getDir creates this private app directory if it is absent. Its path then serves as the
		// geolocation database path.
		String dir = this.context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		// 开启地理位置应用功能
		webSetting.setGeolocationEnabled(true);
		// 设置地理位置数据库路径
		webSetting.setGeolocationDatabasePath(dir);
		// 开启 DOM storage API 功能
		webSetting.setDomStorageEnabled(true);
		webView.setLongClickable(true);
		// 设置下载监听
		webView.setDownloadListener(new WebDownloadListener(
				this));
		webView.setWebViewClient(new InnerWebClient(this));
		webView.setWebChromeClient(new InnerChromeClient(this));
		// The bridge is created only on the first non-link load. A later link-mode load keeps the
		// existing bridge, but onPageFinished then stops injecting the JS API into pages.
		if (pluginBridge == null && !infoMode) {
			pluginBridge = JsBridge.attach(context, webView);
		}
		// Clears the current content before loading. A null or empty URL loads nothing and only
		// shows a toast, whose text depends on the mode.
		if (url != null && !"".equals(url)) {
			webView.clearView();
			webView.loadUrl(url);
		} else {
			if (infoMode) {
				ToastUtil.getInstance().show("此信息无外链地址", context);
			} else {
				ToastUtil.getInstance().show("链接无效", context);
			}
		}

	}

	public void pauseWebView() {
		webView.onPause();
	}

	@SuppressLint("ResourceAsColor")
	class MyWebViewClient extends WebViewClient {
		@Override
		@SuppressLint("ResourceAsColor")
		public void onPageFinished(WebView view, String url) {
			// The button images reflect the history after each page. After the first page, for
			// example, both buttons show their disabled images.
			if (webView.canGoBack()) {
				goBackBtn.setBackgroundResource(R.drawable.article_link_goback);
			} else {
				goBackBtn.setBackgroundResource(R.drawable.article_link_nogoback);
			}
			if (webView.canGoForward()) {
				goForwardBtn.setBackgroundResource(R.drawable.article_link_goforword);
			} else {
				goForwardBtn.setBackgroundResource(R.drawable.article_link_nogoforword);
			}
			// Outside link mode, each page gets cordova.exec once it has loaded.
			if (pluginBridge != null && !infoMode) {
				pluginBridge.injectJsApi();
			}
			super.onPageFinished(view, url);
		}

		// 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
		// 则返回true,否则返回false
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// In link mode every navigation loads in this view and returns true, so no other app
			// handles it. Otherwise only "backtoapp" URLs are consumed. All other URLs fall to the
			// default, which returns false and lets the WebView load them itself.
			if (infoMode) {
				view.loadUrl(url);
				return true;
			} else {
				// 点击APP内链接，所以加头部判断
				if (url.contains("backtoapp")) {
					listener.onBack("back");
					return true;
				}
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			// Any error hides the WebView, and the button listeners show it again. An errorCode of
			// -2 matches WebViewClient.ERROR_HOST_LOOKUP.
			webView.setVisibility(View.GONE);
			if (errorCode == -2) {
				ToastUtil.getInstance().show("网络连接异常！", context);
			}
		}
	}
	
	class MyWebViewChromeClient extends WebChromeClient {
		
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// The dialog can only be closed with a button. Each button answers for this origin,
			// and the final false means the answer is not kept for later requests.
			new AlertDialog.Builder(context)
					.setMessage(origin + " 请求获取您的位置信息")
					.setCancelable(false)
					.setPositiveButton("允许", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, true, false);
						}
					})
					.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
						}
					})
					.show();
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}
				
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// Returning false lets the WebView show its default alert dialog.
			return false;
		}

		// 显示网页加载的进度条
		@Override
		public void onProgressChanged(WebView view, int progressNum) {
			// 如果是链接就显示进度条
			if (infoMode) {
				progress = progressNum;
				// In link mode a value of 40 shows the bar at 40, while 100 hides it until the
				// next load raises progress again.
				if (progress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					if (progressBar.getVisibility() == View.GONE)
						progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(progress);
				}
			} else {
				progressBar.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, progressNum);
		}

	}

}
