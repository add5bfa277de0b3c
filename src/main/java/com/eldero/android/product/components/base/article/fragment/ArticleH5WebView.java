/*
 * Shows a web page in a MyWebView inside a fragment, taking the address from the hudongurl
 * argument. Once the activity exists, it reads the arguments and then loads the page, so the URL
 * is set before loading. The host type, checked when the view is created, decides whether back
 * opens the sliding menu or finishes the activity.
 */
package com.eldero.android.product.components.base.article.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyWebView;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * H5新闻内容页面
 * 
 * 新闻正文页面
 */
@ContentView(R.layout.suggestion_webview)
public class ArticleH5WebView extends BaseFragment implements WrapFragmentActivity.OnBackLinstener, MyWebView.WebViewListener{

	protected boolean isShowMenu = true;
	
	protected InfoListEntity listEntity = new InfoListEntity();


	/**
	 * If the arguments lack hudongurl, Bundle.getString returns null and replaces this empty
	 * default before the load.
	 */
	private String url = "";
	
	@ViewInject(R.id.content_webview1)
	private MyWebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Runs before onActivityCreated. The cast in onBackPressed is sound only because
		// isShowMenu comes from this same instanceof check.
		if (getActivity() instanceof SlideMenuActivity) {
			isShowMenu = true;
		} else {
			isShowMenu = false;
		}
		
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prepareParams();// 获取传递过来的参数
		initmywebview();
		
	}

	@Override
	@SuppressLint("NewApi")
	public void onDestroy() {
		super.onDestroy();
		webView.pauseWebView();
	}

	/**
	 * 获取传递过来的参数
	 */
	private void prepareParams() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without a listEntity argument this becomes null. Without any arguments, the empty
			// entity from the field stays.
			listEntity = (InfoListEntity) bundle.getSerializable("listEntity");
			url = bundle.getString("hudongurl");
		}
	}

	/**
	 * 增加webview
	 */
	private void initmywebview() {
		webView.setMyWebviewListener(this);
		webView.load(url,false);
	}

	@Override
	public void onBack(String str) {
		// Any string other than "back" is ignored.
		if ("back".equals(str)) {
			onBackPressed();
		}
	}

	public void onBackPressed() {
		
		if (isShowMenu) {
			SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
			homeActivity.showMenu();
		} else {
			getActivity().finish();
		}
	}

	@Override
	public void onBackPress() {
		onBackPressed();
		
	}


}
