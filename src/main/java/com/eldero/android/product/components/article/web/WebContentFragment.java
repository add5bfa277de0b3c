/*
 * Loads the URL passed under "hudongurl" into a MyWebView and decides what back means.
 * onViewCreated runs first and records whether the host is a SlideMenuActivity; onActivityCreated
 * then reads the arguments and starts the load. Back, from either the system or a "back" signal,
 * opens the side menu in a SlideMenuActivity host and otherwise finishes the activity without
 * setting a result.
 */
package com.eldero.android.product.components.article.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.MyWebView;
import com.eldero.android.platform.widget.MyWebView.WebViewListener;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.WrapFragmentActivity.BackPressCallback;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.suggestion_webview)
public class WebContentFragment extends InjectFragment implements BackPressCallback, WebViewListener {

    /**
     * Refreshed in onViewCreated; goBack casts the activity to SlideMenuActivity only when this is
     * true.
     */
    protected boolean inSlideMenu = true;

    /**
     * Overwritten by the bundle's entry, which is null if the key is missing; this fragment only
     * stores it.
     */
    protected InfoListEntity listEntity = new InfoListEntity();
    private String webUrl = "";

    @ViewInject(R.id.content_webview1)
    private MyWebView webView;

    private void loadWebPage() {
        webView.setMyWebviewListener(this);
        webView.load(webUrl, false);
    }

    private void readArguments() {
        Bundle extras = getArguments();
        if (extras != null) {
            listEntity = (InfoListEntity) extras.getSerializable("listEntity");
            webUrl = extras.getString("hudongurl");
        }
    }

    @Override
    public void onBack(String where) {
        // Values other than "back" are ignored.
        if ("back".equals(where)) {
            goBack();
        }
    }

    @Override
    public void handleBack() {
        goBack();
    }

    public void goBack() {
        // In a slide-menu host, back opens the menu instead of leaving, so the activity stays
        // open.
        if (inSlideMenu) {
            ((SlideMenuActivity) getActivity()).showMenu();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        loadWebPage();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View convertView = super.onCreateView(inflater, container, savedInstanceState);
        return convertView;
    }

    @Override
    @SuppressLint("NewApi")
    public void onDestroy() {
        super.onDestroy();
        webView.pauseWebView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof SlideMenuActivity) {
            inSlideMenu = true;
        } else {
            inSlideMenu = false;
        }
    }
}
