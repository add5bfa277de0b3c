/*
 * ViewPager adapter with one WebView page for each solicitation in the list it is given. All
 * WebViews are created up front in the constructor. Each time the pager instantiates a page, a new
 * SuggestionBlf request fetches that solicitation's content. The handler then loads the returned
 * HTML into the WebView whose index arrives in msg.arg1. setPrimaryItem tracks the visible page,
 * which getCurrentWebview returns.
 */
package com.eldero.android.product.components.interaction.suggestion.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldero.android.R;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionBlf;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionListEntity;

import java.util.ArrayList;

public class SuggestionDetailAdapter extends PagerAdapter {

    private SuggestionBlf ideaLevyService;
    private Activity mActivity;
    /**
     * Held by reference; page i shows the entry at index i of this list.
     */
    private ArrayList<SuggestionListEntity> ideaLevyList = new ArrayList<SuggestionListEntity>();

    /**
     * One WebView per list entry, in list order, so a page index maps directly to its view.
     */
    private ArrayList<View> viewList = new ArrayList<View>();
    private WebView currentWebview;

    private Handler handler;

    @SuppressLint("HandlerLeak")
    public SuggestionDetailAdapter(Activity activity, ArrayList<SuggestionListEntity> list) {
        mActivity = activity;
        ideaLevyList = list;
        // The pages are built before the handler exists; the handler is needed only once
        // instantiateItem sends a request.
        initView(ideaLevyList);
        handler = new Handler() {@
            Override
            public void handleMessage(Message msg) {
                // arg1 carries the page index and obj carries the HTML string for that page.
                if (msg.what == SuggestionBlf.IDEALEVY_CONTENT) {
                    int mCurrentIndex = msg.arg1;
                    String ideaLevyContent = (String) msg.obj;
                    showContent(ideaLevyContent, mCurrentIndex);
                }
            }
        };
    }

    /**
     * Appends to viewList, so calling it again adds further pages rather than replacing them.
     */
    public void initView(ArrayList<SuggestionListEntity> infolist) {
        for (int i = 0; i < infolist.size(); i++) {
            viewList.add(setWebview());
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private WebView setWebview() {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.suggestion_webview, null);
        WebView contentwWebview = (WebView) v.findViewById(R.id.content_webview);
        // 首先我们对WebView进行显示的设置
        // 自适应屏幕
        WebSettings settings = contentwWebview.getSettings();
        // Wide viewport plus overview mode make wide HTML scale down to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        // Color 0 is fully transparent, so the layout behind shows through the page.
        contentwWebview.setBackgroundColor(0);
        //允许使用JavaScript
        settings.setJavaScriptEnabled(true);
        contentwWebview.getSettings().setBlockNetworkImage(false);
        contentwWebview.setVerticalScrollBarEnabled(false);
        contentwWebview.getSettings().setDomStorageEnabled(true);
        contentwWebview.setLongClickable(true);

        return contentwWebview;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity check works because instantiateItem returns the page view itself as its key
        // object.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Content is requested every time a page is created, so a page the pager destroyed and
        // later recreates fetches its content again.
        ideaLevyService = new SuggestionBlf(mActivity, handler);
        ideaLevyService.requestIdeaLevyContent(position, ideaLevyList.get(position).getSolicitationID());
        ((ViewPager) container).addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(viewList.get(position));
    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        // The object is the WebView returned by instantiateItem for the visible page.
        setCurrentWebview((WebView) object);
    }

    public WebView getCurrentWebview() {
        return currentWebview;
    }

    public void setCurrentWebview(WebView currentWebview) {
        this.currentWebview = currentWebview;
    }

    /**
     * Replaces the page's current display with the HTML string, using an empty base URL and UTF-8
     * text.
     */
    private void showContent(String content, int position) {
        ((WebView) viewList.get(position)).clearView();
        ((WebView) viewList.get(position)).loadDataWithBaseURL("", content, "text/html", "utf-8", "");
    }
}
