/*
 * Web page fragment with an optional top bar. Its arguments give the URL, title, a serialized
 * entity, a tragetName class and whether the bar shows. onActivityCreated reads the arguments,
 * then sets up the bar, then loads the page; the bar and page rely on fields filled by the first
 * step. Leaving either opens the named activity and finishes, or finishes the host with a result
 * carrying the entity back.
 */
package com.eldero.android.product.components.base.article.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.platform.widget.MyWebView;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 新闻链接页面
 * 
 * 新闻正文页面
 */
@ContentView(R.layout.article_link_webview)
public class ArticleLinkWebView extends BaseFragment implements View.OnClickListener,
        WrapFragmentActivity.OnBackLinstener, MyWebView.WebViewListener {

	@ViewInject(R.id.top_arrow_back_img)
	private ImageView arrowbackbtn;

	@ViewInject(R.id.top_back_img)
	private ImageView backBtn;
	
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backRl;

	@ViewInject(R.id.top_text)
	private TextView titleTxt;

	@ViewInject(R.id.top_rl)
	public RelativeLayout top_rl;

	@ViewInject(R.id.content_nodata)
	protected LinearLayout nodataLinear;

	protected boolean isShowMenu = true;
	
	protected InfoListEntity listEntity = new InfoListEntity();
	
	private String title = "";
	private String url = "";
	/**
	 * getBoolean yields false when the key is missing, so the bar stays hidden unless a caller
	 * asks for it.
	 */
	protected boolean isShowTop = false;
	
	@ViewInject(R.id.content_webview1)
	private MyWebView webView;

	/**
	 * A class name inside this app's package. Null or empty means returning a result instead of
	 * opening it.
	 */
	protected String tragetName;//返回跳转CompantName

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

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
		findViewById();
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
			// A missing listEntity argument sets this to null, which switches the title source in
			// findViewById.
			listEntity = (InfoListEntity) bundle.getSerializable("listEntity");
			title = bundle.getString("title");
			url = bundle.getString("hudongurl");
			tragetName = bundle.getString("tragetName");
			isShowTop = bundle.getBoolean("isShowTop");
		}
	}

	private void findViewById() {
		if(isShowTop){
			top_rl.setVisibility(View.VISIBLE);
		}else{
			top_rl.setVisibility(View.GONE);
		}
		// With an entity, the title is its resource name. The plain title argument shows only when
		// the arguments carried no entity, such as a bundle holding just title and hudongurl.
		if(listEntity!=null){
			titleTxt.setText(listEntity.getResName());
		}else{
			titleTxt.setText(title);
		}
		backRl.setOnClickListener(this);
	}

	/**
	 * 增加webview
	 */
	private void initmywebview() {
		webView.setMyWebviewListener(this);
		webView.load(url,true);
	}

	@Override
	public void onBack(String str) {
		if ("back".equals(str)) {
			onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_back_rl) {
			// Inside a SlideMenuActivity the back row opens the menu instead of leaving the page.
			new ScreenOperationUtil().closeSoftInput(getActivity());
			if (isShowMenu) {
				SlideMenuActivity slideMenuActivity = (SlideMenuActivity) getActivity();
				slideMenuActivity.showMenu();
			} else {
				onBackPressed();
			}
		}else if (v.getId() == R.id.btn_linear) {
			if (getActivity() instanceof SlideMenuActivity) {
				SlideMenuActivity homeActivity = (SlideMenuActivity) getActivity();
				homeActivity.showSecondaryMenu();
			}
		}
	}

	public void onBackPressed() {
		if(tragetName!=null&&!"".equals(tragetName)) {
			Intent intent = new Intent();
			// The class is resolved in this app's own package, so tragetName must be a full class
			// name there.
			intent.setComponent(new ComponentName(this.getActivity().getPackageName(), new String(tragetName)));
			startActivity(intent);
			getActivity().finish();
		} else {
			// Reuses the host's own Intent as result data. Result code 33, with "result" set to
			// "readok" and the entity, lets an opener that asked for a result get the entry back.
			Intent intent = getActivity().getIntent();
			intent.putExtra("result", "readok");
			intent.putExtra("listEntity", listEntity);
			getActivity().setResult(33, intent);
			getActivity().finish();
		}
	}

	@Override
	public void onBackPress() {
		onBackPressed();
		
	}

}
