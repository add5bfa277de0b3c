/*
 * Shows one WebView page per suggestion in a ViewPager, with all views built up front in the
 * constructor. When the pager instantiates a page, a new SuggestionService loads that suggestion's
 * detail. The result comes back through PageLoadHandler, which calls loadPage with the position so
 * the HTML lands in the matching view. The page count follows the view list built at construction,
 * not later changes to the suggestion list.
 */
package com.eldero.android.product.components.suggestion.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.suggestion.data.SuggestionEntity;
import com.eldero.android.product.components.suggestion.data.SuggestionService;

import java.util.ArrayList;

public class SuggestionPagerAdapter extends PagerAdapter
{
	private SuggestionService service;
	private Activity activity;
	private ArrayList<SuggestionEntity> items = new ArrayList<SuggestionEntity>();
	private WebView webView;
	private ArrayList<View> views = new ArrayList<View>();
	private Handler handler;

	@SuppressLint("HandlerLeak")
	public SuggestionPagerAdapter(Activity acitivty, ArrayList<SuggestionEntity> suggestions)
	{
		super();
		this.activity = acitivty;
		this.items = suggestions;
		createViews(this.items);
		// The handler binds to the constructing thread's looper, so loadPage runs on that thread.
		this.handler = new PageLoadHandler(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private WebView createWebView()
	{
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);               
        View  mainView = inflater.inflate(R.layout.suggestion_webview,null);
        WebView articleview = (WebView)mainView.findViewById(R.id.content_webview);
		WebSettings settings = articleview.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setAllowFileAccess(false);//可设置为 false，禁用文件访问
		settings.setLoadsImagesAutomatically(true);
	    // A background colour of 0 is fully transparent, so the layout behind the page shows
	    // through.
	    articleview.setBackgroundColor(0);
	    settings.setJavaScriptEnabled(true);//WebView 使用 JavaScript 功能
	    settings.setSavePassword(false);
	    articleview.getSettings().setBlockNetworkImage(false);
	    articleview.setVerticalScrollBarEnabled(false);
	    articleview.getSettings().setDomStorageEnabled(true);
	    articleview.setLongClickable(true);
		// The platform WebView may register these interfaces itself from API 11 on; removing them
		// keeps page scripts from calling them.
		if (Build.VERSION.SDK_INT >= 11) {
			articleview.removeJavascriptInterface("searchBoxJavaBridge_");
			articleview.removeJavascriptInterface("accessibility");
			articleview.removeJavascriptInterface("accessibilityTraversal");
		}
      return articleview;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object obj)
	{
		// Each page's key object is its view, so an identity comparison is enough.
		return arg0 == obj;
	}

	@Override
	public void setPrimaryItem(View arg0, int position, Object obj)
	{
		// The cast holds because instantiateItem returns a WebView taken from views.
		setWebView((WebView) obj);
	}

	public void createViews(ArrayList<SuggestionEntity> suggestions)
	{
		for (int i = 0; i < suggestions.size(); i++)
		{
			views.add(createWebView());
		}
	}

	@Override
	public int getCount()
	{
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		service= new SuggestionService(activity, handler);
		// A new service is built on every instantiation, so a page that scrolls back into range
		// reads its cache file again or refetches.
		service.loadDetail(position, items.get(position).getSolicitationId());			
		((ViewPager)container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager) container).removeView(views.get(position));
	}

	public void setWebView(WebView webView)
	{
		this.webView = webView;
	}

	/**
	 * position indexes views and matches the arg1 set from loadDetail; clearView drops the old
	 * page before the new markup loads with an empty base URL and history URL.
	 */
	void loadPage(String html, int position)
	{
		((WebView) views.get(position)).clearView();
		((WebView) views.get(position)).loadDataWithBaseURL("",html, "text/html", "utf-8", "");
	}
}
