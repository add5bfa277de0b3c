/*
 * Shows a pension-insurance item as page content in a WebView. onCreate binds the back button and
 * WebView, and initWebView configures the view before it calls loadPageData. loadPageData reads
 * the serialized entities from the launching Intent and flattens their fields into one string.
 * That string is written to the article directory and then loaded into the WebView.
 */
package com.eldero.android.product.custom.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.common.util.FileUtil;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.module.user.model.CategoryGroup;
import com.eldero.android.product.module.user.model.CategoryItem;
import com.eldero.android.product.module.user.model.ColumnGroup;
import com.eldero.android.product.module.user.model.ColumnItem;
import com.eldero.android.product.module.user.model.FileItem;
import com.eldero.android.product.module.user.model.OrgInfo;
import com.eldero.android.product.module.user.model.ServiceGroups;
import com.eldero.android.product.module.user.model.YangLaoInfo;

import java.util.ArrayList;

public class YangLaoBaoXian extends Activity {

	// 网页加载项
	private WebView webView;
	// 顶部返回按钮
	private RelativeLayout topBackLayout;

	/**
	 * setContentView must run before findViewById, and initWebView runs last, once webView is
	 * assigned.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yanglaobaoxian);

		//顶部返回按钮的绑定和监听
		topBackLayout=(RelativeLayout)findViewById(R.id.top_back_rl);
		topBackLayout.setOnClickListener(new YangLaoBackListener(this));
		
		//网页内容
		webView=(WebView)findViewById(R.id.yanglao_webview);
		initWebView();
	}

	/**
	 * All settings are applied before loadPageData runs at the end, so the first load uses them.
	 */
	private void initWebView() {
		WebSettings webSettings = this.webView.getSettings();
		// Single-column layout with a wide viewport and overview mode makes the content fit the
		// screen width.
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// File access is off, so the page cannot read local files through file URLs.
		webView.getSettings().setAllowFileAccess(false);
		// 移除 WebView 上的 JavaScript 接口
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.removeJavascriptInterface("");
			webView.removeJavascriptInterface("");
			webView.removeJavascriptInterface("");
		}

		webSettings.setDefaultFontSize(17);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSavePassword(false);
		// Color 0 is fully transparent, so the layout's background shows through the page.
		webView.setBackgroundColor(0);
		webView.setLongClickable(true);
		loadPageData();
	}

	/**
	 * The objects created first are all replaced by Intent extras or getter results; only the
	 * extras carry data.
	 */
	private void loadPageData() {
		Intent intent = getIntent();
		
		YangLaoInfo yanglao = new YangLaoInfo();
		ArrayList<FileItem> fileItems = new ArrayList<FileItem>();
		CategoryGroup category = new CategoryGroup();
		ArrayList<CategoryItem> items2 = new ArrayList<CategoryItem>();
		ColumnGroup columns = new ColumnGroup();
		ServiceGroups serGroups = new ServiceGroups();
		ArrayList<FileItem> fileItems2 = new ArrayList<FileItem>();
		ArrayList<OrgInfo> orgInfos = new ArrayList<OrgInfo>();
		
		// 各项按YangLaoCallback放入时的键取出
		yanglao=(YangLaoInfo)intent.getSerializableExtra("yangLaoEntity");
		category=(CategoryGroup)intent.getSerializableExtra("countyLhEn");
		columns=(ColumnGroup)intent.getSerializableExtra("countyLsEn");
		serGroups=(ServiceGroups)intent.getSerializableExtra("list");
		fileItems2=serGroups.getFileItems();
		// Only the first organisation is used later; an empty list contributes empty strings.
		orgInfos=serGroups.getOrgItems();
		
		String filenames="";
		// Each file item appends its url, name, size and type in list order, so two items yield
		// both sets back to back.
		for(int i=0;i<fileItems2.size();i++){
			filenames=filenames+""+fileItems2.get(i).getUrl()
					   +""+fileItems2.get(i).getName()
					   +""+fileItems2.get(i).getSize()
					   +""+fileItems2.get(i).getType();
		}
		
		// Each sub column contributes title, summary, content, code and remark in order; an empty
		// list leaves col empty.
		ArrayList<ColumnItem> subColumns = columns.getSubItems();
		String col="";
		for(int i=0;i<subColumns.size();i++){
			if(i==subColumns.size()-1){
				col=col+""+subColumns.get(i).getTitle()
						+""+subColumns.get(i).getSummary()
						+""+subColumns.get(i).getContent()
						+""+subColumns.get(i).getCode()
						+""+subColumns.get(i).getRemark();
			}else{
			col=col+""+subColumns.get(i).getTitle()
		        +""+subColumns.get(i).getSummary()
				+""+subColumns.get(i).getContent()
				+""+subColumns.get(i).getCode()
				+""+subColumns.get(i).getRemark()+"";
			}
		}
		
		ArrayList<CategoryItem> items=category.getItems();
		String categ="";
		// Each category item appends name, address, phone, work time, type and note.
		for(int i=0;i<items.size();i++){
			categ=categ+""+items.get(i).getName()
					+""+items.get(i).getAddress()
					+""+items.get(i).getPhone()
					+""+items.get(i).getWorkTime()
					+""+items.get(i).getType()
					+""+items.get(i).getNote()+"";
		}
		
		// The page is the entity's own fields followed by the file, organisation, column and
		// category text, in that fixed order.
		String html=""+yanglao.getTitle()
		              +""+yanglao.getPinyin()
		              +""+yanglao.getShortName()
		              +""+yanglao.getPurpose()
		              +""+yanglao.getBasis()
		              +""+yanglao.getCondition()
		              +""+yanglao.getProcedure()
		              +""+yanglao.getBusinessName()
		              +""+filenames
		              +""+(orgInfos.isEmpty() ? "" : orgInfos.get(0).getOrgName())
		              +""+(orgInfos.isEmpty() ? "" : orgInfos.get(0).getAddress())
		              +""+col
		              +""+categ+"";
		
		
		String baseUrl=StorageConfig.articleDir;
		// The assembled text is saved under the article directory before the WebView loads it.
		new FileUtil().writeFile(html,baseUrl,"");
		if (!"".equals(html) && !"".equals(html)) {
			// clearView drops any previous page before the new content is loaded against the
			// article directory base URL.
			webView.clearView();
			webView.loadDataWithBaseURL("" + StorageConfig.articleDir,
					html, "", "", "");
		}
	}
}
