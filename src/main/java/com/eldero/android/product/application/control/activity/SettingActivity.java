/*
 * A settings screen for font size, cache clearing, push and data-saving switches, with links to
 * account binding, the help guide and the about page. Font size is kept through PreferenceUtil
 * under font_pos, while both switches live in the config_info preferences, which onResume reloads
 * into fields and icons each time the screen returns. Cache size and clearing run through
 * CacheManager, which is given the inherited handler, and handleMessage applies their results.
 * pushClick only calls the push service, and the push icon and stored flag change in
 * handleMessage.
 */
package com.eldero.android.product.application.control.activity;

import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.control.receiver.PushManagerHelper;
import com.eldero.android.product.application.settings.service.CacheManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 应用程序设置界面
 */
@ContentView(R.layout.product_setting)
public class SettingActivity extends BaseActivity implements View.OnClickListener
{
	@ViewInject(R.id.xiao)
	private TextView xiao;// 小号字体button
	@ViewInject(R.id.zhong)
	private TextView zhong;// 中等字体button
	@ViewInject(R.id.da)
	private TextView da;// 大号字体button
	@ViewInject(R.id.cache_size)
	private TextView cachesize;// 缓存大小
	@ViewInject(R.id.push_check_img)
	private ImageView push_check_img;// 推送开关图标
	@ViewInject(R.id.saveflow_check_img)
	private ImageView saveflow_check_img;// 省流量开关图标
	/**
	 * These boxed flags and sp are first set in onResume and used by the click handlers and
	 * handleMessage, so those rely on onResume having run first.
	 */
	private Boolean ispushopen;
	private Boolean issaveflowopen;
	private LoadingDialog loadingDialog;
	private CacheManager cacheManager;
	private SharedPreferences sp;

	/**
	 * 返回首页
	 */
	@Event(R.id.back_rl)
	private void backClick(View v){
		onBackPressed();
	}

	/**
	 * 第三方账号绑定
	 */
	@Event(R.id.bind_rl)
	private void bindClick(View v){
		openActivity(SettingActivity.this, SocialAccountBindActivity.class);
	}

	/**
	 * 清除缓存
	 */
	@Event(R.id.cache_rl)
	private void cacheClick(View v){
		// An empty cache size label means there is nothing to clear, so the user is told and no
		// task starts.
		if (TextUtils.isEmpty(String.valueOf(cachesize.getText()))) {
			Toast.makeText(SettingActivity.this, "缓存已清空",
					Toast.LENGTH_SHORT).show();
			return;
		}
		LoadingDialog.LoadingDialogBuilder ldbuilder = new LoadingDialog.LoadingDialogBuilder(
				SettingActivity.this);
		ldbuilder.theme(DialogTheme.LIGHT);
		ldbuilder.content(R.string.please_wait_clear);
		ldbuilder.progress(true, 0);
		ldbuilder.cancelable(false);
		// The modal dialog stays up until handleMessage receives 789 after clearing, which also
		// starts a new size calculation.
		loadingDialog = ldbuilder.show();

		cacheManager.new CacheClearTask().execute(new String[0]);

	}

	/**
	 * 使用帮助
	 */
	@Event(R.id.helpguid_rl)
	private void helpguidClick(View v){
		openActivity(SettingActivity.this, HelpGuidActivity.class);
	}

	/**
	 * 版本更新
	 */
	@Event(R.id.version_rl)
	private void versionClick(View v){
		openActivity(this, AboutUs.class);
	}

	@Override
	public void initData() {
		// The manager takes the inherited handler, and its size and clearing results are read in
		// handleMessage.
		cacheManager = new CacheManager(handler);
		updateFontButtons();
		xiao.setOnClickListener(this);
		zhong.setOnClickListener(this);
		da.setOnClickListener(this);
		super.initData();
	}

	@Override
	public void onResume() {
		// 计算缓存大小
		cacheManager.calculateCacheSize();
		sp = getSharedPreferences("config_info", MODE_PRIVATE);
		ispushopen = sp.getBoolean("issetting_pushopen", true);
		issaveflowopen = sp.getBoolean("issetting_saveflowopen", false);
		updateFontButtons();
		if (ispushopen) {
			push_check_img.setImageResource(R.drawable.offline_on);
		} else {
			push_check_img.setImageResource(R.drawable.offline_off);
		}
		if (issaveflowopen) {
			saveflow_check_img.setImageResource(R.drawable.offline_on);
		} else {
			saveflow_check_img.setImageResource(R.drawable.offline_off);
		}
		super.onResume();
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 111 records push as off and 0 as on, 1 carries the new cache size text in obj, and
		// 789 ends cache clearing. Other codes are only passed to the base class.
		super.handleMessage(msg);
		switch (msg.what) {
		case 111:
			push_check_img.setImageResource(R.drawable.offline_off);
			ispushopen = false;
			// commit() writes synchronously, so the switch state is stored before the next
			// onResume reads it.
			sp.edit().putBoolean("issetting_pushopen", ispushopen).commit();
			break;
		case 0:
			push_check_img.setImageResource(R.drawable.offline_on);
			ispushopen = true;
			sp.edit().putBoolean("issetting_pushopen", ispushopen).commit();
			break;
		case 1:
			String allcachesize = (String) msg.obj;
			cachesize.setText(allcachesize);
			break;
		case 789:
			loadingDialog.dismiss();
			cacheManager.calculateCacheSize();// 重新计算缓存大小
			break;
		}
	}

	/**
	 * 根据保存的字体设置更新字体按钮的选中状态
	 */
	private void updateFontButtons() {
		// font_pos defaults to 1. The xiao button stores 2, zhong stores 1 and da stores 0. Each
		// case gives the stored button the selected background and white text, and resets the
		// other two to the theme color. Any other stored value leaves the buttons unchanged.
		int pos = (Integer) PreferenceUtil.get(SettingActivity.this,
						"font_pos", 1);
		switch (pos) {
		case 2:
			zhong.setBackgroundResource(R.drawable.product_center_btn_bg);
			zhong.setTextColor(this.getResources().getColor(
					R.color.app_theme_color));
			da.setBackgroundResource(R.drawable.product_center_btn_bg);
			da.setTextColor(this.getResources()
					.getColor(R.color.app_theme_color));
			xiao.setBackgroundResource(R.drawable.product_center_btn_bg_select);
			xiao.setTextColor(this.getResources().getColor(R.color.white));
			break;
		case 1:
			xiao.setBackgroundResource(R.drawable.product_center_btn_bg);
			xiao.setTextColor(this.getResources().getColor(
					R.color.app_theme_color));
			da.setBackgroundResource(R.drawable.product_center_btn_bg);
			da.setTextColor(this.getResources()
					.getColor(R.color.app_theme_color));
			zhong.setBackgroundResource(R.drawable.product_center_btn_bg_select);
			zhong.setTextColor(this.getResources().getColor(R.color.white));
			break;
		case 0:
			xiao.setBackgroundResource(R.drawable.product_center_btn_bg);
			zhong.setBackgroundResource(R.drawable.product_center_btn_bg);
			xiao.setTextColor(this.getResources().getColor(
					R.color.app_theme_color));
			zhong.setTextColor(this.getResources()
					.getColor(R.color.app_theme_color));
			da.setBackgroundResource(R.drawable.product_center_btn_bg_select);
			da.setTextColor(this.getResources().getColor(R.color.white));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiao:// 小
			PreferenceUtil.put(SettingActivity.this,
					"font_pos", 2);
			updateFontButtons();
			break;
		case R.id.zhong:// 中
			PreferenceUtil.put(SettingActivity.this,
					"font_pos", 1);
			updateFontButtons();
			break;
		case R.id.da:// 大
			PreferenceUtil.put(SettingActivity.this,
					"font_pos", 0);
			updateFontButtons();
			break;
		}
	}

	@Event(R.id.push_ll)
	private void pushClick(View v) {
		// The helper is built with this screen's handler before the static calls. When push is on
		// it is unregistered, otherwise registered, and the flag itself is not changed here.
		new PushManagerHelper(handler, BaseActivity.currentActivity);
		if (ispushopen) {
			PushManagerHelper.unregisterPushService();
		} else {
			PushManagerHelper.registerPushService();
		}
	}

	@Event(R.id.saveflow_ll)
	private void saveflowClick(View v) {
		// Unlike push, the data-saving switch flips, updates its icon and is stored right away.
		if (issaveflowopen) {
			saveflow_check_img.setImageResource(R.drawable.offline_off);
			issaveflowopen = false;
			sp.edit().putBoolean("issetting_saveflowopen", issaveflowopen).commit();
		} else {
			saveflow_check_img.setImageResource(R.drawable.offline_on);
			issaveflowopen = true;
			sp.edit().putBoolean("issetting_saveflowopen", issaveflowopen).commit();
		}
	}
}
